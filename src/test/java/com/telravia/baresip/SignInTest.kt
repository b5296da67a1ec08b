/*
 * Compose UI tests of MainActivity's sign-in screens against a local BackendServer. They cover a
 * customer sign-in that registers an account, the message shown for each failure, the hidden admin
 * prompt, and the admin PIN sign-in with its lockout countdown and session expiry. The rule chain
 * resets static app state, grants permissions and stores an fcm_token before the compose rule
 * launches the activity. startSipService then runs the service the activity requested. Nodes are
 * found by the text of string resources, so editing those strings changes what the tests find.
 */
package com.telravia.baresip

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performTouchInput
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer().start()
    private val compose = createAndroidComposeRule<MainActivity>()

    // Before the activity starts: a fresh app state, the permissions granted (the SIP service then
    // starts as soon as the activity asks), and a token for the push upload.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                BaresipService.uas.value = emptyList()
                BaresipService.isServiceRunning = false
                AdminSession.clear()
                AppUpdater.checkedThisProcess = false
                AppUpdater.uiState.value = UpdateUiState.Hidden
                shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
                PreferenceManager.getDefaultSharedPreferences(app).edit().putString("fcm_token", "tok-1").commit()
                base.evaluate()
            }
        }
    }).around(compose)

    @After fun stop() = server.close()

    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)
    /**
     * onNodeWithText needs exactly one matching node, and the test fails if there are none or
     * several.
     */
    private fun node(id: Int): SemanticsNodeInteraction = compose.onNodeWithText(text(id))

    /** The host runs the SIP service that the activity started. */
    private fun startSipService() {
        compose.waitForIdle()
        // Robolectric does not run started services by itself. The intent the activity passed is
        // replayed into a built service and given one start command.
        Robolectric.buildService(BaresipService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    }

    private fun signIn(code: String, password: String) {
        node(R.string.login_username).performTextReplacement(code)
        node(R.string.login_password).performTextReplacement(password)
        node(R.string.login_button).performScrollTo().performClick()
    }

    /**
     * Waits up to 5 seconds for the message, then dismisses it with OK, so the next signIn finds
     * the form again.
     */
    private fun expectMessage(id: Int) {
        compose.waitUntil(5000) { compose.onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(R.string.login_ok)).performClick()
    }

    @Test fun aCustomerSignsInAndGetsARegisteredAccount() {
        // The spaces around the forward number test the trimming, as the stored forward_number
        // shows.
        server.addCustomer(BackendServer.Customer("1001", "pw", SipDetails("sip.example", "u1001", "sippw", 3600),
            forwardNumber = " 0501234567 ", cloudRecording = true))
        server.release = Release(5, false, ByteArray(10))
        startSipService()
        signIn("1001", "pw")
        // The sign-in title disappearing marks that the activity has left the sign-in form.
        compose.waitUntil(5000) { compose.onAllNodesWithText(text(R.string.login_title)).fetchSemanticsNodes().isEmpty() }
        val ua = BaresipService.uas.value.single()
        assertEquals("sip:u1001@sip.example", ua.account.aor)
        assertTrue(Api.ua_isregistered(ua.uap))
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("1001", prefs.getString("app_username", ""))
        assertEquals("0501234567", prefs.getString("forward_number", ""))
        assertTrue(prefs.getBoolean("server_recording_allowed", false))
        // The customer is created without a tier, and the app stores "trial".
        assertEquals("trial", prefs.getString("subscription_tier", ""))
        assertTrue(java.io.File(app.filesDir, "accounts").readText().startsWith("<sip:u1001@sip.example>"))
        // The push token upload is asynchronous, so the test waits for the server to hold "tok-1".
        compose.waitUntil(5000) { server.deviceTokens["1001"] == "tok-1" }
        // Signed in, the app offers the newer release of the update server.
        compose.waitUntil(5000) { compose.onAllNodesWithText(text(R.string.update_version_label, "5.0")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun eachFailureShowsItsMessage() {
        signIn("1001", "pw")                                  // the service has not started yet
        expectMessage(R.string.login_service_starting)
        startSipService()
        signIn("", "pw")
        expectMessage(R.string.login_customer_empty_fields)
        server.addCustomer(BackendServer.Customer("1001", "pw", SipDetails("sip.example", "u1001", "sippw", 3600)))
        signIn("1001", "wrong")
        expectMessage(R.string.login_customer_bad_credentials)
        server.addCustomer(BackendServer.Customer("1002", "pw", SipDetails("sip.example", "u1002", "sippw", 3600),
            trialEndsAt = 0L))
        signIn("1002", "pw")
        expectMessage(R.string.login_customer_trial_expired)
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("trial_allowed", true))
        // This customer has no SipDetails, which gives the no-SIP message.
        server.addCustomer(BackendServer.Customer("1003", "pw"))
        signIn("1003", "pw")
        expectMessage(R.string.login_customer_no_sip)
        server.addCustomer(BackendServer.Customer("1004", "pw", SipDetails("sip.example", "u1004", "sippw", 3600), active = false))
        signIn("1004", "pw")
        expectMessage(R.string.login_customer_disabled)
        // With the server closed, the sign-in gets a network error, and no account is left in uas.
        server.close()
        signIn("1001", "pw")
        expectMessage(R.string.login_customer_network_error)
        assertTrue(BaresipService.uas.value.isEmpty())
    }

    private fun openAdminPrompt(code: String) {
        // A long press on the title opens the code prompt. onLast is expected to pick the prompt's
        // text field and OK button rather than the sign-in form's.
        node(R.string.login_title).performTouchInput { longClick() }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(code)
        compose.onAllNodesWithText(text(R.string.login_ok)).onLast().performClick()
    }

    @Test fun theAdminPromptOpensTheAdminSignInOnlyForItsCode() {
        // A wrong code leaves the customer sign-in form in place.
        openAdminPrompt("1234")
        node(R.string.login_button).assertExists()
        openAdminPrompt("ADMIN_PIN_PLACEHOLDER")
        node(R.string.admin_server_title).assertExists()
    }

    @Test fun adminSignInSucceedsFailsAndIsRateLimited() {
        openAdminPrompt("ADMIN_PIN_PLACEHOLDER")
        // Pressing sign-in with the PIN empty shows the empty-field message.
        node(R.string.admin_cust_signin_button).performClick()
        node(R.string.admin_cust_signin_empty).assertExists()
        // Makes MAX_FAILS wrong attempts. Each one waits for the server's auth log to grow by one
        // and for the button to be back before the next starts.
        repeat(AdminState.MAX_FAILS) {
            node(R.string.admin_signin_pin).performTextReplacement("0000")
            node(R.string.admin_cust_signin_button).performClick()
            compose.waitUntil(5000) { server.admin.authLog.size == it + 1 }
            compose.waitUntil(5000) { compose.onAllNodesWithText(text(R.string.admin_cust_signin_button)).fetchSemanticsNodes().isNotEmpty() }
        }
        compose.waitUntil(5000) { compose.onAllNodesWithText(text(R.string.admin_api_error_bad_credentials)).fetchSemanticsNodes().isNotEmpty() }
        // Locked out now: even the right PIN is refused, and the form counts the wait down.
        compose.mainClock.autoAdvance = false
        node(R.string.admin_signin_pin).performTextReplacement(server.admin.pin)
        node(R.string.admin_cust_signin_button).performClick()
        // Matches the text before the number in the rate-limited message, so it finds that message
        // whatever seconds it shows.
        val waiting = hasText(text(R.string.admin_api_error_rate_limited_seconds, 0).substringBefore("0"), substring = true)
        compose.waitUntil(5000) { compose.mainClock.advanceTimeByFrame(); compose.onAllNodes(waiting).fetchSemanticsNodes().isNotEmpty() }
        // The remaining wait is expected to be 50 to 60 seconds. first throws if no value in that
        // range is shown.
        val left = (50..60).first { compose.onAllNodesWithText(text(R.string.admin_api_error_rate_limited_seconds, it)).fetchSemanticsNodes().isNotEmpty() }
        compose.mainClock.advanceTimeBy(3_000)
        // After 3 seconds, for example from 58, the shown value must lie between 55 and 57, which
        // proves the countdown runs.
        assertTrue((left - 3 until left).any { compose.onAllNodesWithText(text(R.string.admin_api_error_rate_limited_seconds, it)).fetchSemanticsNodes().isNotEmpty() })
        // This clears the lockout on the server side, so the attempt after the app's own wait
        // succeeds.
        server.admin.fails.clear()
        // 61 one-second steps pass the client-side wait of up to 60 seconds.
        repeat(61) { compose.mainClock.advanceTimeBy(1_000) }
        compose.onAllNodes(waiting).assertCountEquals(0)
        node(R.string.admin_cust_signin_button).performClick()
        // Idling the main looper inside the wait lets the sign-in response be handled there.
        compose.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); AdminSession.token != null }
        assertEquals("pin", AdminSession.method)
        // The session runs out: within the minute the tunnel goes back to its sign-in.
        compose.mainClock.advanceTimeByFrame()
        // The session is made to expire now. Advancing the clock by 61 seconds then lets the app
        // notice it and drop the token.
        AdminSession.expiresAtMs = System.currentTimeMillis()
        compose.mainClock.advanceTimeBy(61_000)
        assertEquals(null, AdminSession.token)
        node(R.string.admin_cust_signin_button).assertExists()
    }
}
