/*
 * Packs up to six arguments and a flags value into a two-parameter function that replays them into
 * one of six composable calls. Each constructor fixes classId and fills arg0 to arg5 in its own
 * order. invoke casts its first parameter to GapComposer, ignores the second, branches on classId,
 * casts the slots back to that constructor's types and returns Unit. A constructor and its branch
 * must agree on which slot holds which value, or the casts fail when invoke runs.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CardKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.NavHostController
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class AdminScreenKtExternalSyntheticLambda10 : Function2<Any?, Any?, Any?> {
    // Selects which composable invoke() calls with the captured arguments
    val classId: Int
    /**
     * Raw changed-flags value; most branches set bit 0 before Updater.updateChangedFlags, but
     * branches 1 and 2 handle it differently.
     */
    val flags: Int
    /**
     * Untyped slots whose meaning depends on classId; only the matching branch of invoke reads
     * them.
     */
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?
    val arg5: Any?

    constructor(context: Context, controller: NavHostController, values: PaddingValues, lambda: MainScreenKtExternalSyntheticLambda5, function0: Function0<Unit>, function02: Function0<Unit>, flags: Int) {
        this.classId = 0
        this.arg0 = context
        this.arg1 = controller
        this.arg2 = values
        this.arg3 = lambda
        this.arg4 = function0
        this.arg5 = function02
        this.flags = flags
    }

    /**
     * The leading flags value is kept for ScaffoldLayout_FMILGgc's first argument rather than
     * being folded into the changed flags.
     */
    constructor(flags: Int, function2: Function2<*, *, *>, modifier: ComposableLambdaImpl, windowInsets: Function2<*, *, *>, shape: Function2<*, *, *>, insets: WindowInsets, function: Function2<*, *, *>, updateChangedFlags: Int) {
        this.classId = 1
        this.flags = flags
        this.arg0 = function2
        this.arg1 = modifier
        this.arg2 = windowInsets
        this.arg3 = shape
        this.arg4 = insets
        this.arg5 = function
    }

    constructor(modifier: ComposableLambdaImpl, function3: Any?, actionDescription2: Boolean?, first: Any?, second: Any?, third: Any?, flags: Int) {
        this.classId = 2
        this.arg0 = modifier
        this.arg1 = function3
        this.arg2 = actionDescription2
        this.arg3 = first
        this.arg4 = second
        this.arg5 = third
        this.flags = flags
    }

    /**
     * The Function0 values are spread out of order: function01 and function02 go to arg4 and arg5,
     * and function03 to function05 go to arg1 through arg3; branch 3 reads arg4, arg5, arg1, arg2,
     * arg3, which restores the parameter order.
     */
    constructor(onSelect: Function1<*, *>, function01: Function0<Unit>, function02: Function0<Unit>, function03: Function0<Unit>, function04: Function0<Unit>, function05: Function0<Unit>, flags: Int) {
        this.classId = 3
        this.arg0 = onSelect
        this.arg4 = function01
        this.arg5 = function02
        this.arg1 = function03
        this.arg2 = function04
        this.arg3 = function05
        this.flags = flags
    }

    /**
     * viewModel and values are stored in arg3 and arg2, swapped from parameter order; branch 4
     * swaps them back when calling CallsContent.
     */
    constructor(context: Context, navController: NavHostController, viewModel: ViewModel, values: PaddingValues, userAgent: UserAgent, mutableState: MutableState<*>, flags: Int) {
        this.classId = 4
        this.arg0 = context
        this.arg1 = navController
        this.arg3 = viewModel
        this.arg2 = values
        this.arg4 = userAgent
        this.arg5 = mutableState
        this.flags = flags
    }

    /**
     * viewModel lands in arg3 and navController in arg1, and the else branch passes arg0, arg3,
     * arg1, so ContactContent gets context, viewModel, navController in this constructor's order.
     */
    constructor(context: Context, viewModel: ViewModel, navController: NavHostController, values: PaddingValues, screenState: ScreenState, function1: Function1<*, *>, flags: Int) {
        this.classId = 5
        this.arg0 = context
        this.arg3 = viewModel
        this.arg1 = navController
        this.arg2 = values
        this.arg4 = screenState
        this.arg5 = function1
        this.flags = flags
    }

    public override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as GapComposer
        when (this.classId) {
            0 -> {
                // Bit 0 is forced on before Updater.updateChangedFlags, so for flags 4 the value
                // passed in is 5.
                AboutScreenKt.AdminContent(this.arg0 as Context, this.arg1 as NavHostController, this.arg2 as PaddingValues, this.arg3 as MainScreenKtExternalSyntheticLambda5, this.arg4 as Function0<Unit>, this.arg5 as Function0<Unit>, composer, Updater.updateChangedFlags(this.flags or 1))
                return Unit
            }
            1 -> {
                // Unlike the other branches, the stored flags go in as a plain argument and the
                // changed flags come from the constant 1 alone.
                CardKt.ScaffoldLayout_FMILGgc(this.flags, this.arg0 as Function2<*, *, *>, this.arg1 as ComposableLambdaImpl, this.arg2 as Function2<*, *, *>, this.arg3 as Function2<*, *, *>, this.arg4 as WindowInsets, this.arg5 as Function2<*, *, *>, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            2 -> {
                // Here bit 0 is ORed after Updater.updateChangedFlags rather than before, so dirty
                // always has bit 0 set whatever that call returns.
                val dirty = Updater.updateChangedFlags(this.flags) or 1
                val temp = this.arg2 as Boolean?
                (this.arg0 as ComposableLambdaImpl).invoke(this.arg1, temp, this.arg3, this.arg4, this.arg5, composer, dirty)
                return Unit
            }
            3 -> {
                AboutScreenKt.AdminCustomerListScreen(this.arg0 as Function1<*, *>, this.arg4 as Function0<Unit>, this.arg5 as Function0<Unit>, this.arg1 as Function0<Unit>, this.arg2 as Function0<Unit>, this.arg3 as Function0<Unit>, composer, Updater.updateChangedFlags(this.flags or 1))
                return Unit
            }
            4 -> {
                Premium.CallsContent(this.arg0 as Context, this.arg1 as NavHostController, this.arg3 as ViewModel, this.arg2 as PaddingValues, this.arg4 as UserAgent, this.arg5 as MutableState<*>, composer, Updater.updateChangedFlags(this.flags or 1))
                return Unit
            }
            else -> {
                ContactScreenKt.ContactContent(this.arg0 as Context, this.arg3 as ViewModel, this.arg1 as NavHostController, this.arg2 as PaddingValues, this.arg4 as ScreenState, this.arg5 as Function1<*, *>, composer, Updater.updateChangedFlags(this.flags or 1))
                return Unit
            }
        }
    }
}
