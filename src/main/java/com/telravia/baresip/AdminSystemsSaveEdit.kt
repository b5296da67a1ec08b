/*
 * Saves the system currently being edited. It does nothing when no system is in edit mode, and it
 * reports an expired session when the token is missing or empty. Otherwise it runs
 * AdminApi.updateSystem through runAdminCall with the trimmed edit fields, toggling editBusy and
 * routing any error to editError. On success it leaves edit mode by setting editingId to null and
 * reloads the list.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

internal class AdminSystemsSaveEdit internal constructor(
    private val ctx: Context,
    private val editingId: MutableState<String?>,
    private val editError: MutableState<String>,
    private val editBusy: MutableState<Boolean>,
    private val editName: MutableState<String>,
    private val editNumber: MutableState<String>,
    private val errorText: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val systems: MutableState<List<AdminSystem>>,
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope
) : () -> Unit {
    override operator fun invoke() {
        // The id is captured here, so the request targets this system even if editingId changes
        // before the background call runs. The name and number, however, are read only when the
        // call executes.
        val id = editingId.value
        if (id != null) {
            val token = AdminSession.token
            if (token != null && token.length != 0) {
                editError.value = ""
                runAdminCall(
                    scope,
                    ctx,
                    onSessionExpired,
                    StateValueSetter(editBusy, 9),
                    StateValueSetter(editError, 10),
                    { AdminApi.updateSystem(token, id, editName.value.trim(), editNumber.value.trim()) },
                ) {
                    // Saved: the edit closes and the list shows the new values.
                    editingId.value = null
                    loadSystems(ctx, errorText, loading, systems, onSessionExpired, scope)
                }
            } else {
                // This is reached only when a system is being edited but no usable token exists.
                onSessionExpired()
            }
        }
    }
}
