package com.telravia.baresip;

import kotlin.text.Regex;

import org.json.JSONObject;

/**
 * In-memory config cache. Every accessor returns the local default when
 * the key is missing or when the cached value is the wrong type or shape.
 */
public abstract class LiveConfig {

    // ----------------------------------------------------------------
    //  Cached state
    // ----------------------------------------------------------------

    /** Phone-number shape. */
    public static final Regex PHONE_RE = new Regex("^0[0-9]{8,9}$");

    /** Current config payload, or `{}`. */
    public static volatile JSONObject values = new JSONObject();

    /** Text-key shape. */
    public static final Regex TEXT_KEY_RE = new Regex("^[a-z0-9_]{1,60}$");

    // ----------------------------------------------------------------
    //  Accessors
    // ----------------------------------------------------------------

    public static long clampedInt(final String key,
                                  final long dflt,
                                  final long min,
                                  final long max) {
        // A missing key gives null here, which fails both type checks below and returns dflt.
        final Object v = values.opt(key);
        // Only integral JSON values count. A Double such as 5.0 or a string such as "5" returns
        // dflt.
        if (!(v instanceof Integer) && !(v instanceof Long)) return dflt;
        final long n = ((Number) v).longValue();
        // Both bounds are inclusive. With min 1 and max 10, the value 10 is kept and 11 returns
        // dflt.
        if (n < min || n > max) return dflt;
        return n;
    }

    /** Support phone number. Falls back to the default when the
     * configured value doesn't look like a phone number. */
    public static String supportPhone() {
        // A missing value becomes "", which fails the pattern. The pattern needs a leading 0 and 9
        // or 10 digits in all, e.g. 0312345678.
        final String s = values.optString("supportPhone", "");
        return PHONE_RE.matches(s) ? s : "0500000000";
    }
}
