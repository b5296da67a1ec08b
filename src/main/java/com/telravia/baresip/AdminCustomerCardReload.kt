/*
 * Packages a customer-card reload as a one-argument callback: invoke ignores its argument and
 * hands every captured state, together with context, customerId, onSessionExpired and scope, to
 * loadCustomerCard.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class AdminCustomerCardReload(
    val onSessionExpired: () -> Unit,
    val scope: CoroutineScope,
    val context: Context,
    val loadError: MutableState<String?>,
    val loading: MutableState<Boolean>,
    val customerId: String,
    val systems: MutableState<List<AdminSystem>>,
    val customer: MutableState<AdminCustomer?>,
    val initialized: MutableState<Boolean>,
    val sipUser: MutableState<String>,
    val mobile: MutableState<String>,
    val systemId: MutableState<String?>,
    val tier: MutableState<String>,
    val trialDays: MutableState<String>,
    val classId: Int
) : Function1<Any?, Unit> {

    // Every variant reloads the customer card, whatever its argument
    override fun invoke(o: Any?) {
        // classId picks a branch, but the three branches make the same call with identical
        // arguments in the same order, so every classId gives the same reload. The else branch
        // covers every value other than 0 and 1.
        when (classId) {
            0 -> loadCustomerCard(context, loadError, loading, systems, customer,
                initialized, sipUser, mobile, systemId, tier, trialDays, customerId,
                onSessionExpired, scope)
            1 -> loadCustomerCard(context, loadError, loading, systems, customer,
                initialized, sipUser, mobile, systemId, tier, trialDays, customerId,
                onSessionExpired, scope)
            else -> loadCustomerCard(context, loadError, loading, systems,
                customer, initialized, sipUser, mobile, systemId, tier, trialDays, customerId,
                onSessionExpired, scope)
        }
    }
}
