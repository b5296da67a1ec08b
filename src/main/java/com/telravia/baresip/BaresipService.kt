/*
 * Runs the SIP engine as a foreground service. A Start intent creates two notification channels
 * and puts the service in the foreground. On the first start only, it records the files path,
 * allocates one user agent for each non-blank line of the accounts file and marks the engine
 * ready. The companion object holds state the app reads directly: the user agents, their
 * registration status, the active calls and the saved passwords. onDestroy removes the contacts
 * observer and resets the flags and instance.
 */
package com.telravia.baresip

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.database.ContentObserver
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.ContactsContract
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.NotificationCompat
import java.io.File

/** The SIP service: it starts the engine, loads the stored accounts and keeps the app's SIP state. */
class BaresipService : Service() {

    /**
     * Binding is not offered; the service is driven only by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any other action, or the null intent Android passes on a sticky restart, skips all setup
        // and just returns START_STICKY.
        if (intent?.action == "Start") {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(NotificationChannel("com.telravia.baresip.default",
                getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
            nm.createNotificationChannel(NotificationChannel("com.telravia.baresip.high",
                getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
            // This must follow channel creation, because the notification is posted on the default
            // channel.
            startForeground(101, NotificationCompat.Builder(this, "com.telravia.baresip.default")
                .setSmallIcon(R.drawable.ic_notification_call)
                .setContentTitle(getString(R.string.app_name)).build())
            // The running flag keeps repeated Start intents from reading the accounts file and
            // allocating user agents again.
            if (!isServiceRunning) {
                filesPath = filesDir.absolutePath
                instance = this
                // The engine reads the accounts file at start: one user agent for each line.
                val accounts = File(filesPath, "accounts")
                if (accounts.exists()) accounts.readLines().filter { it.isNotBlank() }.forEach { line ->
                    val uap = Api.ua_alloc(line)
                    // A zero handle from ua_alloc is skipped; an agent registers only when its
                    // account's regint is above 0.
                    if (uap != 0L) UserAgent(uap).also { if (it.account.regint > 0) Api.ua_register(uap) }
                }
                isNativeReady = true
                isServiceRunning = true
            }
        }
        return START_STICKY
    }

    private var androidContactsObserver: ContentObserver? = null

    /** Reloads the device's contacts whenever they change, while the service runs. */
    fun registerAndroidContactsObserver() {
        // A second call returns here, so only one observer is ever registered.
        if (androidContactsObserver != null) return
        androidContactsObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                Contact.loadAndroidContacts(applicationContext)
                Contact.contactsUpdate()
            }
        }.also { contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, it) }
    }

    override fun onDestroy() {
        // The let handles a service that never registered the observer.
        androidContactsObserver?.let { contentResolver.unregisterContentObserver(it) }
        isServiceRunning = false
        isNativeReady = false
        instance = null
        super.onDestroy()
    }

    companion object {
        @Volatile var isServiceRunning = false
        @Volatile var isNativeReady = false
        @Volatile var instance: BaresipService? = null
        var filesPath = ""
        val uas = mutableStateOf(listOf<UserAgent>())
        // Registration state of each AoR (a status drawable)
        val uasStatus = mutableStateOf(mapOf<String, Int>())
        // Handles of the calls in progress
        val calls = ArrayList<Long>()
        val aorPasswords = HashMap<String, String>()
        @Volatile var recording_enabled = false
        @Volatile var sipFailureReason: String? = null
    }
}
