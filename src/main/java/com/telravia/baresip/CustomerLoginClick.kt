package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlin.Unit
import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Login click handler. It shows emptyFieldsMessage when either field is empty and startingMessage
 * when BaresipService is not running. Otherwise it launches the login coroutine on the IO dispatcher.
 */
class CustomerLoginClick(
    val emptyFieldsMessage: String,
    val startingMessage: String,
    val scope: CoroutineScope,
    val loginInProgress: MutableState<Boolean>,
    val usernameField: MutableState<String>,
    val passwordField: MutableState<String>,
    val alertTitle: MutableState<String>,
    val errorTitle: String,
    val alertMessage: MutableState<String>,
    val showAlert: MutableState<Boolean>,
    val accountFailure: String,
    val context: Context,
    val badCredentials: String,
    val noSipAttached: String,
    val accountDisabled: String,
    val trialExpired: String,
    val networkFailure: String
) : Function0<Unit> {
    override fun invoke(): Unit {
        // Ignored while a login is already in progress
        if (!loginInProgress.value) {
            // usernameField is trimmed before the empty check, so whitespace-only input counts as empty.
            // passwordField is checked and sent exactly as entered, untrimmed.
            val username = usernameField.value.trim()
            val password = passwordField.value
            if (username.length == 0 || password.length == 0) {
                showError(
                    alertTitle,
                    errorTitle,
                    alertMessage,
                    showAlert,
                    emptyFieldsMessage
                )
            } else if (!BaresipService.isServiceRunning) {
                // Only reached with both fields non-empty, so the service check never hides the
                // empty-field message.
                showError(
                    alertTitle,
                    errorTitle,
                    alertMessage,
                    showAlert,
                    startingMessage
                )
            } else {
                // Set before the launch, so a second click arriving while the coroutine starts is
                // ignored by the check above. loginInProgress is handed to the coroutine along with the
                // trimmed value.
                loginInProgress.value = true
                scope.launch(Dispatchers.IO) {
                    doCustomerLogin(
                        username,
                        password,
                        accountFailure,
                        context,
                        scope,
                        badCredentials,
                        noSipAttached,
                        accountDisabled,
                        trialExpired,
                        networkFailure,
                        loginInProgress,
                        alertTitle,
                        errorTitle,
                        alertMessage,
                        showAlert
                    )
                }
            }
        }
        return Unit
    }
}
