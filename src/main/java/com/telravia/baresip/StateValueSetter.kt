/*
 * Writes an incoming value into a Compose state, with classId choosing the cast applied first.
 * Most ids expect a String, while ids 9, 11, 13, 15, 21, 24, 26 and 28 expect a Boolean. Id 20
 * stores the entries of an AdminAuthLog, id 23 any List, and an id outside 0 to 28 falls back to
 * String. A value of the wrong type throws ClassCastException before the state changes.
 */
package com.telravia.baresip

import androidx.compose.runtime.MutableState

// Stores an edited value in the given state; classId selects the expected value type
class StateValueSetter(
    state: MutableState<*>,
    private val classId: Int
) : Function1<Any, Unit>
{
    /**
     * The cast is unchecked, so the state's declared type is not verified; only the casts in
     * invoke limit what gets written.
     */
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke(value: Any) {
        when (classId) {
            0 -> state.value = value as String
            1 -> state.value = value as String
            2 -> state.value = value as String
            3 -> state.value = value as String
            4 -> state.value = value as String
            5 -> state.value = value as String
            6 -> state.value = value as String
            7 -> state.value = value as String
            8 -> state.value = value as String
            9 -> state.value = value as Boolean
            10 -> state.value = value as String
            11 -> state.value = value as Boolean
            12 -> state.value = value as String
            13 -> state.value = value as Boolean
            14 -> state.value = value as String
            15 -> state.value = value as Boolean
            16 -> state.value = value as String
            17 -> state.value = value as String
            18 -> state.value = value as String
            19 -> state.value = value as String
            // Stores the log's entries rather than the AdminAuthLog object itself.
            20 -> state.value = (value as AdminAuthLog).entries
            21 -> state.value = value as Boolean
            22 -> state.value = value as String
            23 -> state.value = value as List<*>
            24 -> state.value = value as Boolean
            25 -> state.value = value as String
            26 -> state.value = value as Boolean
            27 -> state.value = value as String
            28 -> state.value = value as Boolean
            else -> state.value = value as String
        }
    }
}
