package com.telravia.baresip

import android.content.Context
import androidx.preference.PreferenceManager
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Hands the device's push token to the server, under the customer's or the SIP credentials. */
object PushTokenUploader {

    // The customer sign-in of this process
    @Volatile var cachedUsername: String? = null
    @Volatile var cachedPassword: String? = null

    // The token last registered on the SIP credentials
    @Volatile private var registeredToken: String? = null

    fun upload(username: String, password: String, token: String) =
        post(DeviceTokenRequest(username = username, password = password, updateMobile = token), eventType = "login")

    /** Registers the stored token on the first account's SIP credentials, once per token unless forced. */
    fun ensureRegistered(context: Context, force: Boolean = false) {
        val token = PreferenceManager.getDefaultSharedPreferences(context).getString("fcm_token", "")
        if (token.isNullOrEmpty() || (!force && token == registeredToken)) return
        val account = BaresipService.uas.value.firstOrNull()?.account ?: return
        val sipPass = BaresipService.aorPasswords[account.aor] ?: account.authPass
        CoroutineScope(Dispatchers.IO).launch {
            if (post(DeviceTokenRequest(sipUser = account.authUser, sipPass = sipPass, updateMobile = token), "sip"))
                registeredToken = token
        }
    }

    /** POSTs the request to the device-token endpoint; true when the server took it. */
    fun post(request: DeviceTokenRequest, eventType: String): Boolean {
        var conn: HttpURLConnection? = null
        return try {
            conn = Utils.serverUrl("http://203.0.113.9/app/device-token?event=$eventType").openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.connectTimeout = 10_000
            conn.readTimeout = 10_000
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            val body = AccountsApi.json.encodeToString(DeviceTokenRequest.serializer(), request)
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val ok = conn.responseCode in 200..299
            if (!ok) Log.w("Baresip", "Push token upload ($eventType) rejected: ${conn.responseCode}")
            ok
        } catch (e: Exception) {
            Log.w("Baresip", "Push token upload ($eventType) failed: $e")
            false
        } finally {
            conn?.disconnect()
        }
    }
}
