/*
 * Three composables, each running a one-shot effect when first composed: one requests permissions
 * only while the service is stopped, one always requests, and one clears the admin session first.
 */
package com.telravia.baresip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun ensureServiceRunning(
    onRequestPermissions: () -> Unit
) {
    // Keyed on Unit, so this runs once each time the composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        if (!BaresipService.isServiceRunning)
            onRequestPermissions()
    }
}

@Composable
internal fun requestPermissions(
    onRequestPermissions: () -> Unit
) {
    LaunchedEffect(Unit) {
        onRequestPermissions()
    }
}

@Composable
internal fun clearAdminAndRequest(
    onRequestPermissions: () -> Unit
) {
    LaunchedEffect(Unit) {
        AdminSession.clear()
        onRequestPermissions()
    }
}
