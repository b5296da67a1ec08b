/*
 * Submit handler for a create-customer form. When invoked, it checks the admin session token and
 * the required fields, then passes the creation call to runAdminCall on the given scope. The
 * username and password are read when the handler runs. The remaining form fields are read inside
 * the call lambda, when that call executes. Busy state and error text go back into Compose state
 * through the busy and error callbacks.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Click handler for the create-customer form's submit button (see
 * [AdminNewCustomerScreen]). Validates non-blank username/password,
 * then creates the customer via [runAdminCall].
 */
class AdminNewCustomerCreateAction(
    private val ctx: Context,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
    private val createError: MutableState<String?>,
    private val createBusy: MutableState<Boolean>,
    private val trialDaysText: MutableState<String>,
    private val sipUser: MutableState<String>,
    private val sipPass: MutableState<String>,
    private val mobile: MutableState<String>,
    private val selectedSystemId: MutableState<String?>,
    private val onSessionExpired: () -> Unit,
    private val onCreated: () -> Unit,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // A missing token ends the session through onSessionExpired before any validation or
        // network work.
        val tk = AdminSession.token ?: run { this.onSessionExpired(); return }
        // An empty token is handled the same way as a missing one.
        if (tk.isNullOrEmpty()) { this.onSessionExpired(); return }
        // Only the username is trimmed, so a password of spaces still passes the check below.
        val un = username.value.trim()
        val pw = password.value
        if (un.isEmpty() || pw.isEmpty()) {
            createError.value = ctx.getString(R.string.admin_cust_new_required)
            return
        }
        // The old error is cleared to an empty string, not to null, before the call starts.
        createError.value = ""
        runAdminCall(
            scope = scope,
            ctx = ctx,
            onSessionExpired = onSessionExpired,
            busy = { createBusy.value = it },
            error = { createError.value = it },
            call = {
                AdminApi.createCustomer(
                    tk, un, pw, trialDaysText.value, sipUser.value,
                    sipPass.value, mobile.value, selectedSystemId.value
                )
            },
            onSuccess = { onCreated() }
        )
    }
}
