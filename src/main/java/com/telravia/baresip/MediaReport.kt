package com.telravia.baresip

import android.app.usage.UsageStatsManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Reports to the server, on the first account's SIP credentials (MediaReportRequest). */
object MediaReport {

    /** Reports a wake push: its delay and priorities, the standby bucket, the notice, service state and start result. */
    fun sendWake(ctx: Context, sentAt: Long?, priority: Int, originalPriority: Int, noticeShown: Boolean,
                 serviceWasRunning: Boolean, nativeWasReady: Boolean, fgsStart: String) {
        val account = BaresipService.uas.value.firstOrNull()?.account ?: return
        val sipPass = BaresipService.aorPasswords[account.aor] ?: account.authPass
        val bucket = (ctx.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager).appStandbyBucket
        val stats = "delayMs=${sentAt?.let { System.currentTimeMillis() - it } ?: -1} " +
            "priority=$priority/$originalPriority bucket=$bucket notice=$noticeShown " +
            "serviceRunning=$serviceWasRunning nativeReady=$nativeWasReady fgsStart=$fgsStart"
        val audio = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val appVersion = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        val report = MediaReportData("wake", 0, stats, emptyList(), emptyList(), audio.isSpeakerphoneOn,
            audio.isMicrophoneMute, audio.mode, false, Build.VERSION.SDK_INT, Build.MODEL, appVersion)
        CoroutineScope(Dispatchers.IO).launch { send(MediaReportRequest(account.authUser, sipPass, report)) }
    }

    private fun send(request: MediaReportRequest) {
        var conn: HttpURLConnection? = null
        try {
            conn = Utils.serverUrl("http://203.0.113.9/app/media-report").openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.connectTimeout = 10_000
            conn.readTimeout = 10_000
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            val body = AccountsApi.json.encodeToString(MediaReportRequest.serializer(), request)
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            if (conn.responseCode !in 200..299) Log.w("Baresip", "Media report rejected: ${conn.responseCode}")
        } catch (e: Exception) {
            Log.w("Baresip", "Media report failed: $e")
        } finally {
            conn?.disconnect()
        }
    }
}
