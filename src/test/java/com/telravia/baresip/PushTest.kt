/*
 * Drives PushMessagingService directly, through onMessageReceived and onNewToken, against a local
 * BackendServer. An incoming-call push shows one notification and records its callId in
 * PreCallNotice. It also starts BaresipService with action Start and the wakePush extra, and sends
 * the server a media report with dir "wake". A call-cancelled push removes the notice only when
 * its callId matches, and the decline broadcast stamps declineAt. signedIn clears shared static
 * state and then allocates an account matching customer 1001, so the service's server requests can
 * authenticate.
 */
package com.telravia.baresip

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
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
class PushTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each test instance gets its own server, started here at construction and closed in stop.
     */
    private val server = BackendServer().start()
    private val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
    private val notifications get() = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before fun signedIn() {
        server.addCustomer(BackendServer.Customer("1001", "pw", SipDetails("sip.example", "u1001", "sippw", 3600)))
        BaresipService.uas.value = emptyList()
        PushTokenUploader.cachedUsername = null
        PreCallNotice.cancel(ctx)
        // The AoR and credentials here match the SIP details of customer 1001 added above.
        UserAgent(Api.ua_alloc("<sip:u1001@sip.example>;auth_user=\"u1001\";auth_pass=\"sippw\";regint=3600"))
    }

    @After fun stop() = server.close()

    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())

    /**
     * Polls up to 100 times, 50 ms apart, so about 5 seconds. It returns quietly on timeout and
     * leaves the assertion after it to report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(50) }
    }

    @Test fun incomingCallShowsTheNoticeWakesTheServiceAndReportsAndItsCancelRemovesIt() {
        push("type" to "incoming-call", "callId" to "c1", "callerNumber" to "0501234567", "sentAt" to "1")
        assertEquals(1, notifications.size)
        assertEquals("c1", PreCallNotice.shownCallId)
        val wake = shadowOf(ctx).nextStartedService
        assertEquals("Start", wake.action)
        assertTrue(wake.getBooleanExtra("wakePush", false))
        // The media report is sent asynchronously, so the test waits for it before reading it.
        waitFor { server.telephony.mediaReports.isNotEmpty() }
        val report = server.telephony.mediaReports.single().report
        assertEquals("wake", report.dir)
        assertEquals("1.0", report.app)
        assertTrue(report.stats, report.stats.contains("notice=true"))

        // A cancel for another callId must leave the notice in place.
        push("type" to "call-cancelled", "callId" to "other")
        assertEquals(1, notifications.size)
        push("type" to "call-cancelled", "callId" to "c1")
        assertEquals(0, notifications.size)
        assertNull(PreCallNotice.shownCallId)
    }

    @Test fun declineOnTheNoticeMarksTheCallAndRemovesTheNotice() {
        push("type" to "incoming-call", "callId" to "c2", "callerNumber" to "0501234567")
        // declineAt is zeroed first, so the assertion below proves that the broadcast receiver set
        // it.
        PreCallNotice.declineAt = 0L
        ctx.sendBroadcast(Intent("com.telravia.baresip.PRE_CALL_DECLINE").setPackage(ctx.packageName))
        // Idling the main looper delivers the broadcast before the checks run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PreCallNotice.declineAt > 0L)
        assertEquals(0, notifications.size)
    }

    @Test fun aNewTokenIsStoredAndReachesTheServer() {
        service.onNewToken("tok-1")
        // The token upload runs off the test thread, so the test waits for the server to hold it.
        waitFor { server.deviceTokens["1001"] != null }
        assertEquals("tok-1", server.deviceTokens["1001"])
    }
}
