package com.telravia.baresip;

/**
 * Stateless step shared through INSTANCE. equals accepts any AdminStep$Systems, so separate
 * instances still compare equal.
 */
public final class AdminStep$Systems implements AdminStep {
    public static final AdminStep$Systems INSTANCE = new AdminStep$Systems();
    public final String toString() {
        return "Systems";
    }
    public final int hashCode() {
        return 1112150468;
    }
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdminStep$Systems)) return false;
        return true;
    }
}
