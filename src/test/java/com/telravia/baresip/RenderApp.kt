/*
 * Launches MainActivity and renders what it shows to a PNG. The rule chain grants the permissions
 * before the compose rule starts the activity. render then runs BaresipService from the start
 * intent the activity issued, optionally fills in and submits the sign-in form, waits for an
 * outcome, and draws the activity's decor view into a bitmap. Native graphics mode is needed so
 * the drawing produces real pixels. main runs the class through JUnitCore rather than a test
 * runner and ends the JVM itself.
 */
package com.telravia.baresip

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The run: starts the backend stand-in (with the demo customer 1001 / demo, a SIP line and a trial),
 * starts MainActivity on Robolectric, signs in with -Drun.code / -Drun.password when given, and writes
 * the screen it reached to a PNG (-Drender.out, default target/screens/MainActivity.png).
 * `mvn -q test-compile exec:java -Drun.code=1001 -Drun.password=demo`; surefire skips it (no Test suffix).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenderApp {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer().start()
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The outer rule runs before the compose rule, so the permissions are already granted when
     * MainActivity starts.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
                base.evaluate()
            }
        }
    }).around(compose)

    @Test fun render() {
        server.addCustomer(BackendServer.Customer("1001", "demo", SipDetails("sip.example", "u1001", "sip-demo", 3600)))
        compose.waitForIdle()
        // Robolectric only records the service the activity asked to start. The service is built
        // from that recorded intent and given one start command, so the sign-in has an account
        // service to use.
        Robolectric.buildService(BaresipService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val code = System.getProperty("run.code")
        if (code != null) {
            compose.onNodeWithText(app.getString(R.string.login_username)).performTextReplacement(code)
            compose.onNodeWithText(app.getString(R.string.login_password)).performTextReplacement(System.getProperty("run.password", ""))
            compose.onNodeWithText(app.getString(R.string.login_button)).performScrollTo().performClick()
            // Signed in, or a message shown
            compose.waitUntil(10_000) {
                // The wait ends within 10 seconds, either when an account appears in uas or when a
                // message dialog with its OK button is shown.
                BaresipService.uas.value.isNotEmpty() || compose.onAllNodesWithText(app.getString(R.string.login_ok)).fetchSemanticsNodes().isNotEmpty()
            }
            compose.waitForIdle()
            println(if (BaresipService.uas.value.isNotEmpty()) "signed in as ${BaresipService.uas.value[0].account.aor}" else "sign-in refused")
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = compose.activity.window.decorView
        // The bitmap takes the decor view's laid-out size, which is why the main looper is idled
        // first.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("render.out", "target/screens/MainActivity.png")).absoluteFile
        // mkdirs creates the default target/screens folder when it is missing. parentFile is not
        // null because the path was made absolute.
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $out (${bmp.width}x${bmp.height})")
        server.close()
    }

    companion object {
        /** entry point for exec:java (runs inside Maven's JVM) */
        @JvmStatic fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(RenderApp::class.java)
            // JUnitCore.runClasses prints nothing by itself, so each failure's stack trace is
            // written here.
            result.failures.forEach { System.err.println(it.trace) }
            // Robolectric leaves non-daemon threads behind: exit explicitly or exec:java waits forever
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
