package com.telravia.baresip

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminCustomersTest : AdminTestBase() {

    @Test fun anOperatorOpensACustomerRestartsTheTrialSavesAndDisablesIt() {
        server.addCustomer(BackendServer.Customer("1001", "pw", SipDetails("sip.example", "u1001", "s", 3600), trialEndsAt = 0L))
        signIn()
        see("1001")
        click("1001")
        see(text(R.string.admin_cust_reason_trial_expired))
        click(text(R.string.admin_cust_restart_trial_button))
        see(text(R.string.admin_cust_allowed_yes))
        assertEquals(14, server.customers["1001"]!!.trialDaysLeft)
        type(text(R.string.admin_cust_field_trial_days), "30")
        click(text(R.string.admin_cust_save))
        see("(30 days left)", substring = true)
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
        type(text(R.string.admin_cust_field_username), "200")
        compose.onNodeWithText(text(R.string.admin_remove_confirm)).assertIsNotEnabled()   // not the name yet
        type(text(R.string.admin_cust_field_username), "2001")
        compose.onNodeWithText(text(R.string.admin_remove_confirm)).performClick()
        until { server.customers["2001"] == null && shows(text(R.string.admin_cust_nav_systems)) }
        // A session the server no longer knows sends the operator back to the sign-in.
        server.admin.sessions.clear()
        click(text(R.string.admin_cust_new_button))
        see(text(R.string.admin_cust_signin_button))
        assertNull(AdminSession.token)
    }
}
