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
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val first: Any,
    private val second: Any,
    private val deleteErrorOrNotice: MutableState<String>,
    private val deleteBusyOrMessage: MutableState<*>,
    private val deleteTextOrNewPin: MutableState<String>,
    private val deleteTextOrConfirmPin: MutableState<String>
) {

    constructor(
        onSessionExpired: () -> Unit,
        scope: CoroutineScope,
        context: Context,
        username: String,
        onDeleted: () -> Unit,
        deleteError: MutableState<String>,
        deleteBusy: MutableState<Boolean>,
        deleteText: MutableState<String>,
        typedText: MutableState<String>
    ) : this(0, onSessionExpired, scope, context, username, onDeleted, deleteError, deleteBusy, deleteText, typedText)

    /**
     * This constructor maps its states onto fields with other names. currentPinState goes to first
     * and loadingState to second. messageState lands in deleteBusyOrMessage, newPinState in
     * deleteTextOrNewPin and confirmPinState in deleteTextOrConfirmPin.
     */
    constructor(
        context: Context,
        onSessionExpired: () -> Unit,
        scope: CoroutineScope,
        noticeState: MutableState<String>,
        messageState: MutableState<String>,
        newPinState: MutableState<String>,
        confirmPinState: MutableState<String>,
        loadingState: MutableState<Boolean>,
        currentPinState: MutableState<String>
    ) : this(1, onSessionExpired, scope, context, currentPinState, loadingState, noticeState, messageState, newPinState, confirmPinState)

    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // The casts are correct only because classId 0 is set solely by the constructor
                // that stores username in first and onDeleted in second.
                val username = first as String
                val onDeleted = second as () -> Unit
                // The state holders are not remember keys; the click handler keeps the ones
                // captured when it was first built.
                val onClick = remember(onSessionExpired, scope, context, username, onDeleted) {
                    AdminCustomerDelete(onSessionExpired, scope, context, deleteErrorOrNotice, deleteBusyOrMessage,
                        username, deleteTextOrNewPin, onDeleted)
                }
                // Enabled only while the typed value matches username exactly and no request is
                // running.
                TextButton(
                    onClick = onClick,
                    enabled = deleteTextOrConfirmPin.value == username && !(deleteBusyOrMessage.value as Boolean)
                ) {
                    Text(
                        text = stringResource(R.string.admin_remove_confirm),
                        color = Danger
                    )
                }
            }
            else -> {
                // In this branch deleteTextOrNewPin holds the new PIN, deleteTextOrConfirmPin its
                // confirmation and deleteBusyOrMessage the message. first and second hold the
                // current-PIN and loading states.
                val currentPinState = first as MutableState<String>
                val loadingState = second as MutableState<Boolean>
                val text = stringResource(R.string.admin_sec_pin_submit)
                // The submit handler is rebuilt only when context, onSessionExpired or scope
                // change, not when field contents change.
                val onSubmit = remember(context, onSessionExpired, scope) {
                    AdminSecurityPinSubmit(
                        context,
                        onSessionExpired,
                        scope,
                        deleteErrorOrNotice,
                        deleteBusyOrMessage,
                        deleteTextOrNewPin,
                        deleteTextOrConfirmPin,
                        loadingState,
                        currentPinState
                    )
                }
                // All three PIN fields must be filled before submitting
                AdminButton(
                    text,
                    onSubmit,
                    currentPinState.value.isNotEmpty() && deleteTextOrNewPin.value.isNotEmpty()
                            && deleteTextOrConfirmPin.value.isNotEmpty(),
                    loadingState.value
                )
            }
        }
    }
}
