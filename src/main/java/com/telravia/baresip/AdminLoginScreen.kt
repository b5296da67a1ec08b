/*
 * Runs the admin tunnel as a small state machine. One remembered AdminStep value picks which
 * screen composes, and each screen gets callbacks that only reassign that value. Entry starts at
 * Customers when AdminSession still reports seconds left, and at sign-in otherwise. The expire
 * callback clears the session and resets the step to SignIn. The sign-in step keeps its fields,
 * busy flag, message, PIN-change notice and lockout countdown in remembered state and hands all of
 * them to AdminSignInClick as the button's click handler.
 */
package com.telravia.baresip

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The admin tunnel: its sign-in, then the step the operator is at (AdminStep). */
@Composable
fun AdminLoginScreen(onBackToCustomer: () -> Unit) {
    val step = remember {
        // The start step is computed only when this state is first remembered. For example,
        // secondsLeft() of 0 starts at SignIn, and 1 or more goes straight to Customers.
        mutableStateOf<AdminStep>(if (AdminSession.secondsLeft() > 0) AdminStep.Customers.INSTANCE else AdminStep.SignIn.INSTANCE)
    }
    // An expired session returns the tunnel to its sign-in.
    LaunchedEffect(step.value) { watchSession(step) }
    // Sign-in success and every sub-screen's back action share this lambda, so all of them return
    // to the customer list.
    val toCustomers = { step.value = AdminStep.Customers.INSTANCE }
    // Passed as onSessionExpired to every screen after sign-in, so any of them can drop the
    // operator back to sign-in.
    val expire = { adminServerScreenExpire(step) }
    // Binding the value to at lets the Customer branch read at.username through the smart cast.
    when (val at = step.value) {
        is AdminStep.SignIn -> AdminSignIn(onBackToCustomer, onSignedIn = toCustomers)
        is AdminStep.Customers -> AdminCustomersScreen(onBackToCustomer, { step.value = AdminStep.Customer(it) },
            { step.value = AdminStep.NewCustomer.INSTANCE }, { step.value = AdminStep.Systems.INSTANCE },
            { step.value = AdminStep.Security.INSTANCE }, expire)
        is AdminStep.Customer -> AdminCustomerCardScreen(at.username, toCustomers, expire)
        is AdminStep.NewCustomer -> AdminNewCustomerScreen(toCustomers, expire)
        is AdminStep.Systems -> AdminSystemsScreen(toCustomers, expire)
        is AdminStep.Security -> AdminSecurityScreen(toCustomers, expire)
    }
}

/** Ends the admin session and goes back to the sign-in step. */
internal fun adminServerScreenExpire(step: MutableState<AdminStep>) {
    // The session is cleared before the step changes, and the step change then recomposes
    // AdminLoginScreen into AdminSignIn.
    AdminSession.clear()
    step.value = AdminStep.SignIn.INSTANCE
}

@Composable
private fun AdminSignIn(onBackToCustomer: () -> Unit, onSignedIn: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val pin = remember { mutableStateOf("") }
    val adminKey = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val changePinNotice = remember { mutableStateOf(false) }
    // The holder is typed Int? but is cast to Int for countDown. A null is read as zero when the
    // message and button state are derived below.
    val retrySecondsLeft = remember { mutableStateOf<Int?>(0) }
    // Only changes in this value matter. Each new value restarts the LaunchedEffect keyed on it,
    // which cancels any running countdown and starts a fresh one.
    val lockoutToken = remember { mutableStateOf(0) }
    // Each lockout (a new token) counts its seconds down to zero.
    LaunchedEffect(lockoutToken.value) { countDown(retrySecondsLeft as MutableState<Int>) }

    if (changePinNotice.value) {
        // onDismissRequest does nothing, so tapping outside or pressing back keeps the dialog
        // open. Only OK clears the flag and calls onSignedIn.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = { changePinNotice.value = false; onSignedIn() }) { Text(stringResource(R.string.login_ok)) }
            },
            text = { Text(stringResource(R.string.admin_signin_must_change_pin)) },
        )
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp)) {
        Text(stringResource(R.string.admin_server_title), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.admin_server_subtitle))
        Spacer(Modifier.height(16.dp))
        AdminCard {
            AdminPasswordField(stringResource(R.string.admin_signin_pin), pin.value, { pin.value = it })
            AdminPasswordField(stringResource(R.string.admin_signin_key), adminKey.value, { adminKey.value = it })
            // While a countdown runs, its text replaces message. For example, 30 seconds left
            // shows the rate-limited text with 30 and disables the sign-in button. At 0,
            // message.value shows again and the button is enabled.
            val seconds = retrySecondsLeft.value ?: 0
            AdminMessage(if (seconds > 0) stringResource(R.string.admin_api_error_rate_limited_seconds, seconds) else message.value, true)
            AdminButtonRow {
                AdminTextButton(stringResource(R.string.cancel), onBackToCustomer)
                // A new AdminSignInClick is built on each recomposition. It reads and writes the
                // same remembered holders, so no field or flag is lost.
                AdminButton(
                    stringResource(R.string.admin_cust_signin_button),
                    AdminSignInClick(context, scope, onSignedIn, busy, retrySecondsLeft,
                        pin, adminKey, message, changePinNotice, lockoutToken),
                    enabled = seconds <= 0,
                    busy = busy.value,
                )
            }
        }
    }
}
