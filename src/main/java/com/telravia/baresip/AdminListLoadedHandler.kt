/*
 * Turns a loaded AdminList into screen state for one customer. It always replaces the system list,
 * then looks the customer up by id. It either records a not-found error or stores the customer
 * and, on the first successful load, copies its fields into the editable inputs.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

// Applies a loaded admin list to the screen state; the form fields are filled only once.
internal class AdminListLoadedHandler(
    private val customerId: String,
    private val context: Context,
    private val systems: MutableState<List<AdminSystem>>,
    private val error: MutableState<String?>,
    private val customer: MutableState<AdminCustomer?>,
    private val loaded: MutableState<Boolean>,
    private val sipUser: MutableState<String>,
    private val mobile: MutableState<String>,
    private val systemId: MutableState<String?>,
    private val tier: MutableState<String>,
    private val trialDays: MutableState<String>,
) : (AdminList) -> Unit {
    override fun invoke(adminList: AdminList) {
        systems.value = adminList.systems
        val found: AdminCustomer? = adminList.customers[customerId]
        if (found == null) {
            error.value = context.getString(R.string.admin_api_error_not_found)
            customer.value = null
        } else {
            customer.value = found
            // loaded guards the copy, so a later load refreshes customer without overwriting
            // edits; a not-found result leaves loaded unchanged.
            if (!loaded.value) {
                sipUser.value = found.sip?.user ?: ""
                mobile.value = found.mobile ?: ""
                systemId.value = found.systemId
                // An empty tier becomes "none". For trial days, null becomes "" and 30 becomes
                // "30".
                tier.value = if (found.tier.isNotEmpty()) found.tier else "none"
                trialDays.value = found.trialDays?.toString() ?: ""
                loaded.value = true
            }
        }
    }
}
