package com.telravia.baresip;

/**
 * Stateless step shared through INSTANCE. equals accepts any AdminStep$Customers, so separate
 * instances still compare equal.
 */
public final class AdminStep$Customers implements AdminStep {
    public static final AdminStep$Customers INSTANCE = new AdminStep$Customers();
    public final String toString() {
        return "Customers";
    }
    public final int hashCode() {
        return -187837963;
    }
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdminStep$Customers)) return false;
        return true;
    }
}
