/*
 * Runs one of four click behaviours chosen by action: stopping or dismissing an app update (0),
 * the start-on-boot toggle (1), the call-history toggle (2), and the ringtone picker for any other
 * value. For branches 1, 2 and the last one, a false flag changes no setting and only sets a
 * MutableState to true. A true flag performs the change. Each branch reads first, second and third
 * through its own casts, so the caller must pass the matching objects for the action it picks.
 */
package com.telravia.baresip

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Dispatches on action. The meaning of flag, first, second and third differs per branch, and each
 * is cast at use. Passing the wrong argument types throws ClassCastException.
 */
class DismissOrSettingAction(
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val action: Int,
) : Function0<Unit> {

    /**
     * The generic casts to MutableState and State are unchecked, so a wrong type parameter fails
     * only when its value is read or written, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (action) {
            0 -> {
                val state = first as UpdateUiState
                // UpdateDialog passes isMandatory as flag and shows its Cancel button only when
                // that is false, so a true flag makes this branch do nothing.
                if (!flag) {
                    // A running download is stopped by cancelling the shared job and clearing its
                    // reference. The UI state is then set to Hidden directly, without going
                    // through dismiss.
                    if (state is UpdateUiState.Downloading) {
                        AppUpdater.downloadJob?.cancel()
                        AppUpdater.downloadJob = null
                        AppUpdater.uiState.value = UpdateUiState.Hidden
                    } else {
                        // Any state other than Downloading is dismissed using the Context in
                        // second and the UpdateInfo in third.
                        AppUpdater.dismiss(second as Context, third as UpdateInfo)
                    }
                }
            }

            1 -> {
                val updatePermissionPending = first as MutableState<Boolean>
                val startOnBoot = third as MutableState<Boolean>
                // With a false flag, only the pending flag in first is raised, and the
                // start-on-boot value is left as it was.
                if (!flag) {
                    updatePermissionPending.value = true
                } else {
                    // The state is flipped first, so the preference and the config variable both
                    // store the new value. For example, false becomes true, storing true and
                    // writing auto_start as yes.
                    startOnBoot.value = !startOnBoot.value
                    val editor = (second as Preferences).preferences.edit()
                    editor.putBoolean("start_on_boot", startOnBoot.value)
                    editor.apply()
                    Config.replaceVariable("auto_start", if (startOnBoot.value) "yes" else "no")
                    Config.save()
                }
            }

            2 -> {
                val writeCallHistoryPending = first as MutableState<Boolean>
                val account = second as Account?
                val callHistory = third as MutableState<Boolean>
                if (!flag) {
                    writeCallHistoryPending.value = true
                } else if (account != null) {
                    callHistory.value = !callHistory.value
                    account.callHistory = callHistory.value
                    saveAccounts()
                }
            }

            else -> {
                if (flag) {
                    // An empty stored URI preselects the system default ringtone in the picker.
                    // The default entry is offered and the silent entry is not.
                    val ringtoneUri = (third as State<String>).value
                    val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                    val uri = if (ringtoneUri.isEmpty()) Settings.System.DEFAULT_RINGTONE_URI else Uri.parse(ringtoneUri)
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri)
                    (first as ManagedActivityResultLauncher<Intent, *>).launch(intent)
                } else {
                    (second as MutableState<Boolean>).value = true
                }
            }
        }
    }
}
