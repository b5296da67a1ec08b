package com.telravia.baresip

import androidx.compose.runtime.MutableState

import kotlin.Unit

class AdminCodeCheck(
    val onCodeAccepted: Function0<Unit>,
    val enteredCode: MutableState<String>,
    val showPrompt: MutableState<Boolean>,
    val classId: Int
) : Function0<Any> {

    /**
     * Both cases behave the same way.
     */
    override fun invoke(): Any {
        // Closes the dialog and runs the action only if the entered code matches
        when (classId) {
            0 -> {
                // showPrompt is cleared before the comparison result is used, so the dialog also
                // closes on a wrong code. onCodeAccepted runs only on an exact, case-sensitive match
                // with no trimming.
                val areEqual = enteredCode.value == "ADMIN_PIN_PLACEHOLDER"
                showPrompt.value = false
                if (areEqual) {
                    onCodeAccepted.invoke()
                }
                return Unit
            }

            else -> {
                val areEqual = enteredCode.value == "ADMIN_PIN_PLACEHOLDER"
                showPrompt.value = false
                if (areEqual) {
                    onCodeAccepted.invoke()
                }
                return Unit
            }
        }
    }
}
