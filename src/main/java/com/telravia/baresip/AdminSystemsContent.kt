/*
 * Draws the admin systems screen as a scrollable column: the screen-wide error message, then the
 * systems list or an empty-state text, then an add-system form. Every piece of state lives in
 * MutableState holders passed in by the caller. This class only reads them and forwards them to
 * AdminSystemsList and AdminAddSystemContent, which build their own actions. Because it reads
 * .value during composition, a change to loading, systems or errorText recomposes the screen. A
 * full-screen loading indicator takes the place of all of this only in the first-load case tested
 * below.
 */
package com.telravia.baresip

import android.content.Context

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

internal class AdminSystemsContent(
    private val loading: MutableState<Boolean>,
    private val systems: MutableState<List<AdminSystem>>,
    private val errorText: MutableState<String>,
    private val onSessionExpired: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val editingId: MutableState<String?>,
    private val editError: MutableState<String>,
    private val editBusy: MutableState<Boolean>,
    private val editName: MutableState<String>,
    private val editNumber: MutableState<String>,
    private val newName: MutableState<String>,
    private val addBusy: MutableState<Boolean>,
    private val newNumber: MutableState<String>,
    private val addError: MutableState<String>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val fillMaxSize = Modifier.fillMaxSize()
        Box(fillMaxSize.padding(paddingValues)) {
            // The spinner replaces everything only while loading with no systems and no error. For
            // example, a reload with three systems already listed keeps the list visible, and a
            // first load that failed shows the error instead of spinning.
            if (loading.value && systems.value.isEmpty() && errorText.value.length == 0) {
                AdminLoading()
            } else {
                Column(fillMaxSize.verticalScroll(rememberScrollState())) {
                    Spacer(Modifier.height(14.dp))
                    // The message is placed above both the list and the empty text, so a load
                    // error is shown even when no systems are listed.
                    AdminMessage(errorText.value, true)
                    // Reaching here with an empty list means loading has finished or an error is
                    // set, so the empty text is shown instead of a card.
                    if (systems.value.isEmpty()) {
                        InlineEmptyText(stringResource(R.string.admin_systems_empty))
                    } else {
                        AdminCard {
                            // The trailing () invokes the new AdminSystemsList instance
                            // immediately. A fresh instance is built on each recomposition, but it
                            // holds the same state holders.
                            AdminSystemsList(
                                context,
                                systems,
                                editingId,
                                editError,
                                editBusy,
                                editName,
                                editNumber,
                                errorText,
                                loading,
                                onSessionExpired,
                                scope
                            )()
                        }
                    }
                    Spacer(Modifier.height(14.dp))
                    // The add form stays visible in every state except the spinner, including when
                    // the list failed to load.
                    AdminSectionTitle(stringResource(R.string.admin_systems_add_title))
                    AdminCard {
                        // This argument order selects the add-system form (classId 0) of
                        // AdminAddSystemContent.
                        AdminAddSystemContent(
                            newName,
                            addBusy,
                            newNumber,
                            addError,
                            onSessionExpired,
                            scope,
                            context,
                            errorText,
                            loading,
                            systems
                        )()
                    }
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}
