/*
 * Flips the loaded customer's active flag on the server and reloads the card. invoke requires a
 * loaded customer and a token. It sends AdminApi.updateCustomer with only active set to the
 * negation of the shown value, and lets runAdminCall drive toggleBusy and actionError.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AdminCustomerToggleActive(
    private val ctx: Context,
    private val customer: MutableState<AdminCustomer?>,
    private val actionError: MutableState<String?>,
    private val toggleBusy: MutableState<Boolean>,
    private val loadError: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val systems: MutableState<List<AdminSystem>>,
    private val initialized: MutableState<Boolean>,
    private val sipUser: MutableState<String>,
    private val mobile: MutableState<String>,
    private val selectedSystemId: MutableState<String?>,
    private val selectedTier: MutableState<String>,
    private val trialDaysText: MutableState<String>,
    private val username: String,
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // The new value is computed from this snapshot. If the card shows active true while the
        // server already holds false, the request sends false again rather than flipping it.
        val cur = customer.value ?: return
        val tok = AdminSession.token ?: ""
        if (tok.isEmpty()) { onSessionExpired(); return }
        actionError.value = ""
        // The trailing lambda reloads the card through loadCustomerCard, so the displayed active
        // flag comes from the server, not from the negated local copy.
        runAdminCall(
            scope, ctx, onSessionExpired,
            { toggleBusy.value = it }, { actionError.value = it },
            { AdminApi.updateCustomer(tok, username, active = !cur.active) },
        ) { loadCustomerCard(ctx, loadError, loading, systems, customer, initialized, sipUser, mobile, selectedSystemId, selectedTier, trialDaysText, username, onSessionExpired, scope) }
    }
}
