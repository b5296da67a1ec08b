/*
 * Covers the operator's phone-system list and security page against BackendServer. The first test
 * adds a system, is refused a second one with the same number, renames the first and deletes it
 * behind a confirmation. The second test seeds a lockout and a foreign session on the server, then
 * revokes, clears, reads the sign-in log and changes the PIN. Server state is checked after each
 * step through see or until, since the clock stops at sign-in.
 */
package com.telravia.baresip

import androidx.compose.ui.test.hasText
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminSystemsSecurityTest : AdminTestBase() {

    @Test fun anOperatorAddsEditsAndDeletesAPhoneSystem() {
        signIn()
        click(text(R.string.admin_cust_nav_systems))
        see(text(R.string.admin_systems_empty))
        type(text(R.string.admin_systems_name_label), "Main")
        type(text(R.string.admin_systems_number_label), "031234567")
        click(text(R.string.admin_systems_add_button))
        // The usage line is formatted with 0, 10 and 10; seeing it confirms the add went through
        // and cleared the list's empty text.
        see(text(R.string.admin_systems_usage, 0, 10, 10))
        type(text(R.string.admin_systems_name_label), "Second")
        type(text(R.string.admin_systems_number_label), "031234567")
        click(text(R.string.admin_systems_add_button))
        // The refused second system adds nothing: only the renamed first one is on the server
        // further down.
        see(text(R.string.admin_api_error_system_number_in_use))
        click("Main")
        type("Main", "North")                                   // the field that holds the name
        click(text(R.string.admin_cust_save))
        see("North")
        assertEquals(listOf("North"), server.adminData.systems.values.map { it.name })
        click("North")
        click(text(R.string.admin_systems_delete_button))
        click(text(R.string.admin_systems_delete_button))      // the confirmation
        see(text(R.string.admin_systems_empty))
        assertTrue(server.adminData.systems.isEmpty())
    }

    @Test fun sessionsLockoutsTheLogAndANewPin() {
        // Both entries end ten minutes ahead, so neither the lockout nor the seeded session lapses
        // during the test.
        val later = Instant.now().plusSeconds(600).toString()
        server.admin.fails["10.0.0.9"] = AdminLockoutEntry("10.0.0.9", 5, later, later)
        server.admin.sessions["other-token"] = AdminSessionEntry("other-to", later, later, later, "10.0.0.8", "adminKey")
        // A wrong PIN is refused; it is also the first of the two sign-ins the log check below
        // counts.
        signIn("0000")
        see(text(R.string.admin_api_error_bad_credentials))
        signIn()
        click(text(R.string.admin_cust_nav_security))
        see("10.0.0.8 · adminKey")
        click(text(R.string.admin_sec_revoke))
        // Revoking removes the seeded session and leaves only the test's own, so the count drops
        // to one.
        until { server.admin.sessions.size == 1 && !shows("10.0.0.8 · adminKey") }
        click(text(R.string.admin_sec_clear))
        until { server.admin.fails.isEmpty() && !shows("10.0.0.9") }
        // The log lists both sign-ins, the refused one with its reason.
        until { compose.onAllNodes(hasText("127.0.0.1 · login · pin", substring = true)).fetchSemanticsNodes().size == 2 }
        see("login · pin · bad-credentials", substring = true)
        type(text(R.string.admin_sec_pin_current), "2468")
        type(text(R.string.admin_sec_pin_new), "1111")
        type(text(R.string.admin_sec_pin_confirm), "1111")
        click(text(R.string.admin_sec_pin_submit))
        // "1111" is refused as weak; the new and confirm fields are then overwritten, since type
        // replaces their whole text.
        see(text(R.string.admin_api_error_weak_pin))
        type(text(R.string.admin_sec_pin_new), "8642")
        type(text(R.string.admin_sec_pin_confirm), "8642")
        click(text(R.string.admin_sec_pin_submit))
        see(text(R.string.admin_sec_pin_changed))
        server.admin.sessions.clear()                           // the session ends: back to the sign-in
        click(text(R.string.admin_back))
        see(text(R.string.admin_cust_signin_button))
        // After the change the old PIN must fail and the new one must reach the customer screens.
        signIn("2468")
        see(text(R.string.admin_api_error_bad_credentials))
        signIn("8642")
        see(text(R.string.admin_cust_nav_systems))
    }
}
