/*
 * Turns a login result into stored app state and user feedback. It first clears the in-progress
 * flag and then branches on the result type. A success checks the returned SIP credentials,
 * creates the account through createSipAccount and destroys every other user agent. It then saves
 * preferences and trial state and starts a background push token upload. A failure maps the server
 * error key to one of the caller's messages, a network error shows the network message, and every
 * error path goes through showError with the same alert state.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.core.content.edit

import androidx.preference.PreferenceManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the result of a customer login.
 *
 *   - Success: validates the returned SIP credentials, creates the SIP
 *     account, removes every other account and stores the username,
 *     forward number, subscription and recording settings.
 *   - Failure: stores the trial state if the trial has expired and shows
 *     the error message matching the returned error key.
 *   - NetworkError: shows the network failure message.
 */
internal suspend fun handleCustomerLogin(
    premium: Premium,
    accountFailure: String,
    ctx: Context,
    user: String,
    pass: String,
    scope: CoroutineScope,
    badCredentials: String,
    noSipAttached: String,
    accountDisabled: String,
    trialExpired: String,
    networkFailure: String,
    inProgress: MutableState<Boolean>,
    alertTitle: MutableState<String>,
    errorTitle: String,
    alertMessage: MutableState<String>,
    showAlert: MutableState<Boolean>
) {
    // Runs before the branch so that every outcome, including the early return on invalid
    // credentials, leaves the progress flag cleared.
    inProgress.value = false
    when (premium) {
        is LoginResult.Success -> {
            val sip = premium.sip
            // Validate the credentials returned by the server before using them.
            // The password must be non-empty, at most 64 characters, printable
            // ASCII and must not contain `"`.
            val passIsValid = sip.pass.isNotEmpty() &&
                    sip.pass.length <= 64 &&
                    sip.pass.matches(Regex("""^[ -~]*$""")) &&
                    !sip.pass.contains('"')
            // Any failed check stops here before anything is created or removed, so existing
            // accounts stay as they were; for example a 65-character password or an empty server
            // rejects the login with the generic account failure message.
            if (!Utils.checkUriUser(sip.user) || !passIsValid || sip.server.isEmpty()) {
                showError(alertTitle, errorTitle, alertMessage, showAlert, accountFailure)
                return
            }
            // Returns a string resource id on failure and null on success; only the null case goes
            // on to remove the other accounts.
            val errorId = createSipAccount(
                sip.regint, sip.user, sip.pass, sip.server, "203.0.113.9"
            )
            if (errorId != null) {
                showError(alertTitle, errorTitle, alertMessage, showAlert,
                    ctx.getString(errorId))
            } else {
                // Remove every loaded account that isn't the newly created one,
                // identified by its aor (sip:<user>@<server>), and persist the
                // account list if anything was removed.
                val newAor = "sip:" + sip.user + "@" + sip.server
                // For user "100" on server "pbx" the kept aor is "sip:100@pbx"; every user agent
                // with any other aor is cleared, removed from the list and destroyed.
                var removedCount = 0
                // filter builds a separate list first, so removing entries inside forEach does not
                // change the collection being iterated.
                BaresipService.uas.value
                    .filter { it.account.aor != newAor }
                    .forEach { uaToRemove ->
                        Premium.clear(uaToRemove.account.aor)
                        uaToRemove.remove()
                        Api.ua_destroy(uaToRemove.uap)
                        removedCount++
                    }
                // Accounts are saved only when at least one was removed; if the new account was
                // already the only one, nothing is written here.
                if (removedCount > 0) {
                    saveAccounts()
                }

                // Loading the preferences reads every stored setting.
                val existingPrefs = PreferenceManager.getDefaultSharedPreferences(ctx)
                existingPrefs.getInt("com.telravia.baresip.DISPLAY_THEME", -1)
                existingPrefs.getString("ringtone_uri", "")
                existingPrefs.getString("app_username", "")
                // The token read here decides further down whether a push token upload is started.
                val fcmToken = existingPrefs.getString("fcm_token", "")
                existingPrefs.getLong("server_calls_seen_at", 0L)
                existingPrefs.getLong("update_last_check_ms", 0L)
                existingPrefs.getInt("update_dismissed_version_code", 0)
                existingPrefs.getBoolean("onboarding_done", false)
                existingPrefs.getString("forward_number", "")
                existingPrefs.getString("live_config_json", "")
                existingPrefs.getInt("last_main_tab", 0)
                existingPrefs.getBoolean("pro_subscriber", false)
                existingPrefs.getString("subscription_tier", "")
                existingPrefs.getBoolean("trial_allowed", true)
                existingPrefs.getString("trial_reason", "")
                existingPrefs.getLong("trial_ends_at", 0L)
                existingPrefs.getInt("trial_days_left", 0)
                existingPrefs.getBoolean("call_recording", false)
                existingPrefs.getBoolean("recording_to_server", false)
                existingPrefs.getBoolean("server_recording_allowed", false)
                existingPrefs.getBoolean("quiet_hours_enabled", false)
                existingPrefs.getInt("quiet_hours_start", 1380)
                existingPrefs.getInt("quiet_hours_end", 420)
                existingPrefs.getString("quiet_hours_allow", "")
                existingPrefs.getInt("auto_answer_seconds", 0)
                existingPrefs.getBoolean("redirect_dialer_calls", false)
                existingPrefs.getBoolean("start_on_boot", false)
                existingPrefs.getBoolean("show_device_call_history", true)
                existingPrefs.getBoolean("call_log_permission_requested", false)

                // Stores the login name the user typed, not the SIP user returned by the server.
                existingPrefs.edit {
                    putString("app_username", user)
                }
                // A blank forward number leaves any previously stored one in place; a value such
                // as " 555 " is saved as "555".
                if (premium.forwardNumber.isNotBlank()) {
                    val forwardNumber = premium.forwardNumber.trim()
                    existingPrefs.edit {
                        putString("forward_number", forwardNumber)
                    }
                }

                val existing = PreferenceManager.getDefaultSharedPreferences(ctx)
                existing.getInt("com.telravia.baresip.DISPLAY_THEME", -1)
                existing.getString("ringtone_uri", "")
                existing.getString("app_username", "")
                existing.getString("fcm_token", "")
                existing.getLong("server_calls_seen_at", 0L)
                existing.getLong("update_last_check_ms", 0L)
                existing.getInt("update_dismissed_version_code", 0)
                existing.getBoolean("onboarding_done", false)
                existing.getString("forward_number", "")
                existing.getString("live_config_json", "")
                existing.getInt("last_main_tab", 0)
                existing.getBoolean("pro_subscriber", false)
                existing.getString("subscription_tier", "")
                existing.getBoolean("trial_allowed", true)
                existing.getString("trial_reason", "")
                existing.getLong("trial_ends_at", 0L)
                existing.getInt("trial_days_left", 0)
                existing.getBoolean("call_recording", false)
                existing.getBoolean("recording_to_server", false)
                existing.getBoolean("server_recording_allowed", false)
                existing.getBoolean("quiet_hours_enabled", false)
                existing.getInt("quiet_hours_start", 1380)
                existing.getInt("quiet_hours_end", 420)
                existing.getString("quiet_hours_allow", "")
                existing.getInt("auto_answer_seconds", 0)
                existing.getBoolean("redirect_dialer_calls", false)
                existing.getBoolean("start_on_boot", false)
                existing.getBoolean("show_device_call_history", true)
                existing.getBoolean("call_log_permission_requested", false)

                // Mirrors the server's cloudRecording flag, so a false value also switches a
                // previously stored true off.
                existing.edit {
                    putBoolean("server_recording_allowed", premium.cloudRecording)
                }
                // Passes true and an empty string where the failure branch passes false and the
                // error key, followed by the subscription and trial values from the result.
                TrialState.store(
                    ctx,
                    true,
                    "",
                    premium.proSubscriber,
                    premium.tier,
                    premium.trialEndsAt,
                    premium.trialDaysLeft
                )
                // Records when trial data was last refreshed, right after storing it.
                TrialState.lastFetchMs = System.currentTimeMillis()
                // Caches the typed login name and password, not the SIP credentials, on
                // PushTokenUploader.
                PushTokenUploader.cachedUsername = user
                PushTokenUploader.cachedPassword = pass
                // Upload the stored push token for the logged-in user.
                if (!fcmToken.isNullOrEmpty()) {
                    // The upload runs on the IO dispatcher in the caller's scope and is not
                    // awaited, so this function returns before it finishes.
                    scope.launch(Dispatchers.IO) {
                        PushTokenUploader.upload(user, pass, fcmToken)
                    }
                }
            }
        }
        is LoginResult.Failure -> {
            // An expired trial is also stored in the shared trial state.
            if (premium.error == "trial-expired") {
                // Stores the trial as not allowed with tier "trial", zero days left and the end
                // time carried by the failure result.
                TrialState.store(
                    ctx,
                    false,
                    premium.error,
                    false,
                    "trial",
                    premium.trialEndsAt,
                    0
                )
                TrialState.lastFetchMs = System.currentTimeMillis()
            }
            // Unknown keys such as "locked" fall back to the generic account failure message;
            // "trial-expired" gets its own message after the trial state above has been stored.
            val msg = when (premium.error) {
                "bad-credentials" -> badCredentials
                "trial-expired"   -> trialExpired
                "no-sip-attached" -> noSipAttached
                "disabled"        -> accountDisabled
                else              -> accountFailure
            }
            showError(alertTitle, errorTitle, alertMessage, showAlert, msg)
        }
        is LoginResult.NetworkError -> {
            // Unlike the other two branches, nothing is stored for a network error; only the alert
            // is shown.
            showError(alertTitle, errorTitle, alertMessage, showAlert, networkFailure)
        }
    }
}
