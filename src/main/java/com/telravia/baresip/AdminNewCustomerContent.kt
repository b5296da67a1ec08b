/*
 * Lays out the new-customer screen inside the scaffold padding p. While the first load is running
 * it shows only AdminLoading; otherwise it shows a vertically scrollable column holding one
 * AdminCard with the form. All state holders and callbacks are received here and passed unchanged
 * to AdminCustomerFormContent, which builds its create action from them.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

// Screen body: a loading indicator until the first data arrives, then the scrollable customer form.
internal class AdminNewCustomerContent(
    private val loading: MutableState<Boolean>,
    private val systems: MutableState<List<AdminSystem>>,
    private val error: MutableState<String>,
    private val username: MutableState<String>,
    private val saving: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val sipUser: MutableState<String>,
    private val sipPassword: MutableState<String>,
    private val mobile: MutableState<String>,
    private val systemId: MutableState<String?>,
    private val trialDays: MutableState<String>,
    private val createError: MutableState<String?>,
    private val onCreated: () -> Unit,
    private val context: Context,
    private val scope: CoroutineScope,
    private val onSessionExpired: () -> Unit,
) {
    @Composable
    operator fun invoke(p: PaddingValues) {
        Box(
            modifier = Modifier.fillMaxSize().padding(p),
            contentAlignment = Alignment.TopStart,
        ) {
            // The spinner needs all three conditions. Loading true with systems empty and error ""
            // gives the spinner, while an error text or an already filled systems list shows the
            // form, so a later reload keeps the form on screen.
            if (loading.value && systems.value.isEmpty() && error.value.isEmpty()) {
                AdminLoading()
            } else {
                Column(
                    modifier =
                        Modifier.fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                ) {
                    Spacer(modifier = Modifier.height(14.dp))
                    AdminCard {
                        // A new AdminCustomerFormContent is built on each recomposition and
                        // invoked at once with (); it holds no state itself, so only its
                        // remembered create action carries over. Arguments are positional and must
                        // follow its constructor order, for example systemId before trialDays.
                        AdminCustomerFormContent(
                            username,
                            saving,
                            password,
                            sipUser,
                            sipPassword,
                            mobile,
                            systems,
                            systemId,
                            trialDays,
                            error,
                            createError,
                            onCreated,
                            context,
                            scope,
                            onSessionExpired,
                        )()
                    }
                    // Bottom gap of 24 dp after the card, against 14 dp above it.
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}
