/*
 * Holds a nav controller, a callback and a MainScreenKtExternalSyntheticLambda5 value. On invoke
 * it casts the first parameter to GapComposer and calls AboutScreenKt.AdminScreen with them,
 * ignoring the second parameter and returning Unit.
 */
package com.telravia.baresip

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.navigation.NavHostController
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class AdminScreenKtExternalSyntheticLambda15(val arg0: NavHostController, val arg1: Function0<Unit>, val arg2: MainScreenKtExternalSyntheticLambda5, val flags: Int, val classId: Int) : Function2<Any?, Any?, Any?> {

    public override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as GapComposer
        // All three branches make the same call, so classId does not change behaviour; flags gets
        // bit 0 set before Updater.updateChangedFlags.
        when (this.classId) {
            0 -> {
                AboutScreenKt.AdminScreen(this.arg0, this.arg1, this.arg2, composer, Updater.updateChangedFlags(this.flags or 1))
                return Unit
            }
            1 -> {
                AboutScreenKt.AdminScreen(this.arg0, this.arg1, this.arg2, composer, Updater.updateChangedFlags(this.flags or 1))
                return Unit
            }
            else -> {
                AboutScreenKt.AdminScreen(this.arg0, this.arg1, this.arg2, composer, Updater.updateChangedFlags(this.flags or 1))
                return Unit
            }
        }
    }
}
