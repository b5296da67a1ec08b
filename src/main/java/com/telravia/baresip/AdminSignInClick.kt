package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdminSignInClick(
    val context: Context,
    val scope: CoroutineScope,
    val onSignedIn: Function0<*>,
    val busyState: MutableState<Boolean>,
    val lockoutState: MutableState<*>,
    val usernameState: MutableState<*>,
    val passwordState: MutableState<*>,
    val messageState: MutableState<String>,
    val signInState1: MutableState<*>,
    val signInState2: MutableState<*>
) : Function0<Unit> {

    override fun invoke() {
        // While busy is true, taps do nothing, so only one sign-in runs at a time.
        if (!busyState.value) {
            // Ignore taps while a lockout is still running
            if ((lockoutState.value as Number).toInt() <= 0) {
                val username = (usernameState.value as String).trim()
                val password = (passwordState.value as String).trim()
                // Rejected only when both fields are empty after trimming. For example, "  " and
                // "" are rejected, but "a" with an empty password goes ahead. The password also
                // loses any leading and trailing spaces.
                if (username.length == 0 && password.length == 0) {
                    messageState.value = context.getString(R.string.admin_cust_signin_empty)
                } else {
                    // Busy is set and the message cleared before the launch, so a tap that arrives
                    // during the sign-in is ignored.
                    busyState.value = true
                    messageState.value = ""
                    // The sign-in block runs on Dispatchers.IO, off the main thread: the PIN, the
                    // admin key or both; an empty one is left out.
                    scope.launch(Dispatchers.IO) {
                        val result = AdminApi.login(username.ifEmpty { null }, password.ifEmpty { null })
                        @Suppress("UNCHECKED_CAST")
                        withContext(Dispatchers.Main) {
                            adminSignInResult(result, onSignedIn as () -> Unit, context, busyState,
                                signInState1 as MutableState<Boolean>, lockoutState as MutableState<Int?>,
                                signInState2 as MutableState<Int>, messageState)
                        }
                    }
                }
            }
        }
    }
}
