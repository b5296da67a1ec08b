package com.telravia.baresip;

/**
 * Login refused. error holds the message, and trialEndsAt is kept alongside it.
 */
public final class LoginResult$Failure extends Premium {
    public final String error;
    public final long trialEndsAt;

    /**
     * trialEndsAt comes before error in the argument list.
     */
    public LoginResult$Failure(long trialEndsAt, String error) {
        this.error = error;
        this.trialEndsAt = trialEndsAt;
    }
}
