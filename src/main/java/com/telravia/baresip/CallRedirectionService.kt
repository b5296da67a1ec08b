/*
 * Intercepts outgoing dialer calls and, when allowed, hands them to MainActivity instead of the
 * telecom framework. onPlaceCall first normalizes a tel: number, then checks a preference, the
 * initial account, the shared BaresipService.calls list and an accounts file. If any check fails,
 * the call proceeds unmodified. Otherwise the system call is cancelled, a full-screen notification
 * and a direct activity start open the same ACTION_CALL intent, and a main-thread poll removes the
 * notification once the app is visible.
 */
package com.telravia.baresip

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.telecom.PhoneAccountHandle
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import java.io.File

class CallRedirectionService : android.telecom.CallRedirectionService() {

    override fun onPlaceCall(handle: Uri, initialPhoneAccount: PhoneAccountHandle, allowInteractiveResponse: Boolean) {
        // Accept only tel: numbers that normalize to an Israeli local form
        // (leading single 0, 9 or 10 digits); anything else is passed through.
        val validUri: Uri? = run {
            if (handle.scheme != "tel") return@run null
            val number = handle.schemeSpecificPart ?: return@run null
            // Strip common separators.
            var normalized = number.filter { it !in "-() " }
            // Rewrite Israeli international prefixes to the local `0…` form.
            when {
                normalized.startsWith("+972") -> normalized = "0" + normalized.substring(4)
                normalized.startsWith("00972") -> normalized = "0" + normalized.substring(5)
                // A bare 972 prefix is rewritten only at 11 or 12 characters, e.g. "972541234567"
                // to "0541234567", so shorter numbers starting with 972 stay as they are.
                normalized.startsWith("972") && normalized.length in 11..12 -> normalized = "0" + normalized.substring(3)
                // Other numbers fall through unchanged.
            }

            val isDigitsOnly = normalized.all { it.isDigit() }
            // Rejecting "00" drops numbers still in international form after the rewrites above.
            val looksIsraeliLocal = normalized.startsWith("0")
                && !normalized.startsWith("00")
                && normalized.length in 9..10

            if (normalized.isNotEmpty() && isDigitsOnly && looksIsraeliLocal)
                Uri.fromParts("tel", normalized, null)
            else
                null
        }

        // Take over dialer calls only when the user has enabled it.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val redirectCalls = prefs.getBoolean("redirect_dialer_calls", false)

        // All four checks must pass, and the calls list is read under a lock on that same list so
        // the emptiness test sees a consistent state.
        val takeOver = redirectCalls &&
            initialPhoneAccount != Premium.getPhoneAccountHandle(this) &&
            validUri != null &&
            synchronized(BaresipService.calls) {
                BaresipService.calls.isEmpty()
            } &&
            File(filesDir, "accounts").exists()

        if (!takeOver) {
            Log.d("Baresip", "Passing outgoing call to $handle through unmodified")
            placeCallUnmodified()
            return
        }

        // Non-null here because takeOver already required validUri != null.
        val dialUri = validUri!!
        Log.d("Baresip", "Taking over outgoing call to ${dialUri.schemeSpecificPart}")
        // cancelCall stops the telecom framework from placing the call, so the app dials it itself
        // through MainActivity.
        cancelCall()

        // Post a full-screen-intent notification that opens the call in MainActivity.
        val callActivityIntent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_CALL
            data = dialUri
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with request code 8 so it
        // carries the new number, and FLAG_IMMUTABLE fixes its contents.
        val intentFlags = PendingIntent.FLAG_UPDATE_CURRENT or
                PendingIntent.FLAG_IMMUTABLE
        val callActivityPending = PendingIntent.getActivity(
                this, 8, callActivityIntent, intentFlags)

        val notification = NotificationCompat.Builder(this, "com.telravia.baresip.high")
            .setSmallIcon(R.drawable.ic_notification_call)
            .setColor(getColor(R.color.colorNotification))
            .setContentIntent(callActivityPending)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setAutoCancel(true)
            .setContentTitle(getString(R.string.redirect_notification_title))
            .setContentText(String.format(getString(R.string.redirect_notification_text),
                                          dialUri.schemeSpecificPart))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setFullScreenIntent(callActivityPending, true)
            .setTimeoutAfter(60_000)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        try {
            // Id 105 must match the cancel in the poll below, and a refused post is only logged so
            // the activity start still runs.
            notificationManager.notify(105, notification.build())
        } catch (e: SecurityException) {
            Log.w("Baresip", "Cannot post redirect notification: $e")
        }

        try {
            // The activity is also started directly, and on failure the notification remains the
            // way to open the call.
            startActivity(callActivityIntent)
        } catch (e: Exception) {
            Log.w("Baresip", "startActivity for redirected call failed: $e")
        }

        // Poll for up to 5 s; once the app is visible, remove the notification.
        val handler = Handler(Looper.getMainLooper())
        var waited = 0L
        // lateinit lets the Runnable refer to itself when it reposts.
        lateinit var check: Runnable
        check = Runnable {
            if (Utils.isVisible()) {
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(105)
                return@Runnable
            }
            waited += 250L
            // Checks run every 250 ms, and the twentieth, at 5000 ms, is the last; after it a
            // notification still shown is left to its 60 s timeout or auto-cancel.
            if (waited < 5000L)
                handler.postDelayed(check, 250L)
        }
        handler.postDelayed(check, 250L)
    }
}
