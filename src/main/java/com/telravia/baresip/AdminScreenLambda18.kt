/*
 * Draws one of four Compose UI blocks, picked by classId, each time an instance is invoked with a
 * composer and a changed-flags integer. Each secondary constructor fixes classId and packs its
 * arguments into f0 to f5 in its own order. invoke casts them back by the same positions, so a
 * constructor and its branch must be changed together. Branch 0 lays out a scaffold, branch 1
 * forwards to AccountScreen, branch 2 wraps content in a card, and any other classId builds
 * settings rows. Click handlers are cached in the composer's remembered slots and are rebuilt only
 * when the inputs they capture change.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.DpKt
import androidx.core.os.BundleKt
import androidx.core.os.`BundleKt$$ExternalSyntheticOutline0`
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content shared by several screens; [classId] selects which one is drawn.
 */
class AdminScreenLambda18 private constructor(
    val classId: Int,
    val f0: Any?,
    val f1: Any?,
    val f2: Any?,
    val f3: Any?,
    val f4: Any?,
    val f5: Any?,
) : Function2<Any?, Any?, Unit> {
    /**
     * Builds the classId 1 instance. The first Function0 goes into f0 and reaches AccountScreen as
     * its third argument. model and controller fill f1 and f2, and the second Function0 and both
     * strings fill f3 to f5.
     */
    constructor(
        model: AccountViewModel,
        controller: NavHostController,
        function: Function0<Unit>,
        function1: Function0<Unit>,
        s: String,
        s1: String,
        i: Int
    ) : this(
        1,
        function,
        model,
        controller,
        function1,
        s,
        s1,
    )

    /**
     * Builds the classId 2 instance. function1 is moved to the front into f0 because invoke reads
     * f0 as a Function0 before branching. The other arguments keep their order in f1 to f5.
     */
    constructor(
        s: String,
        list: List<*>,
        function: Function1<*, *>,
        state: MutableState<*>,
        s1: String,
        function1: Function0<Unit>
    ) : this(
        2,
        function1,
        s,
        list,
        function,
        state,
        s1,
    )

    /**
     * Builds the classId 0 instance, storing the arguments in f0 to f5 in the order given.
     */
    constructor(
        function: Function0<Unit>,
        context: Context,
        controller: NavHostController,
        lambda: `MainScreenKt$$ExternalSyntheticLambda5`,
        state: MutableState<*>,
        state1: MutableState<*>
    ) : this(
        0,
        function,
        context,
        controller,
        lambda,
        state,
        state1,
    )

    /**
     * Builds the classId 3 instance. controller is stored in f2, ahead of scope, s and model, and
     * the else branch of invoke reads it back from f2, so reordering here must be mirrored there.
     */
    constructor(
        function: Function0<Unit>,
        context: Context,
        scope: CoroutineScope,
        s: String,
        model: ViewModel,
        controller: NavHostController
    ) : this(
        3,
        function,
        context,
        controller,
        scope,
        s,
        model,
    )

    /**
     * p1 must be a GapComposer in every branch, and p2 an Int everywhere except branch 1, which
     * never reads p2. A wrong type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Unit  {
        // This cast runs before the branch, so every constructor must place a Function0 in f0,
        // whatever its classId.
        val function = this.f0 as Function0<Unit>
        when (this.classId) {
        0 -> {
            val context = this.f1 as Context
            val controller = this.f2 as NavHostController
            val lambda = this.f3 as `MainScreenKt$$ExternalSyntheticLambda5`
            val state = this.f4 as MutableState<*>
            val state1 = this.f5 as MutableState<*>
            val composer = p1 as GapComposer
            val intValue = p2 as Int
            // shouldExecute decides from the low bits of p2 whether this group must run. When it
            // returns false, the group is skipped instead of rebuilt.
            if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                // imePadding on a full-size modifier shrinks the scaffold's area while the soft
                // keyboard is shown.
                val modifier = OffsetKt.imePadding(SizeKt.FillWholeMaxSize)
                val background = ColorsKt.PageBackground
                // Both slot lambdas go through rememberComposableLambda under fixed keys, which
                // keeps them as stable instances across recompositions. The first captures only
                // f0, and the second captures the context, controller, lambda and both states.
                CardKt.Scaffold_TvnljyQ(
                    modifier,
                    Expect_jvmKt.rememberComposableLambda(
                        146517474, true,
                        `AdminUiKt$$ExternalSyntheticLambda18`(function, 6), composer
                    ),
                    null, null, null, 0,
                    background, 0L, null,
                    Expect_jvmKt.rememberComposableLambda(
                        -728410899, true,
                        `MainScreenKt$$ExternalSyntheticLambda8`(context, controller, lambda, state, state1),
                        composer
                    ),
                    composer, 805306416, 444
                )
            } else {
                // Skipping must still advance the composer past this group, or the following
                // groups would read the wrong slots.
                composer.skipToGroupEnd()
            }
        }

        1 -> {
            val model = this.f1 as AccountViewModel
            val controller = this.f2 as NavHostController
            val function1 = this.f3 as Function0<Unit>
            val s = this.f4 as String
            val s1 = this.f5 as String
            val composer = p1 as GapComposer
            // No skip check is made here. AccountScreen is called on every invocation, with flags
            // computed from a fixed value rather than taken from p2.
            val updateChangedFlags = Updater.updateChangedFlags(9)
            AccountScreenKt.AccountScreen(model, controller, function, function1, s, s1, composer,
                updateChangedFlags)
        }

        2 -> {
            val s = this.f1 as String
            val list = this.f2 as List<*>
            val function1 = this.f3 as Function1<*, *>
            val state = this.f4 as MutableState<*>
            val s1 = this.f5 as String
            val composer = p1 as GapComposer
            val intValue = p2 as Int
            if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                // The card fills the width, with 16 padding on the start, top and end sides and
                // none at the bottom. Its colour is read from LocalColorScheme during composition,
                // so it follows the current theme.
                CardKt.Card(
                    OffsetKt.padding_qDBjuR0(SizeKt.FillWholeMaxWidth, 16.0f, 16.0f, 16.0f, 0.0f),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16.0f),
                    CardKt.cardColors_ro_MJ88(
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surfaceVariant,
                        composer, 24576
                    ),
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        -617107094, true,
                        `CustomElements$$ExternalSyntheticLambda4`(s, list, function1, state, s1, function),
                        composer
                    ),
                    composer, 196608
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        else -> {
            // Settings rows: how it works, share, update check and logout
            val context = this.f1 as Context
            // Reads are by position: f3 holds the scope and f2 the controller, matching the
            // classId 3 constructor.
            val scope = this.f3 as CoroutineScope
            val s = this.f4 as String
            val model = this.f5 as ViewModel
            val controller = this.f2 as NavHostController
            val composer = p1 as GapComposer
            val intValue = p2 as Int
            val start = OffsetKt.Start
            val vertical = Alignment.Companion.CenterVertically
            if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                val element = SizeKt.FillWholeMaxWidth
                // On first composition rememberedValue returns Composer.Empty, so the handler is
                // created. Later it is recreated only when function differs from the last
                // composition.
                val changed = composer.changed(function)
                var howItWorksClick = composer.rememberedValue()
                val policy = Composer.Companion.Empty
                if (changed || howItWorksClick === policy) {
                    howItWorksClick = `MainScreenKt$$ExternalSyntheticLambda32`(function, 11)
                    composer.updateRememberedValue(howItWorksClick)
                }
                // clickable is applied before padding, so the 16 by 14 padding lies inside the
                // touch area and the whole padded row responds to taps.
                val modifier = OffsetKt.padding_VpY3zN4(
                    ImageKt.`clickable_oSLSa3U$default`(element, false, null, howItWorksClick as Function0<Unit>, 15),
                    16.0f, 14.0f
                )
                // The row places its children from the start edge, centred vertically.
                val rowPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 48)
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Companion.Constructor
                // While inserting, a fresh layout node is created; otherwise the existing node is
                // reused. Either way the setters below then write its measure policy, locals, key
                // hash and modifier.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                Updater.set_impl(composer, localMap, setLocals)
                val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                Updater.set_impl(composer, hashCode, setKeyHash)
                val applyOnDeactivated = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, applyOnDeactivated)
                val setModifier = ComposeUiNode.Companion.SetModifier
                val weightElement = `AdminApi$$ExternalSyntheticOutline0`.m(composer, materialized, setModifier,
                    1.0f, true)
                val top = OffsetKt.Top
                val horizontal = Alignment.Companion.Start
                // The inner column stacks the title above the subtitle, aligned to the start.
                val columnPolicy = ColumnKt.columnMeasurePolicy(top, horizontal, composer, 0)
                val hashCode1 = composer.compositeKeyHashCode.hashCode()
                val localMap1 = composer.currentCompositionLocalScope()
                // The column's modifier comes from the value returned by the call above, not from
                // the row's modifier.
                val materialized1 = AbsoluteAlignment.materializeModifier(composer, weightElement)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                Updater.set_impl(composer, localMap1, setLocals)
                `BundleKt$$ExternalSyntheticOutline0`.m(hashCode1, composer, setKeyHash, composer, applyOnDeactivated)
                Updater.set_impl(composer, materialized1, setModifier)
                // Strings are resolved on each composition, so a locale change shows up on the
                // next recomposition.
                val howItWorksTitle = DpKt.stringResource(R.string.settings_how_it_works, composer)
                val titleSize = BundleKt.getSp(15)
                val titleColor = SettingsScreenKt.SettingsTitleColor
                TextKt.Text_Nvy7gAk(howItWorksTitle, null, titleColor, titleSize, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 24960, 0, 262122)
                val howItWorksSubtitle = DpKt.stringResource(R.string.settings_how_it_works_sub, composer)
                val subtitleSize = BundleKt.getSp(12)
                val subtitleColor = SettingsScreenKt.SettingsSubtitleColor
                TextKt.Text_Nvy7gAk(howItWorksSubtitle, null, subtitleColor, subtitleSize, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 24960, 0, 262122)
                // Two ends close the column and then the row, matching the two startReusableNode
                // calls of this row.
                composer.end(true)
                composer.end(true)
                SettingsScreenKt.`SettingsContent$RowDivider`(composer)

                val shareText = DpKt.stringResource(R.string.settings_share_text, composer)
                val shareChooser = DpKt.stringResource(R.string.settings_share_chooser, composer)
                // Uses non-short-circuit or so that every changed call runs and records its value
                // in its slot. Short-circuiting would leave slots unvisited and misalign later
                // reads. The share handler is rebuilt when the context instance or either string
                // changes.
                val shareChanged = composer.changedInstance(context) or composer.changed(shareText) or
                    composer.changed(shareChooser)
                var shareClick = composer.rememberedValue()
                if (shareChanged || shareClick === policy) {
                    shareClick = `SettingsScreenKt$$ExternalSyntheticLambda44`(context, shareText, shareChooser, 0)
                    composer.updateRememberedValue(shareClick)
                }
                val shareModifier = OffsetKt.padding_VpY3zN4(
                    ImageKt.`clickable_oSLSa3U$default`(element, false, null, shareClick as Function0<Unit>, 15),
                    16.0f, 14.0f
                )
                // The share row repeats the row-plus-column node structure of the first row, with
                // its own handler and texts.
                val shareRowPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 48)
                val hashCode2 = composer.compositeKeyHashCode.hashCode()
                val localMap2 = composer.currentCompositionLocalScope()
                val materialized2 = AbsoluteAlignment.materializeModifier(composer, shareModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, shareRowPolicy, setMeasurePolicy)
                Updater.set_impl(composer, localMap2, setLocals)
                `BundleKt$$ExternalSyntheticOutline0`.m(hashCode2, composer, setKeyHash, composer, applyOnDeactivated)
                val shareWeightElement = `AdminApi$$ExternalSyntheticOutline0`.m(composer, materialized2,
                    setModifier, 1.0f, true)
                val shareColumnPolicy = ColumnKt.columnMeasurePolicy(top, horizontal, composer, 0)
                val hashCode3 = composer.compositeKeyHashCode.hashCode()
                val localMap3 = composer.currentCompositionLocalScope()
                val materialized3 = AbsoluteAlignment.materializeModifier(composer, shareWeightElement)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, shareColumnPolicy, setMeasurePolicy)
                Updater.set_impl(composer, localMap3, setLocals)
                `BundleKt$$ExternalSyntheticOutline0`.m(hashCode3, composer, setKeyHash, composer, applyOnDeactivated)
                Updater.set_impl(composer, materialized3, setModifier)
                TextKt.Text_Nvy7gAk(DpKt.stringResource(R.string.settings_share, composer), null, titleColor,
                    BundleKt.getSp(15), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122)
                TextKt.Text_Nvy7gAk(DpKt.stringResource(R.string.settings_share_sub, composer), null, subtitleColor,
                    BundleKt.getSp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122)
                composer.end(true)
                composer.end(true)
                SettingsScreenKt.`SettingsContent$RowDivider`(composer)

                // versionText starts empty and is only overwritten when the package lookup returns
                // a non-null versionName.
                var versionText = ""
                // The updating flag is remembered with no keys, so it survives recompositions and
                // starts as false.
                var rememberedUpdating = composer.rememberedValue()
                if (rememberedUpdating === policy) {
                    rememberedUpdating = Updater.`mutableStateOf$default`(false)
                    composer.updateRememberedValue(rememberedUpdating)
                }
                val updatingState = rememberedUpdating as MutableState<*>
                // The version is remembered without keys. The package lookup runs only while the
                // slot is empty, and later recompositions reuse the cached string even if context
                // changes.
                var rememberedVersion = composer.rememberedValue()
                if (rememberedVersion === policy) {
                    // The version stays empty when the package lookup fails
                    try {
                        val versionName = context.packageManager
                            .getPackageInfo(context.packageName, 0).versionName
                        if (versionName != null) {
                            versionText = versionName
                        }
                    } catch (e: Exception) {
                    }
                    composer.updateRememberedValue(versionText)
                    rememberedVersion = versionText
                }
                val version = rememberedVersion as String
                val noUpdate = DpKt.stringResource(R.string.settings_update_none, composer)
                val updateError = DpKt.stringResource(R.string.settings_update_error, composer)
                val fullWidth = SizeKt.FillWholeMaxWidth
                // While updatingState holds true, the update row is passed enabled = false and its
                // clicks are not handled.
                val enabled = !(updatingState.value as Boolean)
                // The update handler is rebuilt when the scope, context, s or either message
                // string changes. Again, or keeps every changed call running.
                val updateChanged = composer.changedInstance(scope) or composer.changedInstance(context) or
                    composer.changed(s) or composer.changed(updateError) or composer.changed(noUpdate)
                var updateClick = composer.rememberedValue()
                if (updateChanged || updateClick === policy) {
                    // The handler captures the same updatingState instance that the row reads for
                    // enabled.
                    val lambda = `SettingsScreenKt$$ExternalSyntheticLambda31`(scope, updatingState, context, s,
                        updateError, noUpdate, 0)
                    composer.updateRememberedValue(lambda)
                    updateClick = lambda
                }
                val updateModifier = OffsetKt.padding_VpY3zN4(
                    ImageKt.`clickable_oSLSa3U$default`(fullWidth, enabled, null, updateClick as Function0<Unit>, 14),
                    16.0f, 14.0f
                )
                // This row opens a single node with no inner column, so it is closed by one end
                // call.
                val updateRowPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 48)
                val hashCode4 = composer.compositeKeyHashCode.hashCode()
                val localMap4 = composer.currentCompositionLocalScope()
                val materialized4 = AbsoluteAlignment.materializeModifier(composer, updateModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, updateRowPolicy, setMeasurePolicy)
                Updater.set_impl(composer, localMap4, setLocals)
                Updater.set_impl(composer, hashCode4, setKeyHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, materialized4, setModifier)
                val updateTitle = DpKt.stringResource(R.string.settings_update_title, composer)
                val updateTitleSize = BundleKt.getSp(15)
                val updateTitleColor = SettingsScreenKt.SettingsTitleColor
                // The weight of 1 lets the title take the leftover width, which pushes the version
                // text to the end of the row.
                TextKt.Text_Nvy7gAk(updateTitle, LayoutWeightElement(1.0f, true), updateTitleColor, updateTitleSize,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262120)
                val versionSize = BundleKt.getSp(12)
                TextKt.Text_Nvy7gAk(version, null, SettingsScreenKt.SettingsSubtitleColor, versionSize, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 24966, 0, 262122)
                // A single end closes the update row's only node.
                composer.end(true)
                SettingsScreenKt.`SettingsContent$RowDivider`(composer)

                // The dialog flag is remembered without keys and starts false, so the dialog is
                // hidden on first composition.
                var rememberedLogoutDialog = composer.rememberedValue()
                if (rememberedLogoutDialog === policy) {
                    rememberedLogoutDialog = Updater.`mutableStateOf$default`(false)
                    composer.updateRememberedValue(rememberedLogoutDialog)
                }
                val logoutDialog = rememberedLogoutDialog as MutableState<Boolean>
                if (logoutDialog.value) {
                    // The two branches open replace groups with different keys. Toggling the
                    // dialog therefore swaps one group for the other, leaving the slots of later
                    // rows in place.
                    composer.startReplaceGroup(670956429)
                    val elements = CustomElements
                    val confirmTitle = DpKt.stringResource(R.string.logout_confirm_title, composer)
                    val confirmMessage = DpKt.stringResource(R.string.logout_confirm_message, composer)
                    val cancelText = DpKt.stringResource(R.string.logout_cancel, composer)
                    val confirmText = DpKt.stringResource(R.string.logout_confirm_button, composer)
                    // The confirm handler is rebuilt when the context, model or controller
                    // instance changes.
                    val logoutChanged = composer.changedInstance(context) or composer.changedInstance(model) or
                        composer.changedInstance(controller)
                    var confirmLogout = composer.rememberedValue()
                    if (logoutChanged || confirmLogout === policy) {
                        confirmLogout = `MainScreenKt$$ExternalSyntheticLambda21`(context, model, controller, 19)
                        composer.updateRememberedValue(confirmLogout)
                    }
                    // AlertDialog is given the logoutDialog state object itself, together with the
                    // title, message, cancel and confirm texts and the confirm handler.
                    elements.AlertDialog(logoutDialog, confirmTitle, confirmMessage, cancelText, null, null, null,
                        null, null, confirmText, confirmLogout as Function0<Unit>, composer, 6, 496)
                    composer.end(false)
                } else {
                    // An empty group under its own key stands in for the dialog while the flag is
                    // false.
                    composer.startReplaceGroup(-674304020)
                    composer.end(false)
                }
                // The logout click handler is created once with no keys, since its only capture,
                // logoutDialog, is itself a remembered, stable instance.
                var logoutClick = composer.rememberedValue()
                if (logoutClick === policy) {
                    logoutClick = `LoginScreenKt$$ExternalSyntheticLambda13`(logoutDialog, 9)
                    composer.updateRememberedValue(logoutClick)
                }
                val logoutModifier = OffsetKt.padding_VpY3zN4(
                    ImageKt.`clickable_oSLSa3U$default`(fullWidth, false, null, logoutClick as Function0<Unit>, 15),
                    16.0f, 14.0f
                )
                // The logout row opens a single node holding one text, closed by the final end
                // call.
                val logoutRowPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 48)
                val hashCode5 = composer.compositeKeyHashCode.hashCode()
                val localMap5 = composer.currentCompositionLocalScope()
                val materialized5 = AbsoluteAlignment.materializeModifier(composer, logoutModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, logoutRowPolicy, setMeasurePolicy)
                Updater.set_impl(composer, localMap5, setLocals)
                `BundleKt$$ExternalSyntheticOutline0`.m(hashCode5, composer, setKeyHash, composer, applyOnDeactivated)
                Updater.set_impl(composer, materialized5, setModifier)
                val logoutText = DpKt.stringResource(R.string.logout, composer)
                val logoutSize = BundleKt.getSp(15)
                // The logout label uses SettingsDestructiveColor instead of the title colour used
                // by the other rows.
                TextKt.Text_Nvy7gAk(logoutText, null, SettingsScreenKt.SettingsDestructiveColor, logoutSize, null,
                    0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122)
                composer.end(true)
            } else {
                // Skipping keeps the composer aligned with this group's end when all four rows can
                // be skipped.
                composer.skipToGroupEnd()
            }
        }
    }
    }
}
