/*
 * Holds the admin customer screens (the list, one customer's card and the new-customer form) and
 * the loaders they share. Every load goes through loadAdmin, which reads the session token, clears
 * the error and hands runAdminCall a token-bound call plus setters for loading and error. load,
 * loadAuthLog and loadCustomerCard differ only in the call they make and in what they do with its
 * result. Each screen keeps its state in rememberState holders and starts its first load from a
 * LaunchedEffect. The card screen passes the same holders to its dialogs, content and reload
 * handlers, so every reload updates what is shown.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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

// The admin tunnel's customer steps: the list, one customer's card and the new-customer form, with
// the loads they run.

/** Runs an admin call with the session's token; without one the session has expired. */
internal fun <T> loadAdmin(
    onSessionExpired: () -> Unit, scope: CoroutineScope, ctx: Context, error: MutableState<in String>,
    loading: MutableState<Boolean>, call: (String) -> AdminResult<T>, onSuccess: (T) -> Unit,
) {
    // A null token becomes empty, so null and empty are handled alike.
    val token = AdminSession.token ?: ""
    // Without a token nothing else runs: error and loading keep their values and only
    // onSessionExpired is called.
    if (token.isEmpty()) return onSessionExpired()
    // Clears any earlier message first. error accepts any holder that takes a String, so both
    // MutableState<String> and MutableState<String?> fit.
    error.value = ""
    // The call lambda binds the token read above, so the request uses the token as it was when the
    // load began. loading and error are passed in as plain setters.
    runAdminCall(scope, ctx, onSessionExpired, { loading.value = it }, { error.value = it }, { call(token) }, onSuccess)
}

/** Loads the customers and systems into [list]. */
@Suppress("UNCHECKED_CAST")
internal fun load(
    onSessionExpired: () -> Unit, scope: CoroutineScope, ctx: Context, loadError: MutableState<String?>,
    loading: MutableState<Boolean>, list: MutableState<*>,
) = loadAdmin(onSessionExpired, scope, ctx, loadError, loading, AdminApi::list) { (list as MutableState<AdminList?>).value = it }

/** Loads the admin auth log's entries into [entries]. */
internal fun loadAuthLog(
    onSessionExpired: () -> Unit, scope: CoroutineScope, ctx: Context, loadError: MutableState<String?>,
    loading: MutableState<Boolean>, entries: MutableState<*>,
) = loadAdmin(onSessionExpired, scope, ctx, loadError, loading, AdminApi::authLog, StateValueSetter(entries, 20))

/** Loads one customer's card (AdminListLoadedHandler fills the edit fields the first time). */
internal fun loadCustomerCard(
    ctx: Context, loadError: MutableState<String?>, loading: MutableState<Boolean>,
    systems: MutableState<List<AdminSystem>>, customer: MutableState<AdminCustomer?>, initialized: MutableState<Boolean>,
    sipUser: MutableState<String>, mobile: MutableState<String>, selectedSystemId: MutableState<String?>,
    selectedTier: MutableState<String>, trialDaysText: MutableState<String>, username: String,
    onSessionExpired: () -> Unit, scope: CoroutineScope,
) = loadAdmin(onSessionExpired, scope, ctx, loadError, loading, AdminApi::list,
    AdminListLoadedHandler(username, ctx, systems, loadError, customer, initialized, sipUser, mobile, selectedSystemId,
        selectedTier, trialDaysText))

/** Deletes the customer whose username was typed to confirm, then leaves the card. */
@Suppress("UNCHECKED_CAST")
internal class AdminCustomerDelete(
    private val onSessionExpired: () -> Unit, private val scope: CoroutineScope, private val ctx: Context,
    private val error: MutableState<String>, private val busy: MutableState<*>, private val username: String,
    private val confirm: MutableState<String>, private val onDeleted: () -> Unit,
) : () -> Unit {
    // The request names the username given at construction. confirm is not read here, only cleared
    // on success. busy must hold a Boolean.
    override fun invoke() = loadAdmin(onSessionExpired, scope, ctx, error,
        busy as MutableState<Boolean>, { AdminApi.deleteCustomer(it, username) }) {
        // Cleared before onDeleted so the typed text does not remain if the dialog is shown again.
        confirm.value = ""
        onDeleted()
    }
}

/**
 * Takes no keys, so value is used only on the first composition. Later calls at the same site with
 * another value return the same holder unchanged.
 */
@Composable
internal fun <T> rememberState(value: T) = remember { mutableStateOf(value) }

/** A step of the tunnel: a bar with the way back and the title, then the step's content. */
@Composable
internal fun AdminStepScaffold(title: String, onBack: () -> Unit, content: @Composable (PaddingValues) -> Unit) {
    // The content lambda receives the Scaffold's padding, and each step shown here applies it so
    // nothing sits under the top bar.
    Scaffold(topBar = {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            AdminTextButton(stringResource(R.string.admin_back), onBack)
            Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
    }, content = content)
}

