/*
 * Restarts the customer's trial through AdminApi.restartCustomerTrial, in the same order as the
 * detach action. It checks the token, clears actionError, runs the call through runAdminCall with
 * restartBusy and actionError setters, and passes a trailing lambda that reloads the card.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AdminCustomerRestartTrial(
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val actionError: MutableState<String?>,
    private val restartBusy: MutableState<Boolean>,
    private val username: String,
    private val loadError: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val systems: MutableState<List<AdminSystem>>,
    private val customer: MutableState<AdminCustomer?>,
    private val initialized: MutableState<Boolean>,
    private val sipUser: MutableState<String>,
    private val mobile: MutableState<String>,
    private val selectedSystemId: MutableState<String?>,
    private val selectedTier: MutableState<String>,
    private val trialDaysText: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Null becomes "", so a missing token and an empty one both end in onSessionExpired
        // without touching the server.
        val tok = AdminSession.token ?: ""
        if (tok.isEmpty()) { onSessionExpired(); return }
        // actionError is emptied before the call so the message shown reflects only this attempt.
        actionError.value = ""
        // Uses its own restartBusy flag; the detach action has another.
        runAdminCall(
            scope, ctx, onSessionExpired,
            { restartBusy.value = it }, { actionError.value = it },
            { AdminApi.restartCustomerTrial(tok, username) },
        ) { loadCustomerCard(ctx, loadError, loading, systems, customer, initialized, sipUser, mobile, selectedSystemId, selectedTier, trialDaysText, username, onSessionExpired, scope) }
    }
}
