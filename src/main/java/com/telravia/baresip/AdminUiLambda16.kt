/*
 * Captures the arguments of one Premium.AdminField call so that call can be replayed later, with
 * those same values, as a (Composer, Int) lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.telravia.baresip

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class AdminUiLambda16(
    val function: String?,
    val modifier: String?,
    val className: ((String) -> Unit)?,
    val cacheObj: String?,
    val flag0: Boolean,
    val flag1: Boolean,
    val flag2: Boolean,
    val flag3: Boolean,
    val changedFlags: Int,
    val flags: Int
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored: the stored flags, with bit 0 set, go through
        // updateChangedFlags instead.
        val int = updateChangedFlags(changedFlags or 1)
        Premium.AdminField(function, modifier, className, cacheObj, flag0, flag1, flag2, flag3, composer, int, flags)
    }
}
