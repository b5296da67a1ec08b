package com.telravia.baresip

import android.content.Context

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.CoroutineScope

/**
 * Body shared by two buttons: the confirming text button of the customer screen ([classId] 0)
 * and the PIN submit button of the admin security screen ([classId] 1).
 */
@Suppress("UNCHECKED_CAST")
internal class AdminDeleteOrPinButton private constructor(
    private val classId: Int,
    private val onDone: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val first: Any,
    private val second: Any,
    private val pinState: MutableState<String>,
    private val busyState: MutableState<*>,
    private val nameState: MutableState<String>,
    private val valueState: MutableState<String>
) {

    constructor(
        onDone: () -> Unit,
        scope: CoroutineScope,
        context: Context,
        pin: String,
        onSubmit: () -> Unit,
        pinState: MutableState<String>,
        busyState: MutableState<Boolean>,
        nameState: MutableState<String>,
        valueState: MutableState<String>
    ) : this(0, onDone, scope, context, pin, onSubmit, pinState, busyState, nameState, valueState)

    /**
     * This constructor maps its states onto fields with other names. currentPinState goes to first
     * and loadingState to second. messageState lands in busyState, newPinState in nameState and
     * confirmPinState in valueState.
     */
    constructor(
        context: Context,
        onDone: () -> Unit,
        scope: CoroutineScope,
        pinState: MutableState<String>,
        messageState: MutableState<String>,
        newPinState: MutableState<String>,
        confirmPinState: MutableState<String>,
        loadingState: MutableState<Boolean>,
        currentPinState: MutableState<String>
    ) : this(1, onDone, scope, context, currentPinState, loadingState, pinState, messageState, newPinState, confirmPinState)

    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // The casts are correct only because classId 0 is set solely by the constructor
                // that stores pin in first and onSubmit in second.
                val pin = first as String
                val onSubmit = second as () -> Unit
                // The state holders are not remember keys; the click handler keeps the ones
                // captured when it was first built.
                val onClick = remember(onDone, scope, context, pin, onSubmit) {
                    AdminCustomerDelete(onDone, scope, context, pinState, busyState, pin, nameState, onSubmit)
                }
                // Enabled only while the typed value matches pin exactly and no request is
                // running.
                TextButton(
                    onClick = onClick,
                    enabled = valueState.value == pin && !(busyState.value as Boolean)
                ) {
                    Text(
                        text = stringResource(R.string.admin_remove_confirm),
                        color = Danger
                    )
                }
            }
            else -> {
                // In this branch nameState holds the new PIN, valueState its confirmation and
                // busyState the message. first and second hold the current-PIN and loading states.
                val currentPinState = first as MutableState<String>
                val loadingState = second as MutableState<Boolean>
                val text = stringResource(R.string.admin_sec_pin_submit)
                // The submit handler is rebuilt only when context, onDone or scope change, not
                // when field contents change.
                val onSubmit = remember(context, onDone, scope) {
                    AdminSecurityPinSubmit(
                        context,
                        onDone,
                        scope,
                        pinState,
                        busyState,
                        nameState,
                        valueState,
                        loadingState,
                        currentPinState
                    )
                }
                // All three PIN fields must be filled before submitting
                AdminButton(
                    text,
                    onSubmit,
                    currentPinState.value.isNotEmpty() && nameState.value.isNotEmpty()
                            && valueState.value.isNotEmpty(),
                    loadingState.value
                )
            }
        }
    }
}
