package com.telravia.baresip;

/**
 * Stateless step shared through INSTANCE. equals accepts any AdminStep$SignIn, so separate
 * instances still compare equal.
 */
public final class AdminStep$SignIn implements AdminStep {
    public static final AdminStep$SignIn INSTANCE = new AdminStep$SignIn();
    public final String toString() {
        return "SignIn";
    }
    public final int hashCode() {
        return 1267661346;
    }
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdminStep$SignIn)) return false;
        return true;
    }
}
