/*
 * Handles the add-system action. With a non-empty session token, it clears the previous add error
 * and hands a create-system call to runAdminCall, which toggles addBusy and writes any error into
 * addError. Without a token, it reports the session as expired and sends no request. On success it
 * empties both form fields and reloads the whole list through loadSystems rather than inserting
 * the returned system locally.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

internal class AdminSystemsAddSystem internal constructor(
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val addError: MutableState<String>,
    private val addBusy: MutableState<Boolean>,
    private val newName: MutableState<String>,
    private val newNumber: MutableState<String>,
    private val errorText: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val systems: MutableState<List<AdminSystem>>
) : () -> Unit {
    override operator fun invoke() {
        val token = AdminSession.token
        if (token != null && token.length != 0) {
            // The error is cleared before launch so that a message from an earlier attempt does
            // not stay on screen while the new request is pending.
            addError.value = ""
            runAdminCall(
                scope,
                ctx,
                onSessionExpired,
                StateValueSetter(addBusy, 13),
                StateValueSetter(addError, 14),
                AdminCreateSystemOrSetPinCall(token, newName, newNumber, 0),
            ) {
                // Added: the form empties and the list shows the new system.
                newName.value = ""
                newNumber.value = ""
                loadSystems(ctx, errorText, loading, systems, onSessionExpired, scope)
            }
        } else {
            onSessionExpired()
        }
    }
}
