/*
 * Draws the save button of the customer card's edit form, wiring it to a handler that receives all
 * thirteen edit states, savingState, customerId, onSessionExpired and scope.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.DpKt

import kotlinx.coroutines.CoroutineScope

class AdminCustomersScreenKtExternalSyntheticLambda67(
    val context: Context,
    val editState1: MutableState<*>,
    val editState2: MutableState<*>,
    val editState3: MutableState<*>,
    val editState4: MutableState<*>,
    val editState5: MutableState<*>,
    val editState6: MutableState<*>,
    val editState7: MutableState<*>,
    val editState8: MutableState<*>,
    val editState9: MutableState<*>,
    val savingState: MutableState<*>,
    val editState10: MutableState<*>,
    val editState11: MutableState<*>,
    val editState12: MutableState<*>,
    val editState13: MutableState<*>,
    val customerId: String,
    val onSessionExpired: Function0<*>,
    val scope: CoroutineScope
) : Function2<Any?, Any?, Unit> {

    override fun invoke(o: Any?, o1: Any?) {
        val composer = o as GapComposer
        val changedFlags = o1 as Int
        if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
            val saveText = DpKt.stringResource(R.string.admin_cust_save, composer)
            // Only onSessionExpired, scope, context and customerId are compared. The edit and
            // saving states are captured but not compared, so the stored handler is kept while
            // those four stay the same.
            val invalid = composer.changed(onSessionExpired) or composer.changedInstance(scope) or
                composer.changedInstance(context) or composer.changed(customerId)
            var saveAction = composer.rememberedValue()
            // Empty means no handler has been stored at this slot yet, as on first composition.
            if (invalid || saveAction === `Composer$Companion`.Empty) {
                saveAction = `AdminCustomersScreenKt$AdminCustomerCardScreen$2$1$1$3$8$1$1`(context, editState1,
                    editState2, editState3, editState4, editState5, editState6, editState7, editState8, editState9,
                    savingState, editState10, editState11, editState12, editState13, customerId, onSessionExpired,
                    scope)
                composer.updateRememberedValue(saveAction)
            }
            // savingState.value is read during composition, so a change to it recomposes this
            // body; the cast means it must hold a Boolean.
            Premium.AdminButton_yrwZFoE(saveText, saveAction as Function0<*>, false, savingState.value as Boolean,
                0L, composer, 0, 20)
        } else {
            // When skipping, skipToGroupEnd keeps the button from the previous composition
            // unchanged.
            composer.skipToGroupEnd()
        }
    }
}
