package com.telravia.baresip

import androidx.compose.runtime.MutableState

import kotlin.Unit

class AdminCodeCheck(
    val function: Function0<Unit>,
    val state: MutableState<String>,
    val state1: MutableState<Boolean>,
    val classId: Int
) : Function0<Any> {

    /**
     * Both cases behave the same way.
     */
    override fun invoke(): Any {
        val unit = Unit
        val classId = this.classId

        // Closes the dialog and runs the action only if the entered code matches
        when (classId) {
            0 -> {
                // state1 is cleared before the comparison result is used, so the dialog also
                // closes on a wrong code. function runs only on an exact, case-sensitive match
                // with no trimming.
                val areEqual = state.value == "ADMIN_PIN_PLACEHOLDER"
                state1.value = false
                if (areEqual) {
                    function.invoke()
                }
                return unit
            }

            else -> {
                val areEqual = state.value == "ADMIN_PIN_PLACEHOLDER"
                state1.value = false
                if (areEqual) {
                    function.invoke()
                }
                return unit
            }
        }
    }
}
