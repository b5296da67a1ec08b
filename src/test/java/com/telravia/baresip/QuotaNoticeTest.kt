/*
 * Tests QuotaNotice against a local BackendServer. fromCloseEvent maps the reason strings of a
 * closed call to a QuotaNoticeKind, and checkServerAfterCall reads the server's call log to find a
 * cut-off. The same log is fetched through refreshServerCallLog and ServerCallLog.refresh.
 * signedIn zeroes the throttle timestamps and the current notice, which are static and shared, so
 * each test starts unthrottled with no notice shown.
 */
package com.telravia.baresip

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuotaNoticeTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val server = BackendServer().start()

    @Before fun signedIn() {
        server.addCustomer(BackendServer.Customer("1001", "pw", SipDetails("sip.example", "u1001", "sippw", 3600)))
        BaresipService.uas.value = emptyList()
        ServerCallLog.lastFetchMs = 0L
        QuotaNotice.current.value = null
        QuotaNotice.lastCutOffAt = 0L
        UserAgent(Api.ua_alloc("<sip:u1001@sip.example>;auth_user=\"u1001\";auth_pass=\"sippw\";regint=3600"))
    }

    @After fun stop() = server.close()

    @Test fun closeEventReasonsGiveTheirNotice() {
        // The boolean decides the outcome. "503" with a quota-exhausted reason gives CUT_OFF only
        // when it is true, and that also stamps lastCutOffAt. Provider unavailable gives
        // PROVIDER_DOWN only when it is false.
        assertEquals(QuotaNoticeKind.CUT_OFF, QuotaNotice.fromCloseEvent(listOf("503", "Quota Exhausted"), true))
        assertTrue(QuotaNotice.lastCutOffAt > 0L)
        assertNull(QuotaNotice.fromCloseEvent(listOf("503", "quota exhausted"), false))
        assertEquals(QuotaNoticeKind.OUTGOING_DISABLED,
            QuotaNotice.fromCloseEvent(listOf("quota exceeded", "outgoing disabled"), false))
        assertEquals(QuotaNoticeKind.PROVIDER_DOWN, QuotaNotice.fromCloseEvent(listOf("provider unavailable"), false))
        assertNull(QuotaNotice.fromCloseEvent(listOf("provider unavailable"), true))
    }

    @Test fun aCutOffInTheServerLogAfterACallGivesTheNotice() {
        val endedAt = System.currentTimeMillis()
        // There are two outgoing calls. The newer one, a second before the call ended, carries the
        // quota-exhausted reason.
        server.recordCall("1001", ServerCall(endedAt - 60_000, "out", true, ""))
        server.recordCall("1001", ServerCall(endedAt - 1_000, "out", true, "quota-exhausted"))
        QuotaNotice.checkServerAfterCall(endedAt, Robolectric.buildService(BaresipService::class.java).create().get())
        // Polls up to 120 times, 50 ms apart. Each round idles the main looper first, so work
        // posted there can set the notice.
        for (i in 1..120) {
            shadowOf(Looper.getMainLooper()).idle()
            if (QuotaNotice.current.value != null) break
            Thread.sleep(50)
        }
        assertEquals(QuotaNoticeKind.CUT_OFF, QuotaNotice.current.value)
    }

    @Test fun theServerCallLogIsFetchedNewestFirstThrottledAndMarkedSeen() {
        server.recordCall("1001", ServerCall(1_000, "in", true, ""))
        server.recordCall("1001", ServerCall(2_000, "out", false, ""))
        // The log comes back newest first: the call at 2000 ms before the one at 1000 ms.
        assertEquals(listOf(2_000L, 1_000L), refreshServerCallLog(ctx).map { it.at })
        server.recordCall("1001", ServerCall(3_000, "out", true, ""))
        // A second call inside the throttle window still returns the earlier two entries. Only
        // force = true fetches the third.
        assertEquals(2, refreshServerCallLog(ctx).size)
        assertEquals(3, ServerCallLog.refresh(ctx, force = true).size)
        markServerCallLogSeen(ctx)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(ctx).getLong("server_calls_seen_at", 0) > 0)
    }
}
