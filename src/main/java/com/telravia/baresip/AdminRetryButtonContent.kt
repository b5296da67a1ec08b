/*
 * Shows a retry text button whose click handler is an AdminCustomerCardLoadRef. The handler is
 * given the customer id, the session-expired callback, the scope and the holders for loading,
 * error, systems, customer and the form fields.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.CoroutineScope

// Retry button that reloads the customer data.
internal class AdminRetryButtonContent(
    private val context: Context,
    private val error: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val systems: MutableState<List<AdminSystem>>,
    private val customer: MutableState<AdminCustomer?>,
    private val loaded: MutableState<Boolean>,
    private val sipUser: MutableState<String>,
    private val mobile: MutableState<String>,
    private val systemId: MutableState<String?>,
    private val tier: MutableState<String>,
    private val trialDays: MutableState<String>,
    private val customerId: String,
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        // The handler is remembered per callback, scope, context and customerId; the holders are
        // not keys, so replacing a holder object without changing those keys leaves the handler
        // writing to the old one.
        AdminTextButton(
            label = stringResource(R.string.admin_cust_retry),
            onClick =
                remember(onSessionExpired, scope, context, customerId) {
                    // Arguments are positional, with customerId near the end, and must match the
                    // AdminCustomerCardLoadRef constructor order.
                    AdminCustomerCardLoadRef(
                        context,
                        error,
                        loading,
                        systems,
                        customer,
                        loaded,
                        sipUser,
                        mobile,
                        systemId,
                        tier,
                        trialDays,
                        customerId,
                        onSessionExpired,
                        scope,
                    )
                },
        )
    }
}
