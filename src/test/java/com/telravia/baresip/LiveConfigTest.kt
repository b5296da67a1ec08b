/*
 * Checks how LiveConfig checks values it reads from its shared JSONObject `values`. clampedInt
 * returns the stored number only when it is integral and within the inclusive bounds, and
 * otherwise returns the default. supportPhone falls back to its built-in number unless the stored
 * string passes its check. Each test assigns `values` directly, and reset puts back an empty
 * object so no test sees another's values.
 */
package com.telravia.baresip

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class LiveConfigTest {
    @After fun reset() { LiveConfig.values = JSONObject() }

    @Test fun clampedIntKeepsIntegralValuesInRangeAndDefaultsOtherwise() {
        // The keys a at 10 and e at 1 show that both bounds are inclusive, while b at 11 is just
        // past the upper one.
        LiveConfig.values = JSONObject("""{"a": 10, "b": 11, "c": 5.0, "d": "5", "e": 1}""")
        assertEquals(10L, LiveConfig.clampedInt("a", 3, 1, 10))
        assertEquals(3L, LiveConfig.clampedInt("b", 3, 1, 10))   // out of range
        assertEquals(3L, LiveConfig.clampedInt("c", 3, 1, 10))   // not integral
        assertEquals(3L, LiveConfig.clampedInt("d", 3, 1, 10))   // wrong type
        assertEquals(1L, LiveConfig.clampedInt("e", 3, 1, 10))
        assertEquals(3L, LiveConfig.clampedInt("missing", 3, 1, 10))
    }

    @Test fun supportPhoneFallsBackUnlessItLooksLikeAPhoneNumber() {
        assertEquals("0500000000", LiveConfig.supportPhone())
        LiveConfig.values = JSONObject("""{"supportPhone": "0312345678"}""")
        assertEquals("0312345678", LiveConfig.supportPhone())
        // Both a string with a leading plus and a plain JSON number are refused, so only a digit
        // string of the expected shape is kept.
        LiveConfig.values = JSONObject("""{"supportPhone": "+972312345678"}""")
        assertEquals("0500000000", LiveConfig.supportPhone())
        LiveConfig.values = JSONObject("""{"supportPhone": 312345678}""")
        assertEquals("0500000000", LiveConfig.supportPhone())
    }
}
