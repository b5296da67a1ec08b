/*
 * Builds a partial customer update from the edit form, sends it, then clears the password fields
 * and reloads the card. invoke compares each field with the loaded AdminCustomer and passes null
 * for anything blank or unchanged, so AdminApi.updateCustomer gets only the edits. runAdminCall
 * drives saveBusy and saveError around the request. A loaded customer and a session token are both
 * required.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AdminCustomerSave(
    private val ctx: Context,
    private val customer: MutableState<AdminCustomer?>,
    private val saveError: MutableState<String>,
    private val newPassword: MutableState<String>,
    private val sipUser: MutableState<String>,
    private val sipPass: MutableState<String>,
    private val mobile: MutableState<String>,
    private val selectedTier: MutableState<String>,
    private val selectedSystemId: MutableState<String?>,
    private val trialDaysText: MutableState<String>,
    private val saveBusy: MutableState<Boolean>,
    private val loadError: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val systems: MutableState<List<AdminSystem>>,
    private val initialized: MutableState<Boolean>,
    private val username: String,
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // With no loaded customer there is nothing to compare the form against, so the call does
        // nothing.
        val cur = customer.value ?: return
        val tok = AdminSession.token ?: ""
        if (tok.isEmpty()) { onSessionExpired(); return }
        saveError.value = ""
        // No current password exists to compare with, so any non-blank value is sent, and a blank
        // one becomes null.
        val pw = newPassword.value.trim().ifEmpty { null }
        // Only send a SIP username if it actually changed.
        val origSip = cur.sip?.user ?: ""
        // Example: with an original of "100", the text " 100 " trims to "100" and becomes null. A
        // blank field is also null, so the SIP user cannot be cleared from here.
        val newSip = sipUser.value.trim().ifEmpty { null }?.takeIf { it != origSip }
        // Send the SIP password only when non-empty and the mobile number
        // only when it changed.
        val newSipPass = sipPass.value.trim().ifEmpty { null }
        val origMobile = cur.mobile ?: ""
        // Blank is not turned into null here. With an original of "555", an emptied field sends
        // "", while an empty field with no original sends null.
        val newMobile = mobile.value.trim().takeIf { it != origMobile }
        val newTier = selectedTier.value.takeIf { it != cur.tier }
        // A null selection always yields null, whether or not cur.systemId is set, so no system
        // change is sent in that case.
        val newSystemId = selectedSystemId.value.takeIf { it != cur.systemId }
        // Example: "30" against trialDays 30 gives null, and "abc" or "" fail toIntOrNull and also
        // give null.
        val newTrialDays = trialDaysText.value.trim().toIntOrNull()
            ?.takeIf { it != cur.trialDays }
        runAdminCall(
            scope, ctx, onSessionExpired,
            { saveBusy.value = it }, { saveError.value = it },
            {
                AdminApi.updateCustomer(
                    tok, username, systemId = newSystemId, password = pw,
                    sipUser = newSip, sipPass = newSipPass, mobile = newMobile, tier = newTier,
                    trialDays = newTrialDays,
                )
            },
        ) {
            // Only the two password fields are cleared. The other form fields are handed to
            // loadCustomerCard along with the rest of the state.
            newPassword.value = ""
            sipPass.value = ""
            loadCustomerCard(
                ctx, loadError, loading, systems, customer, initialized, sipUser,
                mobile, selectedSystemId, selectedTier, trialDaysText,
                username, onSessionExpired, scope,
            )
        }
    }
}
