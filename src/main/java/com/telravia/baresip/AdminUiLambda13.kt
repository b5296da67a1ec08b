/*
 * Draws one label inside a row scope at 14 sp, colored with activeColor when active is true and
 * with ColorsKt.TextMuted otherwise.
 */
package com.telravia.baresip

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.core.os.BundleKt

class AdminUiLambda13(val active: Boolean, val activeColor: Long, val text: String) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scopeArg as RowScopeInstance
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        // This check masks bits 0 and 4 instead of 0 and 1: changed 16 gives false, while 17 or 0
        // give true.
        if (composer.shouldExecute(changed and 1, changed and 0x11 != 16)) {
            TextKt.Text_Nvy7gAk(
                text, null, if (active) activeColor else ColorsKt.TextMuted, BundleKt.getSp(14), null, 0L, null,
                0L, 0, false, 0, 0, null, composer, 24576, 0, 262122,
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
