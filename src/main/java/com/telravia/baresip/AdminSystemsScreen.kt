/*
 * Builds the admin screen for phone systems. AdminSystemsScreen creates every state holder, starts
 * one load through loadSystems and passes the same holders to AdminSystemsContent, which renders
 * AdminSystemsList. Each system shows as a tappable row. A tap copies its name and number into the
 * shared edit fields and sets editingId, which turns that one row into an inline editor. Saving
 * goes through AdminSystemsSaveEdit, while deleting needs a second, confirming tap and then
 * reloads the whole list.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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

// The admin tunnel's phone systems step.

internal fun loadSystems(
    ctx: Context, errorText: MutableState<String>, loading: MutableState<Boolean>,
    systems: MutableState<List<AdminSystem>>, onSessionExpired: () -> Unit, scope: CoroutineScope,
) = loadAdmin(onSessionExpired, scope, ctx, errorText, loading, AdminApi::list) { systems.value = it.systems }

/** The systems with their lines; a tapped one opens for editing, saving or deleting (after a confirmation). */
internal class AdminSystemsList(
    private val context: Context, private val systems: MutableState<List<AdminSystem>>,
    private val editingId: MutableState<String?>, private val editError: MutableState<String>,
    private val editBusy: MutableState<Boolean>, private val editName: MutableState<String>,
    private val editNumber: MutableState<String>, private val errorText: MutableState<String>,
    private val loading: MutableState<Boolean>, private val onSessionExpired: () -> Unit, private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        // A single confirmation flag serves the whole list, not one per row; opening any row
        // resets it, so a pending delete never carries over to another system.
        val confirmDelete = rememberState(false)
        // remember with no keys builds the save action once for this composition; it receives the
        // state holders themselves, so it still reads the latest edits.
        val save = remember {
            AdminSystemsSaveEdit(context, editingId, editError, editBusy, editName, editNumber, errorText, loading,
                systems, onSessionExpired, scope)
        }
        // A divider precedes every row except the first, so three systems give two dividers.
        systems.value.forEachIndexed { i, s ->
            if (i > 0) AdminDivider()
            // Only the row whose id equals editingId becomes an editor, so at most one row is open
            // at a time.
            if (editingId.value == s.id) {
                AdminField(stringResource(R.string.admin_systems_name_label), editName.value, { editName.value = it },
                    enabled = !editBusy.value)
                AdminField(stringResource(R.string.admin_systems_number_label), editNumber.value, { editNumber.value = it },
                    numeric = true, enabled = !editBusy.value)
                AdminMessage(editError.value, true)
                AdminButtonRow {
                    // The confirmation swaps the Delete, Cancel and Save buttons for
                    // AdminRowContent; its first lambda deletes and its second just drops the
                    // confirmation.
                    if (confirmDelete.value) {
                        AdminRowContent({
                            // The delete reports into editError and editBusy, so a failure shows
                            // inside the open editor; on success the editor closes and the full
                            // list is reloaded into systems.
                            loadAdmin(onSessionExpired, scope, context, editError, editBusy, { AdminApi.deleteSystem(it, s.id) }) {
                                editingId.value = null
                                loadSystems(context, errorText, loading, systems, onSessionExpired, scope)
                            }
                        }, { confirmDelete.value = false }, editBusy.value)()
                    } else {
                        AdminTextButton(stringResource(R.string.admin_systems_delete_button), { confirmDelete.value = true }, Danger)
                        // Cancel only clears editingId; the edit fields keep their text until the
                        // next row tap overwrites them.
                        AdminTextButton(stringResource(R.string.admin_systems_cancel_button), { editingId.value = null })
                        AdminButton(stringResource(R.string.admin_cust_save), save, busy = editBusy.value)
                    }
                }
            } else {
                // A tap loads this system's values into the shared edit fields and clears any old
                // error, so the editor never shows data from a previously opened row.
                Row(Modifier.fillMaxWidth().clickable {
                    editingId.value = s.id
                    editName.value = s.name
                    editNumber.value = s.number
                    editError.value = ""
                    confirmDelete.value = false
                }.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(s.name, fontWeight = FontWeight.Bold)
                        Text(s.number, color = Color.Gray, fontSize = 13.sp)
                    }
                    // The usage string takes used, capacity and free as format arguments, in that
                    // order.
                    Text(stringResource(R.string.admin_systems_usage, s.used, s.capacity, s.free), fontSize = 13.sp)
                }
            }
        }
    }
}

@Composable
internal fun AdminSystemsScreen(onBack: () -> Unit, onSessionExpired: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Loading starts true, so the first frame shows the full-screen loader until the first load
    // settles.
    val loading = rememberState(true)
    val systems = rememberState(emptyList<AdminSystem>())
    val errorText = rememberState("")
    val editingId = rememberState<String?>(null)
    val editError = rememberState("")
    val editBusy = rememberState(false)
    val editName = rememberState("")
    val editNumber = rememberState("")
    val newName = rememberState("")
    val addBusy = rememberState(false)
    val newNumber = rememberState("")
    val addError = rememberState("")
    // LaunchedEffect keyed on Unit runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { loadSystems(ctx, errorText, loading, systems, onSessionExpired, scope) }
    AdminStepScaffold(stringResource(R.string.admin_cust_nav_systems), onBack) { p ->
        AdminSystemsContent(loading, systems, errorText, onSessionExpired, scope, ctx, editingId, editError,
            editBusy, editName, editNumber, newName, addBusy, newNumber, addError)(p)
    }
}
