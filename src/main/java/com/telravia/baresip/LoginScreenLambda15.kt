/*
 * Packs sixteen composable or callback bodies behind one Function2 that all share a single
 * MutableState, with a default branch for any classId outside 0 to 15. Most cases take a
 * GapComposer and a changed-flags integer, and skip when the composer allows. Otherwise they build
 * a click or change handler once, cache it in the composer's remembered slot, and pass it with the
 * state's value to a Material or Premium widget. Case 1 instead takes two IntRect values and
 * writes a TransformOrigin into the state. The state's content depends on the case: String for
 * text fields and clear icons, Boolean for the visibility icons. Any other content throws
 * ClassCastException at the cast.
 */
package com.telravia.baresip

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.unit.IntRect
import androidx.core.os.BundleKt
import androidx.core.view.WindowCompat

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class LoginScreenLambda15(
    val state: MutableState<Any?>,
    classId: Int
) : Function2<Any, Any, Any> {

    /**
     * Fixed at construction, so one instance always renders the same case. The nested instances
     * built in cases 2 and 11 use 3 and 12 to draw their icons.
     */
    val classId: Int = classId

    // The second int selects the case; the first one is ignored.
    constructor(state: MutableState<Any?>, i: Int, i1: Int) : this(state, i1)

    override operator fun invoke(o: Any, o1: Any): Any {
        val companion = Modifier
        // rememberedValue returns Composer.Empty for a slot that was never written, which is how
        // each caching case below detects first composition.
        val policy = Composer.Empty
        val unit = Unit
        val state = this.state
        val classId = this.classId

        when (classId) {
            0 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // When the flags and composer allow skipping, the group is skipped and the earlier
                // output stays on screen.
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    // The state must hold a String. PasswordVisualTransformation masks it only on
                    // screen and leaves the stored value unchanged.
                    val value = state.value as String
                    val transformation = PasswordVisualTransformation()
                    val options = KeyboardOptions(0, 8, 123)
                    var o2 = composer.rememberedValue()
                    // There is no changed() key, so the setter is made on the first composition
                    // only and reused after that, still holding the state it was created with.
                    if (o2 == policy) {
                        o2 = StateValueSetter(state, 0)
                        composer.updateRememberedValue(o2)
                    }
                    CardKt.OutlinedTextField(
                        value,
                        o2 as Function1<String, Unit>,
                        null, false, false, null,
                        AboutScreenKt.`lambda$1391849484`,
                        null, null,
                        transformation, options, null, true, 0,
                        0, null, null, composer,
                        1572912, 12779520, 8208316
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            1 -> {
                // o is the first rectangle and is read into the locals ending in 2. o1 is the
                // second, whose edges become the plain locals and against whose size the result is
                // scaled.
                val rect = o as IntRect
                val rect2 = o1 as IntRect
                val left = rect2.left
                val bottom = rect2.bottom
                val right = rect2.right
                val top = rect2.top
                val right2 = rect.right
                val top2 = rect.top
                val bottom2 = rect.bottom
                val left2 = rect.left
                // Transform origin at the centre of the overlap of both rects, relative to the second rect
                val n = if (left < right2) {
                    // If rect2 lies wholly left of rect, the origin goes to its right edge, 1. If
                    // rect2 starts at or past rect's right edge, the outer else gives 0.
                    if (right <= left2) 1f
                    else if (rect2.width != 0) {
                        // Reached only with a nonzero width; a zero-width rect2 yields 0 instead
                        // of dividing by zero. The sum is halved in integer division, so an odd
                        // sum such as 151 becomes 75 before the float divide.
                        val n2 = Math.max(left2, left)
                        val min = Math.min(rect.right, right)
                        ((n2 + min) / 2 - left).toFloat() / rect2.width
                    } else 0f
                } else 0f

                // The vertical fraction follows the same rules with top and bottom. With rect
                // spanning 0 to 50 and rect2 starting at 60, top < bottom2 fails and the result is
                // 0, giving an origin of (0.25, 0). The packed value is wrapped in TransformOrigin
                // again and stored in the state.
                TransformOrigin(
                    ColorKt.TransformOrigin(
                        n,
                        if (top < bottom2) {
                            // rect2 ends at or above rect's top, so the vertical origin is its
                            // bottom edge, 1.
                            if (bottom <= top2) 1f
                            else if (rect2.height != 0) {
                                // Example: rect spans 0 to 100 and rect2 spans 40 to 240, so they
                                // overlap on 40 to 100. (40 + 100) / 2 = 70, minus 40 gives 30,
                                // and over height 200 that gives 0.15.
                                val n3 = Math.max(top2, top)
                                val min2 = Math.min(bottom2, bottom)
                                ((n3 + min2) / 2 - top).toFloat() / rect2.height
                            } else 0f
                        } else 0f
                    )
                ).packedValue.also { state.value = TransformOrigin(it) }

                return unit
            }

            2 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val state = this.state
                    var o2 = composer.rememberedValue()
                    // AdminScreenLambda3 case 13 becomes the click handler. It is remembered
                    // without a key, so later recompositions reuse the first instance.
                    if (o2 == policy) {
                        o2 = AdminScreenLambda3(
                            state,
                            13
                        )
                        composer.updateRememberedValue(o2)
                    }
                    // The icon inside the button is drawn by a nested LoginScreenLambda15 with
                    // classId 3 on the same state. rememberComposableLambda lets the composer keep
                    // one lambda object across recompositions.
                    CardKt.IconButton(
                        o2 as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            659254623,
                            true, LoginScreenLambda15(
                                state, 3
                            ), composer
                        ), composer, 1572870, 62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            3 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val state = this.state
                    val value = state.value
                    // The state must hold a Boolean: true shows the Visibility icon and false
                    // shows VisibilityOff. The content description stays "Visibility" in both.
                    val vector = if (value as Boolean) BundleKt.getVisibility() else DpKt.getVisibilityOff()
                    val description = "Visibility"
                    // The tint is onSurfaceVariant from the current LocalColorScheme, so it
                    // follows the theme in effect where this lambda is composed.
                    val consume = composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
                    IconKt.Icon_ww6aTOc_2(
                        vector,
                        description, null,
                        consume.onSurfaceVariant,
                        composer, 48, 4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            4 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val state = this.state
                    // The clear icon exists only while the text is non-empty.
                    if ((state.value as String).length > 0) {
                        // Each branch opens a replace group with its own key, so switching between
                        // empty and non-empty replaces the slot contents instead of reusing them.
                        // The empty branch still opens and closes a group to keep start and end
                        // calls paired.
                        composer.startReplaceGroup(1078973634)
                        val clear = WindowCompat.getClear()
                        var o2 = composer.rememberedValue()
                        if (o2 == policy) {
                            o2 = AdminScreenLambda3(
                                state,
                                16
                            )
                            composer.updateRememberedValue(o2)
                        }
                        // There is no IconButton here. Taps are handled by a clickable modifier on
                        // the icon itself, which calls AdminScreenLambda3 case 16.
                        val clickable_oSLSa3U =
                            ImageKt.`clickable_oSLSa3U$default`(
                                companion, false, null, o2 as Function0<Unit>, 15
                            )
                        val consume2 =
                            composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
                        IconKt.Icon_ww6aTOc_2(
                            clear, "Clear",
                            clickable_oSLSa3U,
                            consume2.onSurfaceVariant, composer, 48, 0
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1079273466)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            5 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val state = this.state
                    var o2 = composer.rememberedValue()
                    if (o2 == policy) {
                        o2 = AdminScreenLambda3(
                            state,
                            17
                        )
                        composer.updateRememberedValue(o2)
                    }
                    // A text button whose click runs AdminScreenLambda3 case 17. The handler is
                    // built once and never rebuilt.
                    CardKt.TextButton(
                        o2 as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        AboutScreenKt.`lambda$-1198068399`,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            6 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    // The label is looked up from the string resource on each run. value must be a
                    // String, and edits go through AccountsScreenLambda9 case 28.
                    val stringResource2 = DpKt.stringResource(
                        R.string.admin_cust_list_search_label,
                        composer
                    )
                    val value = state.value as String

                    var o2 = composer.rememberedValue()
                    if (o2 == policy) {
                        o2 = AccountsScreenLambda9(state, 28)
                        composer.updateRememberedValue(o2)
                    }

                    Premium.AdminField(
                        stringResource2, value, o2 as Function1<String, Unit>, null, false, false, false, false,
                        composer, 384, 248
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            7 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val stringResource3 = DpKt.stringResource(R.string.admin_cust_delete_button, composer)
                    val state = this.state

                    var o2 = composer.rememberedValue()
                    if (o2 == policy) {
                        o2 = AdminScreenLambda3(state, 20)
                        composer.updateRememberedValue(o2)
                    }

                    // A delete button drawn in the ColorsKt.Danger colour, whose click runs
                    // AdminScreenLambda3 case 20.
                    Premium.AdminButton_yrwZFoE(
                        stringResource3, o2 as Function0<Unit>, false, false, ColorsKt.Danger,
                        composer, 48, 12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            8 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val state = this.state
                    // Same structure as case 4, but the clear action is CallsScreenLambda46 case
                    // 20. The group keys differ, so the two cases do not share slots.
                    if ((state.value as String).length > 0) {
                        composer.startReplaceGroup(1106291116)

                        val clear = WindowCompat.getClear()

                        var o2 = composer.rememberedValue()
                        if (o2 == policy) {
                            o2 = CallsScreenLambda46(state, 20)
                            composer.updateRememberedValue(o2)
                        }

                        val modifier = ImageKt.`clickable_oSLSa3U$default`(
                            Modifier, false, null, o2 as Function0<Unit>, 15
                        )

                        val onSurfaceVariant =
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                        IconKt.Icon_ww6aTOc_2(clear, "Clear", modifier, onSurfaceVariant, composer, 48, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1106618817)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            9 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val state = this.state
                    var o2 = composer.rememberedValue()
                    if (o2 == policy) {
                        o2 = CallsScreenLambda46(state, 19)
                        composer.updateRememberedValue(o2)
                    }
                    // NewRule receives only the handler, CallsScreenLambda46 case 19, and nothing
                    // else from the state.
                    Premium.NewRule(o2 as Function0<Unit>, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            10 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val state = this.state
                    if ((state.value as String).length > 0) {
                        composer.startReplaceGroup(1921521575)
                        val clear = WindowCompat.getClear()
                        // Unlike the other clear icons, this handler is keyed on the state object,
                        // so passing a different MutableState rebuilds CallsScreenLambda46 case 24
                        // around it. The icon has no content description and uses
                        // contactNumberColor.
                        val changed = composer.changed(state)
                        var o2 = composer.rememberedValue()
                        if (changed || o2 == policy) {
                            o2 = CallsScreenLambda46(state, 24)
                            composer.updateRememberedValue(o2)
                        }
                        IconKt.Icon_ww6aTOc_2(
                            clear, null,
                            ImageKt.`clickable_oSLSa3U$default`(companion, false, null, o2 as Function0<Unit>, 15),
                            ContactsScreenKt.contactNumberColor, composer, 3120, 0
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-562133067)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            11 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    var o2 = composer.rememberedValue()
                    if (o2 == policy) {
                        o2 = CallsScreenLambda46(state, 25)
                        composer.updateRememberedValue(o2)
                    }
                    // The same eye-icon button as case 2, but the click runs CallsScreenLambda46
                    // case 25 and the icon comes from case 12.
                    CardKt.IconButton(
                        o2 as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            783547383,
                            true, LoginScreenLambda15(
                                state,
                                12
                            ), composer
                        ), composer, 1572870, 62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            12 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val state = this.state
                    val value = state.value
                    val vector = if (value as Boolean) BundleKt.getVisibility() else DpKt.getVisibilityOff()
                    val consume = composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
                    IconKt.Icon_ww6aTOc_2(
                        vector,
                        "Visibility", null,
                        consume.onSurfaceVariant,
                        composer, 48, 4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            13 -> {
                // Cases 13 to 15 do no skip check and never read o1. They call the sheet directly
                // with the state and a fixed flag value from Updater.updateChangedFlags.
                Premium.UsageSheet(
                    state,
                    o as GapComposer,
                    Updater.updateChangedFlags(7)
                )
                return unit
            }

            14 -> {
                Premium.PremiumSheet(
                    state,
                    o as GapComposer,
                    Updater.updateChangedFlags(7)
                )
                return unit
            }

            15 -> {
                // Identical to case 14, so both classIds lead to PremiumSheet.
                Premium.PremiumSheet(
                    state,
                    o as GapComposer,
                    Updater.updateChangedFlags(7)
                )
                return unit
            }

            else -> {
                // Reached for every classId above 15 or below 0. It is the same password field as
                // case 0, but with StateValueSetter case 28 as the change handler and a
                // different label.
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    val value = state.value as String
                    val transformation = PasswordVisualTransformation()
                    val options = KeyboardOptions(0, 8, 123)
                    var o2 = composer.rememberedValue()
                    if (o2 == policy) {
                        // As in case 0, the setter is remembered without a key, so the first
                        // StateValueSetter stays in use.
                        o2 = StateValueSetter(state, 28)
                        composer.updateRememberedValue(o2)
                    }
                    CardKt.OutlinedTextField(
                        value,
                        o2 as Function1<String, Unit>,
                        null, false, false, null,
                        AboutScreenKt.`lambda$-2122344918`,
                        null, null,
                        transformation, options, null, true, 0,
                        0, null, null, composer,
                        1572912, 12779520, 8208316
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
