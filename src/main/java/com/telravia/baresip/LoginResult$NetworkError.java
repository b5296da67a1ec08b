package com.telravia.baresip;

/**
 * Carries no data and does not override equals, so compare it against INSTANCE by identity.
 */
public final class LoginResult$NetworkError extends Premium {
    public static final LoginResult$NetworkError INSTANCE = new LoginResult$NetworkError();
}
