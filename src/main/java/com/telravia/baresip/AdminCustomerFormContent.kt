/*
 * Draws the new-customer form: inputs for username, password, SIP user and password, mobile,
 * system and trial days, then two message lines and a create button. The class keeps no state of
 * its own. Each input writes straight into a MutableState owned by the caller, and recomposition
 * redraws the fields from those holders. The create action is built from the same holders as the
 * fields.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.CoroutineScope

// Fields of the customer card, followed by the messages and the action buttons.
internal class AdminCustomerFormContent(
    private val username: MutableState<String>,
    private val saving: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val sipUser: MutableState<String>,
    private val sipPassword: MutableState<String>,
    private val mobile: MutableState<String>,
    private val systems: MutableState<List<AdminSystem>>,
    private val systemId: MutableState<String?>,
    private val trialDays: MutableState<String>,
    private val error: MutableState<String>,
    private val createError: MutableState<String?>,
    private val onCreated: () -> Unit,
    private val context: Context,
    private val scope: CoroutineScope,
    private val onSessionExpired: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Text inputs take enabled = !saving, so they lock whenever saving is true.
        AdminField(
            label = stringResource(R.string.admin_cust_field_username),
            value = username.value,
            onValueChange = { username.value = it },
            enabled = !saving.value,
        )
        AdminPasswordField(
            label = stringResource(R.string.admin_cust_field_password),
            value = password.value,
            onValueChange = { password.value = it },
        )
        AdminDivider()
        AdminField(
            label = stringResource(R.string.admin_cust_field_sip_user),
            value = sipUser.value,
            onValueChange = { sipUser.value = it },
            enabled = !saving.value,
        )
        AdminPasswordField(
            label = stringResource(R.string.admin_cust_field_sip_pass),
            value = sipPassword.value,
            onValueChange = { sipPassword.value = it },
        )
        AdminDivider()
        // numeric = true is passed for mobile and trial days, but the value is still kept as a
        // String, so a cleared field stays "" rather than becoming zero.
        AdminField(
            label = stringResource(R.string.admin_cust_field_mobile),
            value = mobile.value,
            onValueChange = { mobile.value = it },
            numeric = true,
            enabled = !saving.value,
        )
        AdminDivider()
        SystemPicker(
            systems = systems.value,
            selectedId = systemId.value,
            onSelect = { systemId.value = it },
        )
        AdminDivider()
        AdminField(
            label = stringResource(R.string.admin_cust_field_trial_days),
            value = trialDays.value,
            onValueChange = { trialDays.value = it },
            numeric = true,
            enabled = !saving.value,
        )
        // Both the load error and the create error get a line; createError is nullable, so
        // AdminMessage receives null while it has not been set.
        AdminMessage(error.value, true)
        AdminMessage(createError.value, true)
        // Example for the button: a username of "  " keeps it disabled, while any non-empty
        // password, even a single space, counts.
        AdminButtonRow {
            // Only the callbacks, context and scope are keys; the state holders are not, so the
            // remembered action keeps the holder instances it was first built with.
            val create = remember(onCreated, context, scope, onSessionExpired) {
                AdminNewCustomerCreateAction(context, username, password, createError, saving, trialDays, sipUser,
                    sipPassword, mobile, systemId, onSessionExpired, onCreated, scope)
            }
            // Enabled once the username is not blank and a password is typed.
            AdminButton(stringResource(R.string.admin_cust_create_button), create,
                username.value.isNotBlank() && password.value.isNotEmpty(), saving.value)
        }
    }
}
