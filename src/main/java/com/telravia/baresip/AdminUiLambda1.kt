/*
 * Holds the arguments for one of three screen-level calls and replays that call when invoked with
 * a GapComposer. Each constructor fixes classId and fills the untyped slots first to fourth plus
 * flags and extra. invoke switches on classId, casts the slots back to the types that constructor
 * stored, and calls Premium.AdminShell, AlertDialogKt.BasicAlertDialog or MainTabShell. What a
 * slot holds depends on which constructor ran, so any read must match the constructor that wrote
 * it.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.material3.AlertDialogKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController

class AdminUiLambda1 : Function2<Any?, Any?, Any?> {
    /**
     * 0 selects Premium.AdminShell and 1 selects BasicAlertDialog; 2 selects MainTabShell through
     * the else branch.
     */
    val classId: Int
    /**
     * Typed Any? because each classId keeps different types here, and a cast made under the wrong
     * classId throws ClassCastException.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val flags: Int
    /**
     * Passed as the final argument of every call that invoke makes.
     */
    val extra: Int

    constructor(tab: String, onBack: () -> Unit, drawerHeader: @Composable () -> Unit,
                drawerContent: ComposableLambdaImpl,
                changed: Int, defaults: Int) {
        this.classId = 0
        this.first = tab
        this.second = onBack
        this.third = drawerHeader
        this.fourth = drawerContent
        this.flags = changed
        this.extra = defaults
    }

    constructor(context: Context, nav: NavHostController, viewModel: ViewModel,
                content: @Composable () -> Unit, changed: Int, defaults: Int) {
        this.classId = 2
        this.first = context
        this.second = nav
        this.third = viewModel
        this.fourth = content
        this.flags = changed
        this.extra = defaults
    }

    constructor(onDismiss: () -> Unit, modifier: Modifier,
                properties: DialogProperties, content: ComposableLambdaImpl, changed: Int, defaults: Int) {
        this.classId = 1
        // Stores modifier in first and onDismiss in second, the reverse of the parameter order;
        // branch 1 of invoke reads them back the same way.
        this.first = modifier
        this.second = onDismiss
        this.third = properties
        this.fourth = content
        this.flags = changed
        this.extra = defaults
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        changedArg as Int
        // Sets bit 0 of the stored changed bits before Updater.updateChangedFlags, so flags 4
        // becomes 5.
        val changedUpdateFlag = Updater.updateChangedFlags(flags or 1)
        when (classId) {
            0 -> {
                val tab = first as String
                val onBack = second as () -> Unit
                val drawerHeader = third as @Composable () -> Unit
                val drawerContent = fourth as ComposableLambdaImpl
                Premium.AdminShell(
                    tab,
                    onBack,
                    drawerHeader,
                    drawerContent,
                    composer,
                    changedUpdateFlag,
                    extra,
                )
            }
            1 -> {
                val onDismiss = second as () -> Unit
                val modifier = first as Modifier
                val properties = third as DialogProperties
                val content = fourth as ComposableLambdaImpl
                AlertDialogKt.BasicAlertDialog(
                    onDismiss,
                    modifier,
                    properties,
                    content,
                    composer,
                    changedUpdateFlag,
                    extra,
                )
            }
            else -> {
                // Reached by classId 2 and by any value other than 0 or 1.
                val context = first as Context
                val nav = second as NavHostController
                val viewModel = third as ViewModel
                val content = fourth as @Composable () -> Unit
                MainTabShell(
                    context,
                    nav,
                    viewModel,
                    content,
                    composer,
                    changedUpdateFlag,
                    extra,
                )
            }
        }
        // Each branch discards its call's result, and invoke always returns Unit.
        return Unit
    }
}
