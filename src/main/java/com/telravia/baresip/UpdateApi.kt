/*
 * Fetches update info with an unauthenticated GET and returns the parsed UpdateInfo, or null on a
 * non-2xx status, an unparseable body, ok not true, or any exception, so callers only need a null
 * check.
 */
package com.telravia.baresip

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

// Unauthenticated request for the latest update info.
object UpdateApi {

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = true
    }

    fun fetchUpdateInfo(): UpdateInfo? {
        var conn: HttpURLConnection? = null
        return try {
            conn = (Utils.serverUrl("http://203.0.113.9/app/update-info").openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 10_000
                readTimeout = 10_000
                setRequestProperty("Accept", "application/json")
            }
            val httpCode = conn.responseCode
            // errorStream can be null, so the safe calls and orEmpty turn a missing body into an
            // empty string.
            val stream = if (httpCode in 200..299) conn.inputStream else conn.errorStream
            val response = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            if (httpCode !in 200..299) {
                Log.w("Baresip", "Update-info request rejected: status $httpCode")
                return null
            }
            // Parse failures are caught here so they get their own log message rather than
            // reaching the outer catch.
            val parsed = try {
                json.decodeFromString<UpdateInfo>(response)
            } catch (e: Exception) {
                Log.w("Baresip", "Unparseable update-info response: $e")
                null
            }
            if (parsed?.ok == true) parsed else null
        } catch (e: Exception) {
            Log.e("Baresip", "Update-info request failed: $e")
            null
        } finally {
            conn?.disconnect()
        }
    }
}
