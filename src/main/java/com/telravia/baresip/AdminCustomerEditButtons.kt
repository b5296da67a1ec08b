package com.telravia.baresip

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope

/**
 * The customer editor's buttons: save the filled-in fields, restart the trial and delete the
 * customer, the last two after a confirmation. Each call closes the editor when it succeeds.
 */
@Composable
internal fun AdminCustomerEditButtons(
    ctx: Context, saving: MutableState<Boolean>, message: MutableState<String>, password: MutableState<String>,
    sipUser: MutableState<String>, sipPass: MutableState<String>, mobile: MutableState<String>,
    tier: MutableState<String>, systemId: MutableState<String>, trialDays: MutableState<String>,
    showDeleteConfirm: MutableState<Boolean>, deleting: MutableState<Boolean>, showResetConfirm: MutableState<Boolean>,
    systems: MutableState<List<String>>?, customers: MutableState<List<AdminCustomer>>, adminToken: String?,
    onDismissAdmin: () -> Unit, scope: CoroutineScope, username: String,
) {
    val token = adminToken ?: AdminSession.token ?: ""
    fun <T> call(busy: MutableState<Boolean>, request: () -> AdminResult<T>) {
        busy.value = true
        runAdminCall(scope, ctx, onDismissAdmin, { busy.value = it }, { message.value = it }, request) { onDismissAdmin() }
    }
    if (showDeleteConfirm.value || showResetConfirm.value) {
        val delete = showDeleteConfirm.value
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = false; showResetConfirm.value = false },
            confirmButton = {
                AdminTextButton(stringResource(R.string.admin_remove_confirm), {
                    showDeleteConfirm.value = false
                    showResetConfirm.value = false
                    if (delete) call(deleting) { AdminApi.deleteCustomer(token, username) }
                    else call(saving) { AdminApi.restartCustomerTrial(token, username) }
                }, Danger)
            },
            dismissButton = { AdminTextButton(stringResource(R.string.cancel), { showDeleteConfirm.value = false; showResetConfirm.value = false }) },
            text = { Text(stringResource(if (delete) R.string.admin_cust_delete_warning else R.string.admin_cust_restart_trial_label)) },
        )
    }
    AdminTextButton(stringResource(R.string.admin_cust_delete_button), { showDeleteConfirm.value = true }, Danger, !deleting.value)
    AdminTextButton(stringResource(R.string.admin_cust_restart_trial_button), { showResetConfirm.value = true }, enabled = !saving.value)
    AdminButton(stringResource(R.string.admin_cust_save), {
        call(saving) {
            AdminApi.updateCustomer(token, username, password.value.trim().ifEmpty { null },
                sipUser.value.trim().ifEmpty { null }, sipPass.value.trim().ifEmpty { null },
                mobile.value.trim().ifEmpty { null }, tier.value.ifEmpty { null },
                trialDays.value.trim().toIntOrNull(), systemId.value.ifEmpty { null })
        }
    }, busy = saving.value)
}
