package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/**
 * Takes one argument that is ignored. Every classId value, including values other than 0 and 1,
 * calls the same load with the same customerId and states.
 */
class AdminCustomerCardReload(
    val onSessionExpired: () -> Unit,
    val scope: CoroutineScope,
    val context: Context,
    val cardState1: MutableState<String?>,
    val cardState2: MutableState<Boolean>,
    val customerId: String,
    val cardState3: MutableState<List<AdminSystem>>,
    val cardState4: MutableState<AdminCustomer?>,
    val cardState5: MutableState<Boolean>,
    val cardState6: MutableState<String>,
    val cardState7: MutableState<String>,
    val cardState8: MutableState<String?>,
    val cardState9: MutableState<String>,
    val cardState10: MutableState<String>,
    val classId: Int
) : Function1<Any?, Unit> {

    // Every variant reloads the customer card, whatever its argument
    override fun invoke(o: Any?) {
        when (classId) {
            0 -> loadCustomerCard(context, cardState1, cardState2, cardState3, cardState4,
                cardState5, cardState6, cardState7, cardState8, cardState9, cardState10, customerId,
                onSessionExpired, scope)
            1 -> loadCustomerCard(context, cardState1, cardState2, cardState3, cardState4,
                cardState5, cardState6, cardState7, cardState8, cardState9, cardState10, customerId,
                onSessionExpired, scope)
            else -> loadCustomerCard(context, cardState1, cardState2, cardState3,
                cardState4, cardState5, cardState6, cardState7, cardState8, cardState9, cardState10, customerId,
                onSessionExpired, scope)
        }
    }
}
