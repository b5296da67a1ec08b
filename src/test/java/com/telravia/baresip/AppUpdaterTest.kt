/*
 * Tests the update flow end to end: BackendServer publishes a Release, AppUpdater.checkForUpdate
 * sets uiState, and UpdateDialogHost, placed in a Robolectric activity, shows it. The dialog's
 * buttons start the download, whose job AppUpdater keeps in downloadJob; tests poll that job while
 * running the main looper, where progress is posted. Since uiState, downloadJob and the
 * FileProvider cache outlive a test, setUp resets them along with the preferences. The outcomes
 * checked are the installer's ACTION_VIEW intent, the failure messages and the round trip through
 * the install-permission settings.
 */
package com.telravia.baresip

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdaterTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer().start()
    /**
     * 300,000 bytes is more than four 64 KiB reads (4 × 65,536 = 262,144), so a download reports
     * at least five progress steps.
     */
    private val apk = ByteArray(300_000) { (it * 31).toByte() }

    @Before fun setUp() {
        // AppUpdater's state is shared by every test, so each one starts hidden and with no
        // download job.
        AppUpdater.uiState.value = UpdateUiState.Hidden
        AppUpdater.downloadJob = null
        // FileProvider keeps each authority's roots in a static map, but each test has its own cache dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Clearing the preferences drops a version dismissed in another test, which would keep its
        // dialog from showing.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().clear().commit()
        // Install permission is granted by default; the settings test takes it away.
        shadowOf(ctx.packageManager).setCanRequestPackageInstalls(true)
        // setup drives the activity to resumed with the dialog host as its content, so later
        // resumes send the host ON_RESUME.
        activity.setup().get().setContent { UpdateDialogHost() }
    }

    @After fun stop() = server.close()

    private fun offer(versionCode: Int, mandatory: Boolean = false) {
        server.release = Release(versionCode, mandatory, apk)
        AppUpdater.checkForUpdate(ctx)
        // waitForIdle lets the dialog recompose from the new uiState before the test looks for it.
        compose.waitForIdle()
    }

    /** Clicks [button] in the dialog, if one is given, and lets the download run to its end. */
    private fun download(button: String? = ctx.getString(R.string.update_download_install_action)) {
        button?.let { compose.onNodeWithText(it).performClick() }
        val end = System.currentTimeMillis() + 10_000
        // The wait is wall time, up to 10 seconds; `!= true` also keeps looping while the job is
        // null.
        while (AppUpdater.downloadJob?.isCompleted != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()  // progress is posted to the main thread
        }
        compose.waitForIdle()
    }

    @Test fun aNewerUpdateIsShownAndOnceDismissedNotAgainWhileAMandatoryOneStillIs() {
        // versionCode 1 is the installed one, so no dialog may show.
        offer(1)                         // the installed versionCode (the manifest's)
        compose.onNodeWithText("Version 1.0").assertDoesNotExist()
        offer(5)
        compose.onNodeWithText("Version 5.0").assertExists()
        // "Later" dismisses version 5, which must then stay hidden when offered again, while a
        // mandatory release of the same version shows with no "Later".
        compose.onNodeWithText("Later").performClick()
        offer(5)
        compose.onNodeWithText("Version 5.0").assertDoesNotExist()
        offer(5, mandatory = true)
        compose.onNodeWithText(ctx.getString(R.string.update_dialog_title_mandatory)).assertExists()
        compose.onNodeWithText("Later").assertDoesNotExist()
    }

    @Test fun aDownloadIsVerifiedAndHandedToTheInstallerThroughTheFileProvider() {
        offer(5)
        val info = (AppUpdater.uiState.value as UpdateUiState.Available).info
        download()
        assertEquals(UpdateUiState.Hidden, AppUpdater.uiState.value)
        val intent = shadowOf(ctx).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The content URI names the app's FileProvider authority and its "updates" root, with the
        // file named after the versionCode.
        assertEquals(Uri.parse("content://com.telravia.baresip.fileprovider/updates/update-5.apk"), intent.data)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertTrue(File(ctx.cacheDir, "update-5.apk").readBytes().contentEquals(apk))
        // Progress: whole percents, each one once, rising to 100 (a read is at most 64 KiB: >= 5 steps)
        val percents = mutableListOf<Int>()
        // downloadTo is called directly a second time, into a separate file, to collect every
        // progress value it reports.
        runBlocking { AppUpdater.downloadTo(info, File(ctx.cacheDir, "again.apk")) { percents += it } }
        // A list equal to its own sorted, de-duplicated form is strictly rising, so no percent
        // repeats or goes back.
        assertEquals(percents.sorted().distinct(), percents)
        assertEquals(100, percents.last())
        assertTrue(percents.size >= 5)
    }

    @Test fun aDownloadStartedAgainWaitsForTheOneItReplaces() {
        offer(5)
        val info = (AppUpdater.uiState.value as UpdateUiState.Available).info
        val file = File(ctx.cacheDir, "update-5.apk")
        AppUpdater.startDownload(ctx, info)
        val first = AppUpdater.downloadJob!!
        val end = System.currentTimeMillis() + 10_000
        // Waits until the first download has written at least one 64 KiB read, so the second start
        // lands mid-download.
        while (file.length() < 65_536 && System.currentTimeMillis() < end) Thread.sleep(10)
        Thread.sleep(100)                // the first download now waits to post its progress
        // A second start replaces the first; the first job must still complete and the shared file
        // must end whole.
        AppUpdater.startDownload(ctx, info)
        Thread.sleep(300)                // time for the second one to reach the same file
        // With no button, this only waits on the job now in downloadJob, the second one.
        download(null)
        assertTrue(first.isCompleted)
        assertEquals(UpdateUiState.Hidden, AppUpdater.uiState.value)
        assertTrue(file.readBytes().contentEquals(apk))
    }

    @Test fun aCorruptOrMissingFileEndsInItsMessage() {
        offer(5)
        apk[1000]++                      // the file served no longer matches the published sha-256
        download()
        assertEquals(ctx.getString(R.string.update_error_checksum), (AppUpdater.uiState.value as UpdateUiState.DownloadFailed).message)
        // A checksum failure leaves no file behind in the cache.
        assertFalse(File(ctx.cacheDir, "update-5.apk").exists())
        // With no release on the server, Retry must end in the download error instead of the
        // checksum one.
        server.release = null
        download("Retry")
        assertEquals(ctx.getString(R.string.update_error_download), (AppUpdater.uiState.value as UpdateUiState.DownloadFailed).message)
    }

    @Test fun withoutInstallPermissionTheSettingsOpenAndTheInstallFollowsOnReturn() {
        shadowOf(ctx.packageManager).setCanRequestPackageInstalls(false)
        offer(5)
        download()
        assertTrue(AppUpdater.uiState.value is UpdateUiState.NeedsInstallPermission)
        // "Open settings" must send the unknown-sources settings screen for this package, checked
        // below.
        compose.onNodeWithText("Open settings").performClick()
        val settings = shadowOf(ctx).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:com.telravia.baresip", settings.dataString)
        shadowOf(ctx.packageManager).setCanRequestPackageInstalls(true)
        // Pausing and resuming fires ON_RESUME, on which UpdateDialogHost hands the kept file to
        // attemptInstall again; with permission now granted the installer intent follows.
        activity.pause().resume()
        assertEquals(Intent.ACTION_VIEW, shadowOf(ctx).nextStartedActivity.action)
    }
}
