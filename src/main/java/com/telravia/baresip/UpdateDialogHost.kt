package com.telravia.baresip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/**
 * Shows the update dialog (UpdateDialog) whenever AppUpdater.uiState is not Hidden; a
 * mandatory update cannot be dismissed. Back from the install-permission settings, the kept APK is
 * handed to the installer again.
 */
@Composable
fun UpdateDialogHost() {
    val state = AppUpdater.uiState.value
    val info = when (state) {
        is UpdateUiState.Available -> state.info
        is UpdateUiState.Downloading -> state.info
        is UpdateUiState.DownloadFailed -> state.info
        is UpdateUiState.NeedsInstallPermission -> state.info
        UpdateUiState.Hidden -> return
    }
    val context = LocalContext.current
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (state is UpdateUiState.NeedsInstallPermission) AppUpdater.attemptInstall(context, info, state.file)
    }
    Dialog(onDismissRequest = DismissOrSettingAction(info.mandatory, state, context, info, 0)) {
        UpdateDialog(state, info, info.mandatory, context, 1).invoke(currentComposer, 0)
    }
}
