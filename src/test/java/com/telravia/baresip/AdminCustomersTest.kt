/*
 * Drives the operator's customer screens end to end against the in-process BackendServer, checking
 * both what the screen shows and what the server then holds. Each test signs in through
 * AdminTestBase, after which the compose clock stands still, so every step waits with see or until
 * instead of on time passing. The first test covers a customer's trial, saving and disabling. The
 * second covers creating a customer, a refused duplicate, deleting behind a retyped name, and the
 * fall back to sign-in once the server forgets the session. The third taps every tier and system
 * chip at a phone's width.
 */
package com.telravia.baresip

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class AdminCustomersTest : AdminTestBase() {

    @Test fun anOperatorOpensACustomerRestartsTheTrialSavesAndDisablesIt() {
        // trialEndsAt = 0L puts the end of the trial in the past, so the detail screen opens with
        // the trial-expired reason.
        server.addCustomer(BackendServer.Customer("1001", "pw", SipDetails("sip.example", "u1001", "s", 3600), trialEndsAt = 0L))
        signIn()
        see("1001")
        click("1001")
        see(text(R.string.admin_cust_reason_trial_expired))
        click(text(R.string.admin_cust_restart_trial_button))
        see(text(R.string.admin_cust_allowed_yes))
        // Restarting the trial leaves 14 days on the server; typing 30 into the field and saving
        // must then show "(30 days left)".
        assertEquals(14, server.customers["1001"]!!.trialDaysLeft)
        type(text(R.string.admin_cust_field_trial_days), "30")
        click(text(R.string.admin_cust_save))
        see("(30 days left)", substring = true)
        // Disabling clears active on the server, and the screen shows the disabled reason and
        // offers Enable in place of Disable.
        click(text(R.string.admin_cust_disable_button))
        see(text(R.string.admin_cust_reason_disabled))
        see(text(R.string.admin_cust_enable_button))
        assertFalse(server.customers["1001"]!!.active)
    }

    @Test fun aNewCustomerIsListedADuplicateIsRefusedAndDeletingAsksForTheName() {
        signIn()
        see(text(R.string.admin_cust_new_button))
        click(text(R.string.admin_cust_new_button))
        type(text(R.string.admin_cust_field_username), "2001")
        type(text(R.string.admin_cust_field_password), "pw")
        type(text(R.string.admin_cust_field_mobile), "0501234567")
        click(text(R.string.admin_cust_create_button))
        see(text(R.string.admin_cust_nav_systems))                   // back at the list, which shows it
        see("2001")
        assertEquals("0501234567", server.customers["2001"]!!.mobile)
        // The same username with a new password: the server refuses it and keeps the first
        // password, as the assert below checks.
        click(text(R.string.admin_cust_new_button))
        type(text(R.string.admin_cust_field_username), "2001")
        type(text(R.string.admin_cust_field_password), "pw2")
        click(text(R.string.admin_cust_create_button))
        see(text(R.string.admin_api_error_exists))
        assertEquals("pw", server.customers["2001"]!!.password)
        click(text(R.string.admin_back))
        see(text(R.string.admin_cust_nav_systems))
        click("2001")
        see(text(R.string.admin_cust_delete_button))
        click(text(R.string.admin_cust_delete_button))
        // "200" is only a prefix of the name "2001", so the confirm button must stay disabled
        // until the whole name is typed.
        type(text(R.string.admin_cust_field_username), "200")
        compose.onNodeWithText(text(R.string.admin_remove_confirm)).assertIsNotEnabled()   // not the name yet
        type(text(R.string.admin_cust_field_username), "2001")
        compose.onNodeWithText(text(R.string.admin_remove_confirm)).performClick()
        // Deleting does not finish within the click, so this waits until the server has dropped
        // the record and the list is back.
        until { server.customers["2001"] == null && shows(text(R.string.admin_cust_nav_systems)) }
        // A session the server no longer knows sends the operator back to the sign-in.
        server.admin.sessions.clear()
        // This click meets the cleared session; after it the sign-in button must show and
        // AdminSession.token must be null.
        click(text(R.string.admin_cust_new_button))
        see(text(R.string.admin_cust_signin_button))
        assertNull(AdminSession.token)
    }

    /** Brings the chip [label] into view and taps it as a finger would: it is on screen and wider than tall. */
    private fun tap(label: String) {
        // Requiring a click action keeps the same label shown as plain text elsewhere from being
        // taken for the chip.
        val matcher = hasText(label) and hasClickAction()
        until { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        val chip = compose.onNode(matcher)
        // The scroll needs frames to run, so the clock runs just for it and then stops again, as
        // signIn left it.
        compose.mainClock.autoAdvance = true
        chip.performScrollTo()
        compose.mainClock.autoAdvance = false
        val bounds = chip.assertIsDisplayed().fetchSemanticsNode().boundsInRoot
        // The label is the assertion message, so a chip squeezed narrower than its height fails
        // and names itself.
        assertTrue(label, bounds.width > bounds.height)
        chip.performClick()
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // text measured as drawn, so the chips have their real widths
    @Test fun everyTierAndSystemChipCanBeTappedAtAPhonesWidth() {
        // Four systems, s0 to s3, each with a number ending in its index.
        listOf("North office", "South office", "East office", "West office").forEachIndexed { i, name ->
            server.adminData.systems["s$i"] = AdminSystemRecord("s$i", name, "0312345$i")
        }
        signIn()
        click(text(R.string.admin_cust_new_button))
        type(text(R.string.admin_cust_field_username), "2001")
        type(text(R.string.admin_cust_field_password), "pw")
        // Each system chip is tapped in turn; the customer must end up with s3, the last one
        // tapped, so a tap chooses one system rather than adding to a set.
        server.adminData.systems.values.forEach { tap(it.name) }
        click(text(R.string.admin_cust_create_button))
        until { server.customers["2001"] != null }
        assertEquals("s3", server.customers["2001"]!!.systemId)
        click("2001")
        // These tier chips are tapped in this order and end on premium, which saving must carry to
        // the server.
        listOf(R.string.admin_tier_trial, R.string.tier_basic_name, R.string.admin_tier_none, R.string.tier_premium_name)
            .forEach { tap(text(it)) }
        // Tapping the systems in reverse ends on s0, the system expected after saving.
        server.adminData.systems.values.reversed().forEach { tap(it.name) }
        click(text(R.string.admin_cust_save))
        // Saving does not finish within the click, so this waits for the premium tier before
        // checking the system.
        until { server.customers["2001"]!!.tier == "premium" }
        assertEquals("s0", server.customers["2001"]!!.systemId)
    }
}
