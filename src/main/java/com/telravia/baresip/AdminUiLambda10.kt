/*
 * Captures the arguments of one Premium.AdminButton_yrwZFoE call and repeats that call each time
 * invoke is given a GapComposer, with the same label, onClick, enabled, primary, color and
 * defaults.
 */
package com.telravia.baresip

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

class AdminUiLambda10(
    val label: String,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val primary: Boolean,
    val color: Long,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        changedArg as Int
        // The stored changed gets bit 0 set before Updater.updateChangedFlags, so a changed of 0
        // is passed on as 1.
        Premium.AdminButton_yrwZFoE(
            this.label,
            this.onClick,
            this.enabled,
            this.primary,
            this.color,
            composer,
            Updater.updateChangedFlags(this.changed or 1),
            this.defaults
        )
        return Unit
    }
}
