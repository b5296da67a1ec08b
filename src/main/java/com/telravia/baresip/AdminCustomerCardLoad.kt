/*
 * Wraps the customer-card load as a suspending function value that takes a CoroutineScope, so it
 * can serve as a coroutine body. Each call passes the captured state holders, the username, the
 * session-expiry callback and the stored scope to loadCustomerCard.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Coroutine body that loads the customer card into the screen's state.
class AdminCustomerCardLoad(
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val loadError: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val username: String,
    private val systems: MutableState<List<AdminSystem>>,
    private val customer: MutableState<AdminCustomer?>,
    private val initialized: MutableState<Boolean>,
    private val sipUser: MutableState<String>,
    private val mobile: MutableState<String>,
    private val selectedSystemId: MutableState<String?>,
    private val selectedTier: MutableState<String>,
    private val trialDaysText: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Arguments go in loadCustomerCard's order, not the constructor's. Several share the type
     * MutableState<String>, so a swapped pair would still compile and write to the wrong field.
     */
    override suspend fun invoke(launchScope: CoroutineScope) {
        loadCustomerCard(
            ctx, loadError, loading, systems, customer, initialized, sipUser,
            mobile, selectedSystemId, selectedTier, trialDaysText,
            username, onSessionExpired, scope,
        )
    }
}
