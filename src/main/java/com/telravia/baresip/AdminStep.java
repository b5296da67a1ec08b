/*
 * Models the admin screens as a closed set of AdminStep values: five stateless steps, each used
 * through its shared INSTANCE, and Customer, which carries the username of the customer being
 * viewed. Stateless steps compare equal to any instance of their own class and return a fixed
 * hash, so they behave like singletons even if constructed again. Customer compares and hashes by
 * username alone.
 */
package com.telravia.baresip;

/**
 * Where the operator is in the admin tunnel.
 */
public interface AdminStep {

    final class SignIn implements AdminStep {
        /**
         * Shared value; equals and hashCode do not depend on identity, so code can compare steps
         * with equals or use them as map keys.
         */
        public static final SignIn INSTANCE = new SignIn();
        public final String toString() {
            return "SignIn";
        }
        public final int hashCode() {
            // Fixed for the class so every SignIn hashes alike, which keeps hashCode consistent
            // with the class-only equals below.
            return 1267661346;
        }
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SignIn)) return false;
            return true;
        }
    }

    final class Customers implements AdminStep {
        public static final Customers INSTANCE = new Customers();
        public final String toString() {
            return "Customers";
        }
        public final int hashCode() {
            return -187837963;
        }
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Customers)) return false;
            return true;
        }
    }

    /**
     * Two Customer steps are equal when their usernames are equal, e.g. new Customer("a") equals
     * another new Customer("a"). username must be non-null, because hashCode and equals
     * dereference it and throw NullPointerException otherwise.
     */
    final /* data */ class Customer implements AdminStep {
        public final String username;
        public Customer(String username) {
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
            if (!(other instanceof Customer)) return false;
            return this.username.equals(((Customer) other).username);
        }
    }

    final class NewCustomer implements AdminStep {
        public static final NewCustomer INSTANCE = new NewCustomer();
        public final String toString() {
            return "NewCustomer";
        }
        public final int hashCode() {
            return -783656130;
        }
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NewCustomer)) return false;
            return true;
        }
    }

    final class Systems implements AdminStep {
        public static final Systems INSTANCE = new Systems();
        public final String toString() {
            return "Systems";
        }
        public final int hashCode() {
            return 1112150468;
        }
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Systems)) return false;
            return true;
        }
    }

    final class Security implements AdminStep {
        public static final Security INSTANCE = new Security();
        public final String toString() {
            return "Security";
        }
        public final int hashCode() {
            return -910037600;
        }
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Security)) return false;
            return true;
        }
    }
}
