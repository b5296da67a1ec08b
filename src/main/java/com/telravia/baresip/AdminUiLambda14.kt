/*
 * Stores the arguments of one Premium.AdminTextButton_cf5BqRc call and replays that call with each
 * GapComposer passed to invoke.
 */
package com.telravia.baresip

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

class AdminUiLambda14(
    val label: String,
    val onClick: () -> Unit,
    val color: Long,
    val enabled: Boolean,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        changedArg as Int
        // The stored changed gets bit 0 set first, so 2 becomes 3 before
        // Updater.updateChangedFlags.
        Premium.AdminTextButton_cf5BqRc(
            this.label,
            this.onClick,
            this.color,
            this.enabled,
            composer,
            Updater.updateChangedFlags(this.changed or 1),
            this.defaults
        )
        return Unit
    }
}
