/*
 * Handles Firebase Cloud Messaging data pushes and token refreshes. An "incoming-call" push first
 * shows the pre-call ringing notice. It then wakes BaresipService through a foreground-service
 * start and reports the outcome through MediaReport.sendWake. A "call-cancelled" push drops the
 * notice only when its callId matches the one currently shown. A refreshed token is saved to
 * preferences, then uploaded under cached customer credentials when present, or otherwise through
 * the SIP-credential registration path.
 */
package com.telravia.baresip

import android.content.Intent
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data: Map<String, String> = message.data
        Log.i(TAG, "FCM data message received: $data")
        // A message without a "type" key gives null here and falls through to the else branch.
        when (data["type"]) {
            "incoming-call" -> {
                val sipUser = data["sipUser"]
                val callId = data["callId"]
                val priority = @Suppress("DEPRECATION") message.priority
                val originalPriority = message.originalPriority
                Log.i(TAG, "Incoming-call push received " +
                    "(sipUser=$sipUser, callId=$callId, priority=$priority/$originalPriority) - " +
                    "showing the ringing notice and waking SIP core")
                // Show the ringing notice first; a push without callId counts as shown.
                val noticeShown = callId == null || PreCallNotice.show(
                    this, callId, data["callerNumber"]
                )
                // Wake the SIP core through a foreground-service start.
                val serviceWasRunning = BaresipService.isServiceRunning
                // Both flags are read before the start call, so the report describes the service
                // state before this wake rather than after it.
                val nativeWasReady = BaresipService.isNativeReady
                val wakeIntent = Intent(this, BaresipService::class.java).apply {
                    action = "Start"
                    putExtra("onStartup", true)
                    putExtra("wakePush", true)
                }
                // fgsStart becomes "ok" on success or the exception's simple class name on
                // failure, and the wake report is sent in both cases.
                val fgsStart = try {
                    // On newer Android versions this can throw when the app may not start a
                    // foreground service, which the catch below absorbs.
                    startForegroundService(wakeIntent)
                    "ok"
                } catch (e: Exception) {
                    Log.e(TAG, "Wake push could not start the SIP core: $e")
                    e.javaClass.simpleName
                }
                // Report the wake with its delivery details (priorities, standby bucket,
                // service state and start result).
                MediaReport.sendWake(
                    this,
                    data["sentAt"]?.toLongOrNull(),
                    @Suppress("DEPRECATION") message.priority,
                    message.originalPriority,
                    noticeShown,
                    serviceWasRunning,
                    nativeWasReady,
                    fgsStart
                )
            }
            "call-cancelled" -> {
                // The proxy withdrew the call: drop its pre-call notice if it is still shown.
                val callId = data["callId"]
                // A null callId, or one that differs from the shown notice, leaves any current
                // notice untouched.
                if (callId != null && callId == PreCallNotice.shownCallId) {
                    Log.i(TAG, "Pre-call notice cancelled by the proxy for $callId")
                    PreCallNotice.answerAt = 0L
                    PreCallNotice.declineAt = 0L
                    PreCallNotice.cancel(this)
                }
            }
            else -> {
                Log.i(TAG, "Ignoring FCM data message of unknown type '${data["type"]}'")
            }
        }
    }

    override fun onNewToken(token: String) {
        Log.i(TAG, "FCM token refreshed")
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // The token is stored before either upload path runs, and apply() writes it
        // asynchronously.
        prefs.edit().putString("fcm_token", token).apply()
        // If a customer session is active on this device, re-register the new
        // token under the customer credentials.
        val user = PushTokenUploader.cachedUsername
        val pass = PushTokenUploader.cachedPassword
        // An empty username or password counts as no session, the same as null.
        if (user.isNullOrEmpty() || pass.isNullOrEmpty()) {
            // No customer session: register the new token on the SIP credentials.
            Log.i(TAG, "No customer session in memory - registering the new token on SIP credentials")
            PushTokenUploader.ensureRegistered(applicationContext, force = true)
            return
        }
        // The upload runs in a detached IO-dispatcher scope, so onNewToken returns at once and
        // nothing here cancels the job.
        CoroutineScope(Dispatchers.IO).launch {
            PushTokenUploader.post(
                DeviceTokenRequest(
                    username = user,
                    password = pass,
                    updateMobile = token,
                ),
                eventType = "login",
            )
        }
    }

    companion object {
        private const val TAG = "Baresip"
    }
}
