/*
 * Serves as a status-update callback. As a Function1 of AdminCustomerStatus, it fits wherever such
 * a lambda is expected, and each call empties the two text inputs before starting a customer
 * reload.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/** Clears both inputs and reloads the customer after a status update. */
internal class AdminCustomerUpdatedHandler(
    private val context: Context,
    private val inputState: MutableState<String>,
    private val confirmInputState: MutableState<String>,
    private val loadError: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val systems: MutableState<List<AdminSystem>>,
    private val customer: MutableState<AdminCustomer?>,
    private val initialized: MutableState<Boolean>,
    private val sipUser: MutableState<String>,
    private val mobile: MutableState<String>,
    private val systemId: MutableState<String?>,
    private val tier: MutableState<String>,
    private val trialDays: MutableState<String>,
    private val customerId: String,
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope
) : Function1<AdminCustomerStatus, Unit> {

    /**
     * The status argument is unused, so every call does the same reset and reload.
     */
    override fun invoke(s: AdminCustomerStatus) {
        inputState.value = ""
        confirmInputState.value = ""
        // Gets the same states in the same order as the card's retry button, so the reload fills
        // the states the customer card reads.
        loadCustomerCard(
            context,
            loadError,
            isLoading,
            systems,
            customer,
            initialized,
            sipUser,
            mobile,
            systemId,
            tier,
            trialDays,
            customerId,
            onSessionExpired,
            scope
        )
    }
}
