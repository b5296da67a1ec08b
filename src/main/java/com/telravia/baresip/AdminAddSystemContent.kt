/*
 * Renders one of three admin widgets chosen by classId: the add-system form with its name and
 * number fields, the sign-in button, or the add-system button. The private constructor stores ten
 * state slots whose meaning depends on classId, and each public constructor fixes classId through
 * its parameter order alone. The form builds a classId 2 instance inside its button row and passes
 * its own states reordered, so the button reads and writes the same name, number, busy and error
 * holders. Slot types are checked only by the casts inside invoke, so a slot of the wrong type
 * fails there.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.CoroutineScope

/** Shared composable content; [classId] selects the add-system form, the sign-in button or the add button. */
@Suppress("UNCHECKED_CAST")
internal class AdminAddSystemContent private constructor(
    private val classId: Int,
    private val context: Context,
    private val scope: CoroutineScope,
    private val onSessionExpired: () -> Unit,
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val third: MutableState<*>,
    private val fourth: MutableState<*>,
    private val fifth: MutableState<String>,
    private val sixth: MutableState<Boolean>,
    private val seventh: MutableState<*>
) {
    /**
     * classId 1, the sign-in button. first must hold a Boolean and second a Number.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        onSessionExpired: () -> Unit,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<String>,
        sixth: MutableState<Boolean>,
        seventh: MutableState<*>
    ) : this(1, context, scope, onSessionExpired, first, second, third, fourth, fifth, sixth, seventh)

    /**
     * classId 0, the add form: first=newName, second=addBusy, third=newNumber, fourth=addError,
     * then errorText, loading, systems.
     */
    constructor(
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        onSessionExpired: () -> Unit,
        scope: CoroutineScope,
        context: Context,
        fifth: MutableState<String>,
        sixth: MutableState<Boolean>,
        seventh: MutableState<*>
    ) : this(0, context, scope, onSessionExpired, first, second, third, fourth, fifth, sixth, seventh)

    /**
     * classId 2, the add button: first=addError, second=addBusy, third=newName, fourth=newNumber.
     * This differs from the form's order.
     */
    constructor(
        onSessionExpired: () -> Unit,
        scope: CoroutineScope,
        context: Context,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<String>,
        sixth: MutableState<Boolean>,
        seventh: MutableState<*>
    ) : this(2, context, scope, onSessionExpired, first, second, third, fourth, fifth, sixth, seventh)

    /**
     * Branches on classId at every recomposition. The value is fixed at construction, so one
     * instance always draws the same widget.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                val nameLabel = stringResource(R.string.admin_systems_name_label)
                // The callback holds the state object, not its value, so remembering it without
                // keys keeps it current.
                val nameChange = remember { StateValueSetter(first, 18) }
                // Both fields are disabled while second (addBusy) is true, so their values cannot
                // change while an add is running.
                AdminField(
                    nameLabel,
                    first.value as String,
                    nameChange,
                    enabled = !(second.value as Boolean)
                )
                val numberLabel = stringResource(R.string.admin_systems_number_label)
                val numberChange = remember { StateValueSetter(third, 19) }
                // The number field gets a hint and numeric input. The text cast throws unless
                // third holds a non-null String.
                AdminField(
                    numberLabel,
                    third.value as String,
                    numberChange,
                    stringResource(R.string.admin_systems_number_hint),
                    numeric = true,
                    enabled = !(second.value as Boolean)
                )
                // fourth is the add error. The same holder goes into the button's first slot, so a
                // message the button writes appears here.
                AdminMessage(fourth.value as String, true)
                AdminButtonRow {
                    // Reorders the form's slots into the add button's order: addError, addBusy,
                    // newName, newNumber.
                    AdminAddSystemContent(
                        onSessionExpired,
                        scope,
                        context,
                        fourth,
                        second,
                        first,
                        third,
                        fifth,
                        sixth,
                        seventh
                    )()
                }
            }

            // first must hold a Boolean and second a Number, or the casts below throw.
            1 -> {
                val label = stringResource(R.string.admin_cust_signin_button)
                // Keys are only the non-state captures. The MutableState holders are stable, so
                // they need no key.
                val onClick = remember(context, scope, onSessionExpired) {
                    AdminSignInClick(
                        context,
                        scope,
                        onSessionExpired,
                        first as MutableState<Boolean>,
                        second,
                        third,
                        fourth,
                        fifth,
                        sixth,
                        seventh
                    )
                }
                // The third argument is true only when second's number, truncated by toInt, is
                // zero or below: 0 or 0.9 give true, while 1 or 30 give false.
                AdminButton(
                    label,
                    onClick,
                    (second.value as Number).toInt() <= 0,
                    first.value as Boolean
                )
            }

            else -> {
                val label = stringResource(R.string.admin_systems_add_button)
                // Keys are only the three non-state captures. The click handler therefore survives
                // the recompositions in which the form builds a fresh nested instance.
                val onClick = remember(onSessionExpired, scope, context) {
                    AdminSystemsAddSystem(
                        onSessionExpired,
                        scope,
                        context,
                        first as MutableState<String>,
                        second as MutableState<Boolean>,
                        third as MutableState<String>,
                        fourth as MutableState<String>,
                        fifth,
                        sixth,
                        seventh as MutableState<List<AdminSystem>>
                    )
                }
                // The third argument is true only if both name and number contain a non-whitespace
                // character, so a name of two spaces makes it false. second (addBusy) is passed
                // last.
                AdminButton(
                    label,
                    onClick,
                    !(third.value as String).isBlank() && !(fourth.value as String).isBlank(),
                    second.value as Boolean
                )
            }
        }
    }
}
