package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlin.Unit
import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Login click handler. It shows s when either field is empty and s2 when BaresipService is not
 * running. Otherwise it launches the login coroutine on the IO dispatcher.
 */
class CustomerLoginClick(
    val s: String,
    val s2: String,
    val scope: CoroutineScope,
    val state: MutableState<Boolean>,
    val state2: MutableState<String>,
    val state3: MutableState<String>,
    val state4: MutableState<String>,
    val s3: String,
    val state5: MutableState<String>,
    val state6: MutableState<Boolean>,
    val s4: String,
    val context: Context,
    val s5: String,
    val s6: String,
    val s7: String,
    val s8: String,
    val s9: String
) : Function0<Unit> {
    override fun invoke(): Unit {
        val state = this.state

        // Ignored while a login is already in progress
        if (!state.value) {
            // state2 is trimmed before the empty check, so whitespace-only input counts as empty.
            // state3 is checked and sent exactly as entered, untrimmed.
            val value = state2.value.trim()
            val value2 = state3.value
            if (value.length == 0 || value2.length == 0) {
                showError(
                    state4,
                    s3,
                    state5,
                    state6,
                    s
                )
            } else if (!BaresipService.isServiceRunning) {
                // Only reached with both fields non-empty, so the service check never hides the
                // empty-field message.
                showError(
                    state4,
                    s3,
                    state5,
                    state6,
                    s2
                )
            } else {
                // Set before the launch, so a second click arriving while the coroutine starts is
                // ignored by the check above. state is handed to the coroutine along with the
                // trimmed value.
                state.value = true
                scope.launch(Dispatchers.IO) {
                    doCustomerLogin(
                        value,
                        value2,
                        s4,
                        context,
                        scope,
                        s5,
                        s6,
                        s7,
                        s8,
                        s9,
                        state,
                        state4,
                        s3,
                        state5,
                        state6
                    )
                }
            }
        }
        return Unit
    }
}
