/*
 * Builds the admin security step. It loads sessions and lockouts through loadAdmin and the auth
 * log through AdminCustomerListLoadAction, shows each in its own card, and offers a PIN-change
 * form. Every revoke or clear goes through act, which runs the call under the shared busy flag and
 * passes reload as its result handler, so all three lists are fetched again. Row bodies come from
 * AdminRowContent, whose classId 1 and 2 dispatch to SessionRow and LockoutRow here. The PIN form
 * has its own notice, message and busy states, and its submit button comes from
 * AdminDeleteOrPinButton, which builds AdminSecurityPinSubmit.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

// The admin tunnel's security step: the admin sessions, the sign-in lockouts, the auth log and the PIN.

/** Changes the admin PIN once the new one and its confirmation agree. */
@Suppress("UNCHECKED_CAST")
internal class AdminSecurityPinSubmit(
    private val ctx: Context, private val onSessionExpired: () -> Unit, private val scope: CoroutineScope,
    private val notice: MutableState<String>, private val message: MutableState<*>, private val newPin: MutableState<String>,
    private val confirmPin: MutableState<String>, private val busy: MutableState<Boolean>,
    private val currentPin: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The old success notice is cleared first, so it never sits beside a new mismatch or
        // server error.
        notice.value = ""
        // This check is local, and no request is sent when it fails. For example, new "1234" and
        // confirmation "1235" set the mismatch message and return.
        if (newPin.value != confirmPin.value) {
            (message as MutableState<String>).value = ctx.getString(R.string.admin_sec_pin_mismatch)
            return
        }
        // The PIN call runs through AdminCreateSystemOrSetPinCall in mode 1 with the value
        // loadAdmin supplies. Its progress goes into busy and its errors into message.
        loadAdmin(onSessionExpired, scope, ctx, message as MutableState<String>, busy,
            { AdminCreateSystemOrSetPinCall(it, currentPin, newPin, 1)() }) {
            // Emptying all three fields also disables the submit button, which needs every field
            // filled.
            currentPin.value = ""
            newPin.value = ""
            confirmPin.value = ""
            // This clears the must-change-PIN flag that AdminSession holds.
            AdminSession.mustChangePin = false
            notice.value = ctx.getString(R.string.admin_sec_pin_changed)
        }
    }
}

/** An admin session; the current one is marked instead of offering its revoke. */
@Composable
internal fun SessionRow(session: AdminSessionEntry, busy: Boolean, onRevoke: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${session.ip} · ${session.method}", fontWeight = FontWeight.Bold)
            Text(session.createdAt, color = Color.Gray, fontSize = 13.sp)
        }
        // The current session shows a label instead of a revoke button. The revoke-all button in
        // the card is still offered.
        if (session.current) Text(stringResource(R.string.admin_sec_current))
        else AdminTextButton(stringResource(R.string.admin_sec_revoke), onRevoke, Danger, !busy)
    }
}

@Composable
internal fun LockoutRow(lockout: AdminLockoutEntry, busy: Boolean, onClear: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(lockout.ip, fontWeight = FontWeight.Bold)
            // The format string receives the fail count and then the until value.
            Text(stringResource(R.string.admin_sec_lockout_fails, lockout.fails, lockout.until), color = Color.Gray, fontSize = 13.sp)
        }
        AdminTextButton(stringResource(R.string.admin_sec_clear), onClear, enabled = !busy)
    }
}