/** A label with its action beside it. */
@Composable
internal fun AdminActionRow(label: String, action: @Composable RowScope.() -> Unit) {
    // The label has weight 1, so it fills whatever width the action leaves. The action keeps its
    // own size at the right end.
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, fontSize = 15.sp, modifier = Modifier.weight(1f))
        action()
    }
}

@Composable
internal fun AdminContentDetailRow(label: String, value: String) {
    // Weights 1 and 2 give a third of the width to the label and two thirds to the value: on 300dp
    // that is 100dp and 200dp.
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(label, color = Color.Gray, modifier = Modifier.weight(1f))
        Text(value, modifier = Modifier.weight(2f))
    }
}

@Composable
internal fun AdminCustomerDetails(
    username: String, customer: AdminCustomer, tierName: String, access: String, trialText: String, line: String,
    sharedText: String, forwardText: String,
) {
    // Pairs of label resource and value, drawn in this order. A null mobile shows as an empty
    // value.
    listOf(R.string.admin_cust_detail_username to username, R.string.admin_cust_detail_tier to tierName,
        R.string.admin_cust_detail_access to access, R.string.admin_cust_detail_trial to trialText,
        R.string.admin_cust_detail_line to line, R.string.admin_cust_detail_shared to sharedText,
        R.string.admin_cust_detail_forward to forwardText, R.string.admin_cust_field_mobile to customer.mobile.orEmpty(),
        R.string.admin_cust_detail_system to customer.systemName,
    ).forEach { (label, value) -> AdminContentDetailRow(stringResource(label), value) }
}

@Composable
internal fun CustomerRow(username: String, customer: AdminCustomer, onClick: () -> Unit) {
    // clickable comes before padding, so the padded edges are tappable too.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(username, fontWeight = FontWeight.Bold)
        // Null parts are dropped first, then empty ones, and the rest are joined. For example,
        // systemName North, mobile null and an empty SIP user give just North. Inactive customers
        // are drawn in the Danger colour.
        Text(listOfNotNull(customer.systemName, customer.mobile, customer.sip?.user).filter { it.isNotEmpty() }
            .joinToString(" · "), color = if (customer.active) Color.Gray else Danger, fontSize = 13.sp)
    }
}

@Composable
internal fun AdminCustomersScreen(
    onBack: () -> Unit, onOpen: (String) -> Unit, onNew: () -> Unit, onSystems: () -> Unit, onSecurity: () -> Unit,
    onSessionExpired: () -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts as an empty string rather than null, so no message shows before the first load.
    val loadError = rememberState<String?>("")
    val loading = rememberState(true)
    // Stays null until the first list arrives, and the spinner below depends on that.
    val list = rememberState<AdminList?>(null)
    val search = rememberState("")
    // remember without keys keeps one action for the screen's lifetime. The same action backs the
    // retry button.
    val reload = remember { AdminCustomerListLoadAction(onSessionExpired, scope, ctx, loadError, loading, list, 0) }
    // With a Unit key, the first load runs once when the screen enters composition.
    LaunchedEffect(Unit) { reload() }
    AdminStepScaffold(stringResource(R.string.admin_server_title), onBack) { p ->
        Column(Modifier.fillMaxSize().padding(p).verticalScroll(rememberScrollState())) {
            AdminButtonRow {
                AdminTextButton(stringResource(R.string.admin_cust_nav_systems), onSystems)
                AdminTextButton(stringResource(R.string.admin_cust_nav_security), onSecurity)
                AdminButton(stringResource(R.string.admin_cust_new_button), onNew)
            }
            AdminCard { AdminField(stringResource(R.string.admin_cust_list_search_label), search.value, { search.value = it }) }
            AdminMessage(loadError.value, true)
            // The retry button appears only while the error text is non-empty.
            if (!loadError.value.isNullOrEmpty()) AdminTextButton(stringResource(R.string.admin_cust_retry), reload)
            val query = search.value.trim()
            // Matches username, mobile or SIP user against the trimmed query, ignoring case. An
            // empty query is contained in every string, so all customers show.
            val customers = list.value?.customers.orEmpty().filter { (username, c) ->
                listOfNotNull(username, c.mobile, c.sip?.user).any { it.contains(query, ignoreCase = true) }
            }
            // The spinner shows only before any list exists, so a reload keeps drawing the old
            // list. Rows are sorted by username in plain String order, where uppercase comes
            // first: Zoe sorts before adam.
            if (loading.value && list.value == null) AdminLoading()
            else AdminCard { customers.toSortedMap().forEach { (username, c) -> CustomerRow(username, c) { onOpen(username) } } }
        }
    }
}

