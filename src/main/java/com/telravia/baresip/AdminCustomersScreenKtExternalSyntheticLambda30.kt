/*
 * Draws the action section of an admin customer card: a restart-trial row, an enable/disable row
 * and a detach row, then a message line at the bottom. Each row is a padded full-width row holding
 * a weighted label and a text button, and a divider follows each of the first two rows. Each row
 * is emitted by hand as a layout node: its measure policy, composition locals, key hash and
 * modifier are computed first, then a node is started, set up and closed with end(true). Each
 * button's click handler is kept with rememberedValue and updateRememberedValue, and each button
 * is disabled while its own busy state holds true.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.unit.DpKt
import androidx.core.os.BundleKt
import androidx.core.os.`BundleKt$$ExternalSyntheticOutline0`

import kotlinx.coroutines.CoroutineScope

/**
 * The card states are not read here; they are only handed to the restart and toggle handlers.
 * customer supplies the active flag that is read during composition.
 */
class AdminCustomersScreenKtExternalSyntheticLambda30(
    val onSessionExpired: Function0<*>,
    val scope: CoroutineScope,
    val context: Context,
    val customerId: String,
    val messageState: MutableState<*>,
    val restartBusyState: MutableState<*>,
    val cardState1: MutableState<*>,
    val cardState2: MutableState<*>,
    val cardState3: MutableState<*>,
    val cardState4: MutableState<*>,
    val cardState5: MutableState<*>,
    val cardState6: MutableState<*>,
    val cardState7: MutableState<*>,
    val cardState8: MutableState<*>,
    val cardState9: MutableState<*>,
    val cardState10: MutableState<*>,
    val customer: AdminCustomer,
    val toggleBusyState: MutableState<*>,
    val detachDialogState: MutableState<*>,
    val detachBusyState: MutableState<*>
) : Function2<Any?, Any?, Unit> {

    override fun invoke(o: Any?, o1: Any?) {
        val composer = o as GapComposer
        val changedFlags = o1 as Int
        // The body runs only when shouldExecute agrees, given bit 0 of changedFlags and whether
        // its low two bits differ from 2; otherwise the else branch skips to the group's end and
        // the previous output stays.
        if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
            // Restart trial row
            val fillMaxWidth = SizeKt.FillWholeMaxWidth
            // Full width with 16 dp horizontal and 10 dp vertical padding; the other two rows
            // build the same modifier, so all three line up.
            val restartRowModifier = OffsetKt.padding_VpY3zN4(fillMaxWidth, 16.0f, 10.0f)
            val centerVertically = `Alignment$Companion`.CenterVertically
            val start = OffsetKt.Start
            // Start-aligned, vertically centred row policy; start and centerVertically are reused
            // for the later rows.
            val restartRowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 48)
            // Key hash, locals and materialized modifier are taken before startReusableNode and
            // applied to the node after it exists.
            val restartKeyHash = composer.compositeKeyHashCode.hashCode()
            val restartLocals = composer.currentCompositionLocalScope()
            val restartMaterialized = AbsoluteAlignment.materializeModifier(composer, restartRowModifier)
            val constructor = `ComposeUiNode$Companion`.Constructor
            composer.startReusableNode()
            // On first composition (inserting) a fresh node is created from the constructor; on
            // recomposition the existing node at this slot is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
            Updater.set_impl(composer, restartRowPolicy, setMeasurePolicy)
            val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
            Updater.set_impl(composer, restartLocals, setLocals)
            val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
            Updater.set_impl(composer, restartKeyHash, setKeyHash)
            val deactivatedAssertion = `ComposeUiNode$Companion`.ApplyOnDeactivatedNodeAssertion
            Updater.reconcile_impl(composer, deactivatedAssertion)
            val setModifier = `ComposeUiNode$Companion`.SetModifier
            Updater.set_impl(composer, restartMaterialized, setModifier)
            val restartLabel = DpKt.stringResource(R.string.admin_cust_restart_trial_label, composer)
            val restartLabelSize = BundleKt.getSp(15)
            val ink = ColorsKt.Ink
            // The label gets the row weight, so it takes the space left over and the button sits
            // after it; it is drawn at 15 sp in Ink colour.
            TextKt.Text_Nvy7gAk(restartLabel, RowScopeInstance.`weight$default`(), ink, restartLabelSize, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262120)
            val restartButtonText = DpKt.stringResource(R.string.admin_cust_restart_trial_button, composer)
            // Only these four inputs are compared. The handler is rebuilt when one of them changed
            // or the slot still holds Empty; otherwise the stored handler is reused across
            // recompositions.
            val restartInvalid = composer.changed(onSessionExpired) or composer.changedInstance(scope) or
                composer.changedInstance(context) or composer.changed(customerId)
            var restartAction = composer.rememberedValue()
            val empty = `Composer$Companion`.Empty
            if (restartInvalid || restartAction === empty) {
                restartAction = `AdminCustomersScreenKt$AdminCustomerCardScreen$3$1`(onSessionExpired, scope, context,
                    messageState, restartBusyState, customerId, cardState1, cardState2, cardState3, cardState4,
                    cardState5, cardState6, cardState7, cardState8, cardState9, cardState10, 1)
                composer.updateRememberedValue(restartAction)
            }
            // Enabled only while restartBusyState is false; its value is cast to Boolean, so a
            // null or non-Boolean value throws.
            Premium.AdminTextButton_cf5BqRc(restartButtonText, restartAction as Function0<*>, 0L,
                !(restartBusyState.value as Boolean), composer, 0, 4)
            // Closes the row node begun by startReusableNode, so the divider that follows is a
            // sibling of the row.
            composer.end(true)
            Premium.AdminDivider(0, composer)

            // Enable / disable row
            val toggleRowModifier = OffsetKt.padding_VpY3zN4(fillMaxWidth, 16.0f, 10.0f)
            val toggleRowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 48)
            val toggleKeyHash = composer.compositeKeyHashCode.hashCode()
            val toggleLocals = composer.currentCompositionLocalScope()
            val toggleMaterialized = AbsoluteAlignment.materializeModifier(composer, toggleRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, toggleRowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, toggleLocals, setLocals)
            // Receives the key hash, its setter and the deactivation assertion that the restart
            // row passes to separate set and reconcile calls.
            `BundleKt$$ExternalSyntheticOutline0`.m(toggleKeyHash, composer, setKeyHash, composer, deactivatedAssertion)
            Updater.set_impl(composer, toggleMaterialized, setModifier)
            // Read once and used three times: true gives the active label, the disable button text
            // and Danger colour; false gives the disabled label, the enable button text and Brand
            // colour.
            val active = customer.active
            val toggleLabel = DpKt.stringResource(
                if (active) R.string.admin_cust_active_label_active else R.string.admin_cust_active_label_disabled,
                composer
            )
            val toggleLabelSize = BundleKt.getSp(15)
            TextKt.Text_Nvy7gAk(toggleLabel, RowScopeInstance.`weight$default`(), ink, toggleLabelSize, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262120)
            val toggleButtonText = DpKt.stringResource(
                if (active) R.string.admin_cust_disable_button else R.string.admin_cust_enable_button,
                composer
            )
            val toggleInvalid = composer.changed(onSessionExpired) or composer.changedInstance(scope) or
                composer.changedInstance(context) or composer.changed(customerId)
            // rememberedValue reads slots in call order, so the three remembered handlers must be
            // requested in the same order on every composition to get their own stored values
            // back.
            var toggleAction = composer.rememberedValue()
            if (toggleInvalid || toggleAction === empty) {
                // Unlike the restart handler, this one captures toggleBusyState, which also drives
                // this button's enabled flag.
                toggleAction = `AdminCustomersScreenKt$AdminCustomerCardScreen$3$1`(context, cardState4, messageState,
                    toggleBusyState, cardState1, cardState2, cardState3, cardState5, cardState6, cardState7,
                    cardState8, cardState9, cardState10, customerId, onSessionExpired, scope)
                composer.updateRememberedValue(toggleAction)
            }
            Premium.AdminTextButton_cf5BqRc(toggleButtonText, toggleAction as Function0<*>,
                if (active) ColorsKt.Danger else ColorsKt.Brand, !(toggleBusyState.value as Boolean), composer, 0, 0)
            composer.end(true)
            Premium.AdminDivider(0, composer)

            // Detach row
            val detachRowModifier = OffsetKt.padding_VpY3zN4(fillMaxWidth, 16.0f, 10.0f)
            val detachRowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 48)
            val detachKeyHash = composer.compositeKeyHashCode.hashCode()
            val detachLocals = composer.currentCompositionLocalScope()
            val detachMaterialized = AbsoluteAlignment.materializeModifier(composer, detachRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, detachRowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, detachLocals, setLocals)
            `BundleKt$$ExternalSyntheticOutline0`.m(detachKeyHash, composer, setKeyHash, composer, deactivatedAssertion)
            Updater.set_impl(composer, detachMaterialized, setModifier)
            val detachLabel = DpKt.stringResource(R.string.admin_cust_detach_label, composer)
            val detachLabelSize = BundleKt.getSp(15)
            TextKt.Text_Nvy7gAk(detachLabel, RowScopeInstance.`weight$default`(), ink, detachLabelSize, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262120)
            val detachButtonText = DpKt.stringResource(R.string.admin_cust_detach_button, composer)
            var detachAction = composer.rememberedValue()
            // Rebuilt only when the slot holds Empty, not when inputs change; it captures nothing
            // but detachDialogState.
            if (detachAction === empty) {
                detachAction = `AdminScreenKt$$ExternalSyntheticLambda3`(detachDialogState, 19)
                composer.updateRememberedValue(detachAction)
            }
            // Danger colour whatever the customer state; enabled while detachBusyState is false.
            Premium.AdminTextButton_cf5BqRc(detachButtonText, detachAction as Function0<*>, ColorsKt.Danger,
                !(detachBusyState.value as Boolean), composer, 48, 0)
            composer.end(true)
            // The message shows under the rows; messageState is cast to String, so it must hold a
            // non-null String here.
            Premium.AdminMessage(messageState.value as String, true, composer, 48)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
