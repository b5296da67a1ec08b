package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/** Clears both inputs and reloads the customer after a status update. */
internal class AdminCustomerUpdatedHandler(
    private val context: Context,
    private val inputState: MutableState<String>,
    private val confirmInputState: MutableState<String>,
    private val message: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val nameState: MutableState<List<AdminSystem>>,
    private val customer: MutableState<AdminCustomer?>,
    private val phoneState: MutableState<Boolean>,
    private val emailState: MutableState<String>,
    private val tierState: MutableState<String>,
    private val trialState: MutableState<String?>,
    private val actionState: MutableState<String>,
    private val confirmState: MutableState<String>,
    private val customerId: String,
    private val onDone: () -> Unit,
    private val scope: CoroutineScope
) : Function1<AdminCustomerStatus, Unit> {

    override fun invoke(s: AdminCustomerStatus) {
        // Both inputs are cleared before the reload starts, so they are empty even if the load
        // fails.
        inputState.value = ""
        confirmInputState.value = ""
        // The reload gets the same state holders and customerId the screen reads from, so its
        // results replace the shown customer and edit fields.
        loadCustomerCard(
            context,
            message,
            isLoading,
            nameState,
            customer,
            phoneState,
            emailState,
            tierState,
            trialState,
            actionState,
            confirmState,
            customerId,
            onDone,
            scope
        )
    }
}