@Composable
internal fun AdminCustomerCardScreen(username: String, onBack: () -> Unit, onSessionExpired: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // All states live here, above the dialogs and the content, so closing a dialog or recomposing
    // the content loses none of them.
    val loadError = rememberState<String?>("")
    val loading = rememberState(true)
    val systems = rememberState(emptyList<AdminSystem>())
    val customer = rememberState<AdminCustomer?>(null)
    val initialized = rememberState(false)
    val sipUser = rememberState("")
    val mobile = rememberState("")
    val systemId = rememberState<String?>(null)
    val tier = rememberState("")
    val trialDays = rememberState("")
    val saveBusy = rememberState(false)
    val newPassword = rememberState("")
    val sipPass = rememberState("")
    val saveError = rememberState("")
    val actionError = rememberState<String?>("")
    val restartBusy = rememberState(false)
    val toggleBusy = rememberState(false)
    val detachDialog = rememberState(false)
    val detachBusy = rememberState(false)
    val deleteDialog = rememberState(false)
    // The delete dialog's text, error and busy states sit outside its branch, so the typed text
    // and any error remain when the dialog is closed and reopened.
    val deleteText = rememberState("")
    val deleteError = rememberState("")
    val deleteBusy = rememberState(false)
    // Only username keys the effect, so the AdminCustomerCardLoad built on each recomposition
    // restarts nothing. The load runs again only when username changes.
    LaunchedEffect(username, AdminCustomerCardLoad(onSessionExpired, scope, ctx, loadError, loading, username, systems,
        customer, initialized, sipUser, mobile, systemId, tier, trialDays))
    if (detachDialog.value) {
        // This remember is unkeyed but sits inside the dialog branch, so the handler is dropped
        // when the dialog closes and built anew each time it opens.
        val detach = remember {
            AdminCustomerDetach(onSessionExpired, scope, ctx, actionError, detachBusy, username, loadError, loading,
                systems, customer, initialized, sipUser, mobile, systemId, tier, trialDays)
        }
        // Confirm closes the dialog before starting the detach. Cancel and an outside tap only
        // close it.
        AlertDialog(
            onDismissRequest = { detachDialog.value = false },
            confirmButton = {
                AdminTextButton(stringResource(R.string.admin_cust_detach_button), { detachDialog.value = false; detach() }, Danger)
            },
            dismissButton = { AdminTextButton(stringResource(R.string.cancel), { detachDialog.value = false }) },
            text = { Text(stringResource(R.string.admin_cust_detach_label)) },
        )
    }
    if (deleteDialog.value) {
        AlertDialog(
            onDismissRequest = { deleteDialog.value = false },
            confirmButton = {
                AdminDeleteOrPinButton(onSessionExpired, scope, ctx, username, onBack, deleteError, deleteBusy,
                    deleteText, deleteText)()
            },
            dismissButton = { AdminTextButton(stringResource(R.string.cancel), { deleteDialog.value = false }) },
            text = {
                Column {
                    Text(stringResource(R.string.admin_cust_delete_warning, username))
                    // Writes deleteText, the same holder that is passed twice to the confirm
                    // button above.
                    AdminField(stringResource(R.string.admin_cust_field_username), deleteText.value, { deleteText.value = it })
                    AdminMessage(deleteError.value, true)
                }
            },
        )
    }
    // The bar title is the username. The delete states are not passed to the content, which opens
    // the dialog only through deleteDialog.
    AdminStepScaffold(username, onBack) { p ->
        AdminCustomerCardContent(loading, customer, loadError, onSessionExpired, scope, ctx, username, systems,
            initialized, sipUser, mobile, systemId, tier, trialDays, saveBusy, newPassword, sipPass, saveError,
            actionError, restartBusy, toggleBusy, detachDialog, detachBusy, deleteDialog)(p)
    }
}

@Composable
internal fun AdminNewCustomerScreen(onBack: () -> Unit, onSessionExpired: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val loading = rememberState(true)
    val systems = rememberState(emptyList<AdminSystem>())
    val error = rememberState("")
    val username = rememberState("")
    val saving = rememberState(false)
    val password = rememberState("")
    val sipUser = rememberState("")
    val sipPassword = rememberState("")
    val mobile = rememberState("")
    val systemId = rememberState<String?>(null)
    val trialDays = rememberState("")
    val createError = rememberState<String?>("")
    // Only the systems are taken from the list result, and its customers are ignored. error is a
    // plain String holder, separate from createError.
    LaunchedEffect(Unit) { loadAdmin(onSessionExpired, scope, ctx, error, loading, AdminApi::list) { systems.value = it.systems } }
    AdminStepScaffold(stringResource(R.string.admin_cust_new_button), onBack) { p ->
        // Once created, back to the list that shows the new customer.
        AdminNewCustomerContent(loading, systems, error, username, saving, password, sipUser, sipPassword, mobile,
            systemId, trialDays, createError, onBack, ctx, scope, onSessionExpired)(p)
    }
}
