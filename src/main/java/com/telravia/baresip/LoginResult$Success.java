package com.telravia.baresip;

/** Login succeeded. */
public final class LoginResult$Success extends Premium {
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
    public LoginResult$Success(SipDetails sip, boolean proSubscriber, String tier,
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
