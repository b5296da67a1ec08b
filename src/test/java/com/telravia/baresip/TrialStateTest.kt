/*
 * Tests TrialState.refresh against a local BackendServer. refresh asks the server for the
 * customer's state, keeps tier and trial fields in memory and preferences, and skips the request
 * inside its refresh window unless forced. A refused status, a closed server or the absence of any
 * account leaves the stored state unchanged. signedIn zeroes lastFetchMs so the first refresh in
 * each test makes a request.
 */
package com.telravia.baresip

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrialStateTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val server = BackendServer().start()
    /**
     * The customer is created once per test instance. Later changes to its fields change what the
     * server replies.
     */
    private val customer = server.addCustomer(BackendServer.Customer("1001", "pw",
        SipDetails("sip.example", "u1001", "sippw", 3600), tier = "basic", cloudRecording = true))

    @Before fun signedIn() {
        BaresipService.uas.value = emptyList()
        TrialState.lastFetchMs = 0L
        UserAgent(Api.ua_alloc("<sip:u1001@sip.example>;auth_user=\"u1001\";auth_pass=\"sippw\";regint=3600"))
    }

    @After fun stop() = server.close()

    @Test fun refreshStoresTheServersStateAndIsThrottledUnlessForced() {
        TrialState.refresh(ctx)
        assertEquals("basic", TrialState.tier)
        assertTrue(TrialState.proSubscriber)
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        assertEquals(customer.trialEndsAt, prefs.getLong("trial_ends_at", 0))
        assertTrue(prefs.getBoolean("server_recording_allowed", false))

        customer.tier = "trial"
        // The trial ended a day ago, so a forced refresh must report it as no longer allowed.
        customer.trialEndsAt = System.currentTimeMillis() - BackendServer.DAY
        TrialState.refresh(ctx)                 // within trialRefreshMinutes: no request
        assertEquals("basic", TrialState.tier)
        TrialState.refresh(ctx, force = true)
        assertEquals("trial", TrialState.tier)
        assertFalse(TrialState.allowed)
        assertFalse(prefs.getBoolean("trial_allowed", true))
    }

    @Test fun aRefusedStatusOrAServerThatIsDownKeepsTheState() {
        // store seeds a known state. The changed SIP password then makes the server refuse the
        // account's credentials.
        TrialState.store(ctx, true, "", true, "premium", 5L, 3)
        customer.sip = SipDetails("sip.example", "u1001", "changed", 3600)
        TrialState.refresh(ctx, force = true)   // 401 bad-credentials
        assertEquals("premium", TrialState.tier)
        server.close()
        TrialState.refresh(ctx, force = true)
        assertEquals("premium", TrialState.tier)
        assertEquals(3, TrialState.daysLeft)
    }

    @Test fun withoutAnAccountNothingIsAsked() {
        // With no account in uas, refresh has no credentials to send and keeps the seeded trial
        // state.
        BaresipService.uas.value = emptyList()
        TrialState.store(ctx, true, "", false, "trial", 5L, 3)
        customer.tier = "premium"
        TrialState.refresh(ctx, force = true)
        assertEquals("trial", TrialState.tier)
    }
}
