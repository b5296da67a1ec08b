/*
 * Draws the create button of the new-customer form. Its click handler is kept in the composer and
 * rebuilt when onCreated, context, scope or onSessionExpired changes, or when nothing is stored
 * yet.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.DpKt

import kotlinx.coroutines.CoroutineScope

class AdminCustomersScreenKtExternalSyntheticLambda58(
    val context: Context,
    val requiredTextState: MutableState<*>,
    val secondTextState: MutableState<*>,
    val formState1: MutableState<*>,
    val creatingState: MutableState<*>,
    val formState2: MutableState<*>,
    val formState3: MutableState<*>,
    val formState4: MutableState<*>,
    val formState5: MutableState<*>,
    val formState6: MutableState<*>,
    val onCreated: Function0<*>,
    val onSessionExpired: Function0<*>,
    val scope: CoroutineScope
) : Function2<Any?, Any?, Unit> {

    override fun invoke(o: Any?, o1: Any?) {
        val composer = o as GapComposer
        val changedFlags = o1 as Int
        if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
            val createText = DpKt.stringResource(R.string.admin_cust_create_button, composer)
            val invalid = composer.changed(onCreated) or composer.changedInstance(context) or
                composer.changedInstance(scope) or composer.changed(onSessionExpired)
            var createAction = composer.rememberedValue()
            if (invalid || createAction === `Composer$Companion`.Empty) {
                // The handler is given the state holders themselves, plus both callbacks and
                // scope.
                createAction = `AdminCustomersScreenKt$AdminNewCustomerScreen$2$1$1$1$8$1$1`(context,
                    requiredTextState, secondTextState, formState1, creatingState, formState2, formState3,
                    formState4, formState5, formState6, onCreated, onSessionExpired, scope)
                composer.updateRememberedValue(createAction)
            }
            // Enabled when requiredTextState is not blank and secondTextState is non-empty, so
            // spaces count for the second field but not the first. For example, ("Ann", "x")
            // enables the button, while ("  ", "x") and ("Ann", "") do not. creatingState is
            // passed as a Boolean after that flag.
            Premium.AdminButton_yrwZFoE(createText, createAction as Function0<*>,
                !(requiredTextState.value as String).isBlank() && (secondTextState.value as String).length > 0,
                creatingState.value as Boolean, 0L, composer, 0, 16)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
