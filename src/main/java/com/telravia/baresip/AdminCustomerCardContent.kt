/*
 * Draws the admin customer screen body from state holders owned by the caller, so writes made by
 * the handlers it builds change what the next recomposition shows. invoke chooses a branch from
 * isLoading, customer and loadError. When a customer is present, it turns raw codes and numbers
 * into localized texts before the details card gets them. The retry, editor, trial-restart and
 * toggle handlers receive the same state holders, while detach and delete only raise their dialog
 * flags.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold content of the admin customer screen: a loading indicator, an error message with
 * its button row, or the customer's details, edit and action cards.
 */
internal class AdminCustomerCardContent(
    private val isLoading: MutableState<Boolean>,
    private val customer: MutableState<AdminCustomer?>,
    private val loadError: MutableState<String?>,
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val customerId: String,
    private val systems: MutableState<List<AdminSystem>>,
    private val initialized: MutableState<Boolean>,
    private val sipUser: MutableState<String>,
    private val mobile: MutableState<String>,
    private val systemId: MutableState<String?>,
    private val tier: MutableState<String>,
    private val trialDays: MutableState<String>,
    private val saveBusy: MutableState<Boolean>,
    private val newPassword: MutableState<String>,
    private val sipPass: MutableState<String>,
    private val saveError: MutableState<String>,
    private val actionError: MutableState<String?>,
    private val restartBusy: MutableState<Boolean>,
    private val toggleBusy: MutableState<Boolean>,
    private val detachDialog: MutableState<Boolean>,
    private val detachBusy: MutableState<Boolean>,
    private val deleteDialog: MutableState<Boolean>
) {

    /**
     * Takes the Scaffold's inner padding and applies it to the outer Box.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            // The spinner shows only on a first load. Once a customer is held, a reload keeps the
            // card on screen, and a non-empty loadError wins even while isLoading is still true.
            // Example: isLoading true, customer null and loadError "timeout" take the error
            // branch.
            if (isLoading.value && customer.value == null && loadError.value.isNullOrEmpty()) {
                AdminLoading()
            } else {
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(14.dp))
                    val cust = customer.value
                    // Reached whenever no customer is held outside the spinner case, so loadError
                    // may be null or empty here. The retry handler also receives the editor field
                    // states.
                    if (cust == null) {
                        AdminMessage(loadError.value, true)
                        AdminButtonRow {
                            AdminRetryButtonContent(
                                context,
                                loadError,
                                isLoading,
                                systems,
                                customer,
                                initialized,
                                sipUser,
                                mobile,
                                systemId,
                                tier,
                                trialDays,
                                customerId,
                                onSessionExpired,
                                scope
                            )()
                        }
                    } else {
                        val sip = cust.sip
                        val trialEnds = cust.trialEndsAt
                        // Any effectiveTier other than the three known codes falls back to the
                        // none label.
                        val tierName = when (cust.effectiveTier) {
                            "basic" -> stringResource(R.string.tier_basic_name)
                            "premium" -> stringResource(R.string.tier_premium_name)
                            "trial" -> stringResource(R.string.admin_tier_trial)
                            else -> stringResource(R.string.admin_tier_none)
                        }
                        // Allowed customers get one fixed text. For blocked ones the reason code
                        // picks the message, and an unknown reason gets the generic one.
                        val access = if (cust.allowed) {
                            stringResource(R.string.admin_cust_allowed_yes)
                        } else {
                            when (cust.reason) {
                                "trial-expired" -> stringResource(R.string.admin_cust_reason_trial_expired)
                                "no-sip-attached" -> stringResource(R.string.admin_cust_reason_no_sip)
                                "disabled" -> stringResource(R.string.admin_cust_reason_disabled)
                                else -> stringResource(R.string.admin_cust_reason_generic)
                            }
                        }
                        // Zero or a negative value means no trial. Otherwise trialEndsAt is read
                        // as epoch milliseconds and shown in the device's zone as
                        // day.month.two-digit-year with a 24-hour time, with no leading zeros on
                        // day and month.
                        val trialText = if (trialEnds <= 0L) {
                            stringResource(R.string.admin_cust_value_no_trial)
                        } else {
                            // If conversion or formatting throws, the date part becomes an empty
                            // string, but trialDaysLeft is still passed to the text.
                            val ends = try {
                                val zdt = ZonedDateTime.ofInstant(
                                    Instant.ofEpochMilli(trialEnds),
                                    ZoneId.systemDefault()
                                )
                                zdt.format(DateTimeFormatter.ofPattern("d.M.yy HH:mm"))
                            } catch (_: Exception) { "" }
                            stringResource(R.string.admin_cust_value_trial_left, ends, cust.trialDaysLeft)
                        }
                        // A missing SIP record and an empty user name both show the no-line text.
                        val line = sip?.user?.takeIf { it.isNotEmpty() }
                            ?: stringResource(R.string.admin_cust_value_no_line)
                        // A null sharedWith counts as not shared. Otherwise the names are joined
                        // with a comma and a space, so ["a", "b"] gives "a, b".
                        val shared = sip?.sharedWith.orEmpty()
                        val sharedText = if (shared.isEmpty()) {
                            stringResource(R.string.admin_cust_value_not_shared)
                        } else {
                            stringResource(R.string.admin_cust_value_shared_with, shared.joinToString(", "))
                        }
                        // An empty forward number shows the placeholder instead.
                        val forwardText = cust.forwardNumber
                            .takeIf { it.isNotEmpty() }
                            ?: stringResource(R.string.admin_cust_value_no_forward_number)

                        AdminSectionTitle(stringResource(R.string.admin_cust_card_section_details))
                        // The details card gets only the prepared texts plus cust and customerId,
                        // so all code-to-label mapping happens above.
                        AdminCard {
                            AdminCustomerDetails(
                                customerId,
                                cust,
                                tierName,
                                access,
                                trialText,
                                line,
                                sharedText,
                                forwardText,
                            )
                        }

                        Spacer(Modifier.height(14.dp))
                        AdminSectionTitle(stringResource(R.string.admin_cust_section_edit))
                        // The editor shares saveBusy, saveError and the field states with this
                        // screen and is also handed the load states. onSessionExpired goes in as
                        // onDismissAdmin and customerId as username.
                        AdminCard {
                            // The editor (LoginOrCustomerEditorContent's admin branch) and its save button.
                            LoginOrCustomerEditorContent(
                                16, adminCustomer = cust, saving = saveBusy, sipUser = sipUser,
                                custPassword = newPassword, mobile = mobile, systems = systems,
                                selectedSystem = systemId, tier = tier, trialDays = trialDays,
                                sipPass = sipPass, onDismissAdmin = onSessionExpired, scope = scope, ctx = context,
                                username = customerId, customer = customer, message = saveError,
                                loadError = loadError, loading = isLoading, initialized = initialized,
                            )()
                        }

                        Spacer(Modifier.height(14.dp))
                        AdminSectionTitle(stringResource(R.string.admin_cust_section_actions))
                        AdminCard {
                            // Restart the trial, enable or disable, detach (after a confirmation), then
                            // the message line.
                            val restart = remember(onSessionExpired, scope, context, customerId) {
                                // Keyed only on the callback, scope, context and customerId. The
                                // state holders themselves are passed, so changing their values
                                // does not rebuild the handler. The toggle handler below is built
                                // the same way.
                                AdminCustomerRestartTrial(onSessionExpired, scope, context, actionError, restartBusy, customerId,
                                    loadError, isLoading, systems, customer, initialized, sipUser, mobile,
                                    systemId, tier, trialDays)
                            }
                            val toggle = remember(onSessionExpired, scope, context, customerId) {
                                AdminCustomerToggleActive(context, customer, actionError, toggleBusy, loadError, isLoading,
                                    systems, initialized, sipUser, mobile, systemId, tier, trialDays,
                                    customerId, onSessionExpired, scope)
                            }
                            // The button is disabled while restartBusy is true.
                            AdminActionRow(stringResource(R.string.admin_cust_restart_trial_label)) {
                                AdminTextButton(stringResource(R.string.admin_cust_restart_trial_button), restart,
                                    enabled = !restartBusy.value)
                            }
                            AdminDivider()
                            // Label, button text and colour all follow cust.active. An active
                            // customer gets a Danger disable button, an inactive one a
                            // LoginTurquoiseDark enable button, and toggleBusy disables it.
                            AdminActionRow(stringResource(if (cust.active) R.string.admin_cust_active_label_active
                                else R.string.admin_cust_active_label_disabled)) {
                                AdminTextButton(stringResource(if (cust.active) R.string.admin_cust_disable_button
                                    else R.string.admin_cust_enable_button), toggle, if (cust.active) Danger
                                    else LoginTurquoiseDark, !toggleBusy.value)
                            }
                            AdminDivider()
                            // A click only raises detachDialog and makes no request here.
                            // detachBusy disables the button.
                            AdminActionRow(stringResource(R.string.admin_cust_detach_label)) {
                                AdminTextButton(stringResource(R.string.admin_cust_detach_button),
                                    { detachDialog.value = true }, Danger, !detachBusy.value)
                            }
                            // Both the restart and toggle handlers receive actionError, so their
                            // errors share this one line.
                            AdminMessage(actionError.value, true)
                        }

                        Spacer(Modifier.height(14.dp))
                        // Delete sits outside the action card and, like detach, only sets its
                        // dialog flag.
                        AdminButtonRow {
                            AdminTextButton(stringResource(R.string.admin_cust_delete_button),
                                { deleteDialog.value = true }, Danger)
                        }
                    }
                    // Both branches end with 24dp of space at the bottom of the scrolling column.
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}
