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
    val onSignedIn: () -> Unit,
    val busyState: MutableState<Boolean>,
    val retrySecondsLeft: MutableState<*>,
    val pinState: MutableState<*>,
    val adminKeyState: MutableState<*>,
    val messageState: MutableState<String>,
    val changePinNotice: MutableState<*>,
    val lockoutToken: MutableState<*>
) : Function0<Unit> {

    override fun invoke() {
        // While busy is true, taps do nothing, so only one sign-in runs at a time.
        if (!busyState.value) {
            // Ignore taps while a lockout is still running
            if ((retrySecondsLeft.value as Number).toInt() <= 0) {
                val pin = (pinState.value as String).trim()
                val adminKey = (adminKeyState.value as String).trim()
                // Rejected only when both fields are empty after trimming. For example, "  " and
                // "" are rejected, but "a" with an empty admin key goes ahead. The admin key also
                // loses any leading and trailing spaces.
                if (pin.length == 0 && adminKey.length == 0) {
                    messageState.value = context.getString(R.string.admin_cust_signin_empty)
                } else {
                    // Busy is set and the message cleared before the launch, so a tap that arrives
                    // during the sign-in is ignored.
                    busyState.value = true
                    messageState.value = ""
                    // The sign-in block runs on Dispatchers.IO, off the main thread: the PIN, the
                    // admin key or both; an empty one is left out.
                    scope.launch(Dispatchers.IO) {
                        val result = AdminApi.login(pin.ifEmpty { null }, adminKey.ifEmpty { null })
                        @Suppress("UNCHECKED_CAST")
                        withContext(Dispatchers.Main) {
                            adminSignInResult(result, onSignedIn, context, busyState,
                                changePinNotice as MutableState<Boolean>, retrySecondsLeft as MutableState<Int?>,
                                lockoutToken as MutableState<Int>, messageState)
                        }
                    }
                }
            }
        }
    }
}
