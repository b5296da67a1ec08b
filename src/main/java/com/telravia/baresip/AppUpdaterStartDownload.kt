/*
 * Publishes update states to AppUpdater.uiState: two helpers set DownloadFailed with a localized
 * message, and one offers Available only when the UI is Hidden.
 */
package com.telravia.baresip

import android.content.Context

import androidx.preference.PreferenceManager

/**
 * Overwrites whatever state is current, including Hidden.
 */
internal fun reportChecksumFailure(info: UpdateInfo, appCtx: Context) {
    AppUpdater.uiState.value = UpdateUiState.DownloadFailed(
        info, appCtx.getString(R.string.update_error_checksum))
}

internal fun showAvailableIfHidden(info: UpdateInfo, appCtx: Context) {
    val uiState = AppUpdater.uiState
    // Only offer the update while no other update UI is showing
    if (uiState.value != UpdateUiState.Hidden) return
    // Mandatory updates skip the dismissal check, so they are offered even after the user
    // dismissed that version.
    if (!info.mandatory) {
        // A missing key reads as 0, so it only matches an update whose versionCode is 0.
        val prefs = PreferenceManager.getDefaultSharedPreferences(appCtx)
        // The user has already dismissed this version
        if (prefs.getInt("update_dismissed_version_code", 0) == info.versionCode) return
    }
    uiState.value = UpdateUiState.Available(info)
}

internal fun reportDownloadFailure(info: UpdateInfo, appCtx: Context) {
    AppUpdater.uiState.value = UpdateUiState.DownloadFailed(
        info, appCtx.getString(R.string.update_error_download))
}
