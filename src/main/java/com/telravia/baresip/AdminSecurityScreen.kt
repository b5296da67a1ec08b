package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// The admin tunnel's security step.

/** Changes the admin PIN once the new one and its confirmation agree. */
@Suppress("UNCHECKED_CAST")
internal class AdminSecurityPinSubmit(
    private val ctx: Context, private val onSessionExpired: () -> Unit, private val scope: CoroutineScope,
    private val notice: MutableState<*>, private val message: MutableState<*>, private val newPin: MutableState<*>,
    private val confirmPin: MutableState<String>, private val busy: MutableState<Boolean>,
    private val currentPin: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        (notice as MutableState<String>).value = ""
        if (newPin.value != confirmPin.value) {
            (message as MutableState<String>).value = ctx.getString(R.string.admin_sec_pin_mismatch)
            return
        }
        loadAdmin(onSessionExpired, scope, ctx, message as MutableState<String>, busy,
            { AdminSystemsScreenLambda29(it, currentPin, newPin as MutableState<String>, 1)() }) {
            currentPin.value = ""
            (newPin as MutableState<String>).value = ""
            confirmPin.value = ""
            AdminSession.mustChangePin = false
            notice.value = ctx.getString(R.string.admin_sec_pin_changed)
        }
    }
}
