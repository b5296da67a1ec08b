/*
 * Detaches the customer through AdminApi.detachCustomerAvm and then reloads the card. invoke
 * checks the session token and clears actionError. It then hands runAdminCall setter lambdas for
 * detachBusy and actionError, the API call, and a trailing lambda that reloads the card with
 * loadCustomerCard.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AdminCustomerDetach(
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val actionError: MutableState<String?>,
    private val detachBusy: MutableState<Boolean>,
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
        // A missing token is mapped to "", so null and empty both fall into the expiry branch
        // below and no request is made.
        val tok = AdminSession.token ?: ""
        if (tok.isEmpty()) { onSessionExpired(); return }
        // Reset before the request, so an error from an earlier action does not remain on screen.
        actionError.value = ""
        runAdminCall(
            scope, ctx, onSessionExpired,
            { detachBusy.value = it }, { actionError.value = it },
            { AdminApi.detachCustomerAvm(tok, username) },
        ) { loadCustomerCard(ctx, loadError, loading, systems, customer, initialized, sipUser, mobile, selectedSystemId, selectedTier, trialDaysText, username, onSessionExpired, scope) }
    }
}
