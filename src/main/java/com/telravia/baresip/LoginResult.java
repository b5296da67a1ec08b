package com.telravia.baresip;

/**
 * The customer login's outcome: Success, Failure or NetworkError, each a Premium.
 */
public final class LoginResult {
    private LoginResult() {}

    /** Login succeeded. */
    public static final class Success extends Premium {
        public final SipDetails sip;
        public final boolean proSubscriber;
        public final String tier;
        public final long trialEndsAt;
        public final int trialDaysLeft;
        public final String forwardNumber;
        public final boolean cloudRecording;

        /**
         * Fields are stored exactly as passed, with no checks. trialDaysLeft is taken as given and is
         * not derived from trialEndsAt here.
         */
        public Success(SipDetails sip, boolean proSubscriber, String tier,
                                   long trialEndsAt, int trialDaysLeft, String forwardNumber,
                                   boolean cloudRecording) {
            this.sip = sip;
            this.proSubscriber = proSubscriber;
            this.tier = tier;
            this.trialEndsAt = trialEndsAt;
            this.trialDaysLeft = trialDaysLeft;
            this.forwardNumber = forwardNumber;
            this.cloudRecording = cloudRecording;
        }
    }

    /**
     * Login refused. error holds the message, and trialEndsAt is kept alongside it.
     */
    public static final class Failure extends Premium {
        public final String error;
        public final long trialEndsAt;

        /**
         * trialEndsAt comes before error in the argument list.
         */
        public Failure(long trialEndsAt, String error) {
            this.error = error;
            this.trialEndsAt = trialEndsAt;
        }
    }

    /**
     * Carries no data and does not override equals, so compare it against INSTANCE by identity.
     */
    public static final class NetworkError extends Premium {
        public static final NetworkError INSTANCE = new NetworkError();
    }
}
