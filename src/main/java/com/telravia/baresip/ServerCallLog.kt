package com.telravia.baresip

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import java.net.HttpURLConnection
import kotlinx.serialization.json.Json

/** The customer's calls as the server logged them, fetched on the first account's SIP credentials. */
object ServerCallLog {

    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    // The calls of the last fetch, newest first
    @Volatile var calls = listOf<ServerCall>()
    @Volatile var lastFetchMs = 0L

    /** Fetches the log, at most once a minute unless forced; a failure keeps the last calls. */
    fun refresh(context: Context, force: Boolean): List<ServerCall> {
        val now = System.currentTimeMillis()
        if (!force && now - lastFetchMs < 60_000L) return calls
        val account = BaresipService.uas.value.map { it.account }.firstOrNull { it.authUser.isNotEmpty() }
            ?: return calls
        val password = BaresipService.aorPasswords[account.aor] ?: account.authPass
        var conn: HttpURLConnection? = null
        try {
            conn = (Utils.serverUrl("http://203.0.113.9/app/call-log").openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 10_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
            }
            val payload = json.encodeToString(CallLogRequest.serializer(), CallLogRequest(account.authUser, password, 0L))
            conn.outputStream.use { it.write(payload.toByteArray(Charsets.UTF_8)) }
            if (conn.responseCode !in 200..299) {
                Log.w("Baresip", "Server call log rejected: ${conn.responseCode}")
                return calls
            }
            val parsed = json.decodeFromString(CallLogResponse.serializer(), conn.inputStream.bufferedReader().use { it.readText() })
            if (!parsed.ok) {
                Log.w("Baresip", "Server call log refused: ${parsed.error}")
                return calls
            }
            lastFetchMs = now
            calls = parsed.calls.sortedByDescending { it.at }
        } catch (e: Exception) {
            Log.d("Baresip", "Server call log failed: $e")
        } finally {
            conn?.disconnect()
        }
        return calls
    }

    /** Remembers that the user has seen the server's calls up to now. */
    fun markSeen(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putLong("server_calls_seen_at", System.currentTimeMillis())
        }
    }
}
