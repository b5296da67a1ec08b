package com.telravia.baresip;

/**
 * Customer step for one customer. Equality and hash come only from username, which must not be
 * null because both dereference it.
 */
public final /* data */ class AdminStep$Customer implements AdminStep {
    public final String username;
    public AdminStep$Customer(String username) {
        this.username = username;
    }
    public final String toString() {
        return "Customer(username=" + this.username + ")";
    }
    public final int hashCode() {
        return this.username.hashCode();
    }
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdminStep$Customer)) return false;
        return this.username.equals(((AdminStep$Customer) other).username);
    }
}
