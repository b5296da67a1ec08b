/*
 * Base for the admin screen tests: it starts a BackendServer for each test, launches MainActivity
 * through a compose rule, and gives the tests helpers that wait and then act. A rule chained
 * outside the compose rule empties the user agents and the admin session before the activity
 * starts. The helpers wait through until, which runs main-looper work and steps one frame per
 * poll, since signIn stops the compose clock for the rest of each test.
 */
package com.telravia.baresip

import android.app.Application
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/** The admin tunnel from MainActivity: the admin signs in, then the test drives the steps. */
abstract class AdminTestBase {
    protected val app = ApplicationProvider.getApplicationContext<Application>()
    protected val server = BackendServer().start()
    protected val compose = createAndroidComposeRule<MainActivity>()

    /**
     * As the outer rule it runs before the compose rule launches MainActivity, so the activity
     * starts with no user agents and no admin session from an earlier test.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                BaresipService.uas.value = emptyList()
                AdminSession.clear()
                base.evaluate()
            }
        }
    }).around(compose)

    /**
     * Each test has its own server, started with the test instance and closed here.
     */
    @After fun stop() = server.close()

    protected fun text(id: Int, vararg args: Any) = app.getString(id, *args)

    /** Frames and main-looper work until [done]; the clock stands still otherwise (see signIn). */
    protected fun until(done: () -> Boolean) = compose.waitUntil(5000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.mainClock.advanceTimeByFrame()
        done()
    }

    protected fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    protected fun see(text: String, substring: Boolean = false) = until { shows(text, substring) }

    // By semantics action: scrolling would need the stopped clock to run.
    protected fun click(text: String) {
        // onNodeWithText fails at once if the node is not there yet, so the text is awaited first.
        see(text)
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    protected fun type(label: String, value: String) {
        // A node must be editable and carry the label as text, so the field is found by its label
        // or by its current content; the whole text is then replaced.
        val field = hasSetTextAction() and hasText(label)
        until { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(field).performTextReplacement(value)
    }

    /** Opens the admin tunnel and signs in with [pin]; the clock then stops so the session does not expire. */
    protected fun signIn(pin: String = server.admin.pin) {
        // When the admin sign-in title already shows, as on a second signIn in the same test, the
        // tunnel steps are skipped.
        if (!shows(text(R.string.admin_server_title))) {
            // A long press on the login title opens the tunnel dialog; the text goes into the last
            // editable field and the last OK is pressed, both being the dialog's.
            compose.onNodeWithText(text(R.string.login_title)).performTouchInput { longClick() }
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("ADMIN_PIN_PLACEHOLDER")
            compose.onAllNodesWithText(text(R.string.login_ok)).onLast().performClick()
        }
        compose.onNode(hasSetTextAction() and hasText(text(R.string.admin_signin_pin))).performTextReplacement(pin)
        compose.onNodeWithText(text(R.string.admin_cust_signin_button)).performClick()
        // The clock stops only after the sign-in click is sent; from here the screen moves only
        // through until.
        compose.mainClock.autoAdvance = false
    }
}
