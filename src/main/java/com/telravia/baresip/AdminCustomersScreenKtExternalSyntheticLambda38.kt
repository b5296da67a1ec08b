package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/**
 * Takes one argument that is ignored. Every classId value, including values other than 0 and 1,
 * calls the same load with the same customerId and states.
 */
class AdminCustomersScreenKtExternalSyntheticLambda38(
    val onSessionExpired: Function0<*>,
    val scope: CoroutineScope,
    val context: Context,
    val cardState1: MutableState<*>,
    val cardState2: MutableState<*>,
    val customerId: String,
    val cardState3: MutableState<*>,
    val cardState4: MutableState<*>,
    val cardState5: MutableState<*>,
    val cardState6: MutableState<*>,
    val cardState7: MutableState<*>,
    val cardState8: MutableState<*>,
    val cardState9: MutableState<*>,
    val cardState10: MutableState<*>,
    val classId: Int
) : Function1<Any?, Unit> {

    // Every variant reloads the customer card, whatever its argument
    override fun invoke(o: Any?) {
        when (classId) {
            0 -> AboutScreenKt.`AdminCustomerCardScreen$load`(context, cardState1, cardState2, cardState3, cardState4,
                cardState5, cardState6, cardState7, cardState8, cardState9, cardState10, customerId,
                onSessionExpired, scope)
            1 -> AboutScreenKt.`AdminCustomerCardScreen$load`(context, cardState1, cardState2, cardState3, cardState4,
                cardState5, cardState6, cardState7, cardState8, cardState9, cardState10, customerId,
                onSessionExpired, scope)
            else -> AboutScreenKt.`AdminCustomerCardScreen$load`(context, cardState1, cardState2, cardState3,
                cardState4, cardState5, cardState6, cardState7, cardState8, cardState9, cardState10, customerId,
                onSessionExpired, scope)
        }
    }
}
