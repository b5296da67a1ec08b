package com.telravia.baresip;

/**
 * Stateless step shared through INSTANCE. equals accepts any AdminStep$Security, so separate
 * instances still compare equal.
 */
public final class AdminStep$Security implements AdminStep {
    public static final AdminStep$Security INSTANCE = new AdminStep$Security();
    public final String toString() {
        return "Security";
    }
    public final int hashCode() {
        return -910037600;
    }
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdminStep$Security)) return false;
        return true;
    }
}
