/*
 * Draws the customer editor's save button and wires AdminCustomerSave to the editor's field states
 * and to the reload states it shares with the card.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope

/** The customer editor's save button: sends the changed fields (AdminCustomerSave). */
@Composable
internal fun AdminCustomerEditButtons(
    ctx: Context, saving: MutableState<Boolean>, message: MutableState<String>, password: MutableState<String>,
    sipUser: MutableState<String>, sipPass: MutableState<String>, mobile: MutableState<String>,
    tier: MutableState<String>, systemId: MutableState<String?>, trialDays: MutableState<String>,
    loadError: MutableState<String?>, loading: MutableState<Boolean>, initialized: MutableState<Boolean>,
    systems: MutableState<List<AdminSystem>>, customer: MutableState<AdminCustomer?>, username: String,
    onSessionExpired: () -> Unit, scope: CoroutineScope,
) {
    // Keyed only on the non-state captures. The state holders are stable, so one handler kept
    // across recompositions still reads current values.
    val save = remember(ctx, username, onSessionExpired, scope) {
        AdminCustomerSave(ctx, customer, message, password, sipUser, sipPass, mobile, tier, systemId, trialDays,
            saving, loadError, loading, systems, initialized, username, onSessionExpired, scope)
    }
    // busy follows saving, which is also handed to AdminCustomerSave.
    AdminButton(stringResource(R.string.admin_cust_save), save, busy = saving.value)
}
