package com.telravia.baresip

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coordinates an in-app update: downloads the APK, verifies it and hands it to the
 * system package installer. The download runs in its own coroutine scope so it
 * survives a quick navigate-away.
 */
object AppUpdater {

    /**
     * Observed by the UI. Every sheet change goes through this one value, and it starts as Hidden.
     */
    val uiState: MutableState<UpdateUiState> = mutableStateOf(UpdateUiState.Hidden)

    /** Whether the update check has already run in this process. */
    @Volatile
    var checkedThisProcess = false

    /**
     * Holds the running download so that a later startDownload can cancel it first.
     */
    var downloadJob: Job? = null

    /**
     * Asks the update server for the latest release and offers it when it is newer than the
     * installed version; the time of the check is stored either way.
     */
    fun checkForUpdate(context: Context) {
        val appCtx = context.applicationContext
        val info = UpdateApi.fetchUpdateInfo()
        PreferenceManager.getDefaultSharedPreferences(appCtx).edit {
            putLong("update_last_check_ms", System.currentTimeMillis())
        }
        if (info == null) return
        val installed = appCtx.packageManager.getPackageInfo(appCtx.packageName, 0).longVersionCode
        if (info.versionCode > installed) showAvailableIfHidden(info, appCtx)
    }

    /**
     * Begin downloading [info]'s APK in a coroutine of its own, cancelling any
     * download that is still in progress. Uses the application context so the
     * download and the final install handoff outlive a navigate-away.
     */
    fun startDownload(context: Context, info: UpdateInfo) {
        val appCtx = context.applicationContext
        // Two downloads of the same versionCode would write the same cache file, so the old one is
        // stopped, and the new one waits for it to end before it touches the file.
        val previous = downloadJob
        previous?.cancel()
        // A percent of -1 means the progress is not yet known. It stays -1 if no total size is
        // known.
        uiState.value = UpdateUiState.Downloading(info, percent = -1)
        downloadJob = CoroutineScope(Dispatchers.IO).launch {
            previous?.join()
            val apkFile = File(appCtx.cacheDir, "update-${info.versionCode}.apk")
            try {
                downloadTo(info, apkFile) { pct ->
                    withContext(Dispatchers.Main) {
                        uiState.value = UpdateUiState.Downloading(info, pct)
                    }
                }
                // sha256Of emits lowercase hex, so the case of the expected hash does not matter.
                // A mismatching file is deleted so it can never reach the installer.
                if (!sha256Of(apkFile).equals(info.sha256, ignoreCase = true)) {
                    apkFile.delete()
                    reportChecksumFailure(info, appCtx)
                    return@launch
                }
                attemptInstall(appCtx, info, apkFile)
            } catch (_: CancellationException) {
                apkFile.delete()
                // A cancelled download leaves uiState to whoever cancelled it.
                throw CancellationException()
            } catch (_: Exception) {
                // Non-2xx statuses, timeouts and I/O errors all end up here as a download
                // failure.
                apkFile.delete()
                reportDownloadFailure(info, appCtx)
                return@launch
            }
        }
    }

    /**
     * Stream the APK body to [dest], honoring cancellation and reporting progress
     * in whole percent against [UpdateInfo.sizeBytes] (or the Content-Length when
     * that is unknown). Progress is only reported when the percentage changes.
     */
    suspend fun downloadTo(info: UpdateInfo, dest: File, onProgress: DownloadProgress) {
        val url = URL(info.apkUrl)
        val conn = url.openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "GET"
            conn.connectTimeout = 15_000
            conn.readTimeout = 15_000
            conn.connect()
            val code = conn.responseCode
            if (code !in 200..299) {
                throw IOException("Unexpected status $code downloading update APK")
            }
            // A sizeBytes of 0 falls back to Content-Length. When that is also unknown (-1), no
            // progress is ever reported.
            val total = if (info.sizeBytes > 0) info.sizeBytes else conn.contentLengthLong
            val buf = ByteArray(64 * 1024)
            var read: Int
            var downloaded = 0L
            var lastPct = -1
            conn.inputStream.use { inp ->
                dest.outputStream().use { out ->
                    while (true) {
                        // A blocking read cannot be cancelled, so cancellation is checked once per
                        // 64 KiB chunk.
                        currentCoroutineContext().ensureActive()
                        read = inp.read(buf)
                        if (read == -1) break
                        out.write(buf, 0, read)
                        downloaded += read
                        if (total > 0) {
                            // For example, 5,242,880 of 10,485,760 bytes gives 50. Multiplying
                            // first in Long keeps the precision, and the value is capped at 100 if
                            // more than total arrives.
                            val pct = ((downloaded * 100) / total).toInt().coerceIn(0, 100)
                            // This limits updates to at most 101 switches to Main.
                            if (pct != lastPct) {
                                lastPct = pct
                                onProgress(pct)
                            }
                        }
                    }
                    out.flush()
                }
            }
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Try to launch the system package-installer confirmation. This requires the
     * permission to request package installs; when it is not granted, transition to
     * [UpdateUiState.NeedsInstallPermission] instead.
     */
    fun attemptInstall(context: Context, info: UpdateInfo, apkFile: File) {
        val appCtx = context.applicationContext
        // The APK and info are kept in the state so the install can be retried once permission is
        // granted.
        if (!appCtx.packageManager.canRequestPackageInstalls()) {
            uiState.value = UpdateUiState.NeedsInstallPermission(info, apkFile)
            return
        }
        val authority = "${appCtx.packageName}.fileprovider"
        val uri = FileProvider.getUriForFile(appCtx, authority, apkFile)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The installer needs this to read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // This is required because the activity is started from the application context, not
            // an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Hide the update sheet before handing over to the installer.
        uiState.value = UpdateUiState.Hidden
        try {
            appCtx.startActivity(intent)
        } catch (e: Exception) {
            Log.e("Baresip", "Failed to launch package installer: $e")
            uiState.value = UpdateUiState.DownloadFailed(info,
                appCtx.getString(R.string.update_error_installer))
        }
    }

    /**
     * Dismiss the sheet. For a non-mandatory update its `versionCode` is persisted
     * as the dismissed version so this specific release isn't offered again.
     * Mandatory updates are hidden without being recorded as dismissed.
     */
    fun dismiss(context: Context, info: UpdateInfo) {
        if (!info.mandatory) {
            val appCtx = context.applicationContext
            PreferenceManager.getDefaultSharedPreferences(appCtx).edit {
                putInt("update_dismissed_version_code", info.versionCode)
            }
        }
        uiState.value = UpdateUiState.Hidden
    }

    fun sha256Of(file: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buf = ByteArray(64 * 1024)
            var n: Int
            while (input.read(buf).also { n = it } != -1) md.update(buf, 0, n)
        }
        // Each byte becomes two lowercase hex digits, so the digest is 64 characters long.
        return md.digest().joinToString("") { "%02x".format(it) }
    }
}
