package com.telravia.baresip

import android.content.Context

import androidx.compose.foundation.`MutatorMutex$mutateWith$2`
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelayKt
import kotlinx.coroutines.Dispatchers

class AdminCustomersScreenKtExternalSyntheticLambda44(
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
                    val signIn = `MutatorMutex$mutateWith$2`(username, password, onSignedIn, context, busyState,
                        signInState1, lockoutState, signInState2, messageState, null)
                    // The sign-in block runs on Dispatchers.IO, off the main thread.
                    DelayKt.`launch$default`(scope, Dispatchers.IO, signIn, 2)
                }
            }
        }
    }
}