@Composable
internal fun AdminSecurityScreen(onBack: () -> Unit, onSessionExpired: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val error = rememberState<String?>("")
    val loading = rememberState(false)
    val busy = rememberState(false)
    val sessions = rememberState(emptyList<AdminSessionEntry>())
    val lockouts = rememberState(emptyList<AdminLockoutEntry>())
    // The log holds untyped entries, and only AdminAuthLogEntry items are shown below.
    val log = rememberState(emptyList<Any?>())
    val currentPin = rememberState("")
    val newPin = rememberState("")
    val confirmPin = rememberState("")
    val pinNotice = rememberState("")
    val pinMessage = rememberState("")
    val pinBusy = rememberState(false)
    // All three loads share error and loading, so a failure in any of them shows in the one
    // message at the top.
    fun reload() {
        loadAdmin(onSessionExpired, scope, ctx, error, loading, AdminApi::sessions) { sessions.value = it }
        loadAdmin(onSessionExpired, scope, ctx, error, loading, AdminApi::lockouts) { lockouts.value = it }
        // classId 1 makes this load action fill log rather than a customer list.
        AdminCustomerListLoadAction(onSessionExpired, scope, ctx, error, loading, log, 1)()
    }
    // act uses busy rather than loading, so row and bulk buttons are disabled only while an action
    // runs. Its result handler reloads every list.
    fun act(call: (String) -> AdminResult<Unit>) = loadAdmin(onSessionExpired, scope, ctx, error, busy, call) { reload() }
    // The Unit key runs the first load once, when the screen enters composition.
    LaunchedEffect(Unit) { reload() }
    AdminStepScaffold(stringResource(R.string.admin_cust_nav_security), onBack) { p ->
        Column(Modifier.fillMaxSize().padding(p).verticalScroll(rememberScrollState())) {
            AdminMessage(error.value, true)
            AdminSectionTitle(stringResource(R.string.admin_sec_sessions_title))
            AdminCard {
                // Each session row revokes by its own id (id, null). Revoke-all passes (null,
                // true) instead.
                sessions.value.forEach { s ->
                    AdminRowContent(s, busy.value, { act { AdminApi.revokeSession(it, s.id, null) } }, 0, 1)()
                }
                AdminButtonRow {
                    AdminTextButton(stringResource(R.string.admin_sec_revoke_all),
                        { act { AdminApi.revokeSession(it, null, true) } }, Danger, !busy.value)
                }
            }
            AdminSectionTitle(stringResource(R.string.admin_sec_lockouts_title))
            AdminCard {
                // With no lockouts, a placeholder is shown and clear-all is disabled.
                if (lockouts.value.isEmpty()) InlineEmptyText(stringResource(R.string.admin_sec_no_lockouts))
                lockouts.value.forEach { l ->
                    AdminRowContent(l, busy.value, { act { AdminApi.clearLockout(it, l.ip, null) } }, 0, 2)()
                }
                AdminButtonRow {
                    AdminTextButton(stringResource(R.string.admin_sec_clear_all),
                        { act { AdminApi.clearLockout(it, null, true) } }, enabled = !busy.value && lockouts.value.isNotEmpty())
                }
            }
            AdminSectionTitle(stringResource(R.string.admin_sec_log_title))
            AdminCard {
                // Each entry becomes one line that joins its non-empty fields with " · ". For
                // example, an entry with an empty reason gives four parts. Entries with ok false
                // are drawn in Danger.
                log.value.filterIsInstance<AdminAuthLogEntry>().forEach { e ->
                    Text(listOf(e.at, e.ip, e.kind, e.who, e.reason).filter { it.isNotEmpty() }.joinToString(" · "),
                        color = if (e.ok) Color.Unspecified else Danger, fontSize = 13.sp, modifier = Modifier.padding(vertical = 2.dp))
                }
            }
            AdminSectionTitle(stringResource(R.string.admin_sec_pin_title))
            AdminCard {
                AdminPasswordField(stringResource(R.string.admin_sec_pin_current), currentPin.value, { currentPin.value = it })
                AdminPasswordField(stringResource(R.string.admin_sec_pin_new), newPin.value, { newPin.value = it })
                AdminPasswordField(stringResource(R.string.admin_sec_pin_confirm), confirmPin.value, { confirmPin.value = it })
                // The PIN message is shown as an error and the notice below it as plain text.
                AdminMessage(pinMessage.value, true)
                AdminMessage(pinNotice.value, false)
                AdminButtonRow {
                    // The argument order matches the PIN constructor of AdminDeleteOrPinButton:
                    // notice, message, new PIN, confirmation, busy, current PIN.
                    AdminDeleteOrPinButton(ctx, onSessionExpired, scope, pinNotice, pinMessage, newPin, confirmPin,
                        pinBusy, currentPin)()
                }
            }
        }
    }
}
