package com.telravia.baresip;

/**
 * Stateless step shared through INSTANCE. The hash code is a fixed constant, and equals treats
 * every instance of this class as equal.
 */
public final class AdminStep$NewCustomer implements AdminStep {
    public static final AdminStep$NewCustomer INSTANCE = new AdminStep$NewCustomer();
    public final String toString() {
        return "NewCustomer";
    }
    public final int hashCode() {
        return -783656130;
    }
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdminStep$NewCustomer)) return false;
        return true;
    }
}
