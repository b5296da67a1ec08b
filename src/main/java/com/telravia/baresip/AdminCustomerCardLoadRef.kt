/*
 * Holds the same captured state as the suspending loader but exposes it as a plain () -> Unit, so
 * it can be used where no coroutine is running.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Callback that reloads the customer card into the screen's state.
class AdminCustomerCardLoadRef(
    private val ctx: Context,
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
    private val username: String,
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
) : () -> Unit {
    /**
     * loadCustomerCard is called here from a non-suspending function, so it is a plain function.
     * The same call therefore works from both loader classes, with arguments in its own order.
     */
    override fun invoke() {
        loadCustomerCard(
            ctx, loadError, loading, systems, customer, initialized, sipUser,
            mobile, selectedSystemId, selectedTier, trialDaysText,
            username, onSessionExpired, scope,
        )
    }
}
