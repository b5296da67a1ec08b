/*
 * Draws a text button as a composable lambda, and classId picks which of two variants is used.
 * classId 0 uses LoginScreenLambda5 case 0 as the click handler with one content lambda. Any other
 * classId uses LoginScreenLambda5 case 1 with a different content lambda. In both variants the
 * handler wraps function, state and state1, is stored in the composer's remembered slot, and is
 * rebuilt only when function differs from the previous composition.
 */
package com.telravia.baresip

import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class LoginScreenLambda14(
    val function: Function0<Unit>,
    val state: MutableState<String>,
    val state1: MutableState<Boolean>,
    val classId: Int
) : Function2<Any?, Any?, Any> {

    override fun invoke(o: Any?, o1: Any?): Any {
        val unit = Unit
        val policy = Composer.Empty

        when (classId) {
            0 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // The changed-flags integer arrives in o1, and its low bits, together with the
                // composer, decide whether to emit the button or skip the group and keep what was
                // drawn before.
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    // changed() records function in the slot table and reports whether it differs
                    // from last time. Together with the Empty check, the handler is rebuilt on
                    // first composition or after function changes, and otherwise the cached
                    // LoginScreenLambda5 is reused.
                    val changed = composer.changed(function)
                    var o2 = composer.rememberedValue()
                    if (changed || o2 == policy) {
                        o2 = LoginScreenLambda5(function, state, state1, 0)
                        composer.updateRememberedValue(o2)
                    }
                    CardKt.TextButton(
                        o2 as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        AboutScreenKt.`lambda$1111144558`,
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            else -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val changed = composer.changed(function)
                    var o2 = composer.rememberedValue()
                    if (changed || o2 == policy) {
                        // Only the handler's case number and the button content differ from case
                        // 0.
                        o2 = LoginScreenLambda5(function, state, state1, 1)
                        composer.updateRememberedValue(o2)
                    }
                    CardKt.TextButton(
                        o2 as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        AboutScreenKt.`lambda$-438911988`,
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
