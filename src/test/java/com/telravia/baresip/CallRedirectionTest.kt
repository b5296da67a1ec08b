/*
 * Checks how CallRedirectionService treats calls placed from the system dialer. setUp registers
 * one user agent, writes it to the accounts file and turns on the redirect_dialer_calls
 * preference. place then calls the service through its binder, as telecom would, and records which
 * adapter method it answered with. A taken-over call is cancelled, followed by an ACTION_CALL to
 * the app with the number in local form and a notification; every other case here passes through
 * unmodified.
 */
package com.telravia.baresip

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telecom.PhoneAccountHandle
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.android.internal.telecom.ICallRedirectionAdapter
import com.android.internal.telecom.ICallRedirectionService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallRedirectionTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
    private val sim = PhoneAccountHandle(ComponentName("com.android.phone", "Sim"), "sim1")

    @Before fun signedInAndOptedIn() {
        // Calls and user agents live in static BaresipService state, so ones from another test
        // would change the service's decision.
        BaresipService.calls.clear()
        BaresipService.uas.value = emptyList()
        BaresipService.filesPath = ctx.filesDir.absolutePath
        // Making a UserAgent adds it to BaresipService.uas; saveAccounts then writes its account
        // line under the files path set just above.
        UserAgent(Api.ua_alloc("<sip:u1001@sip.example>;auth_user=\"u1001\";auth_pass=\"sippw\";regint=3600"))
        saveAccounts()
        prefs.edit().putBoolean("redirect_dialer_calls", true).commit()
    }

    /** Places a dialer call through the service's binder, as telecom does; the service's answer. */
    private fun place(number: String, account: PhoneAccountHandle = sim): String {
        val service = Robolectric.buildService(CallRedirectionService::class.java).create().get()
        // The answer stays empty if the service calls none of the three adapter methods.
        var answer = ""
        val adapter = object : ICallRedirectionAdapter.Stub() {
            override fun cancelCall() { answer = "cancel" }
            override fun placeCallUnmodified() { answer = "unmodified" }
            override fun redirectCall(handle: Uri, account: PhoneAccountHandle, confirm: Boolean) { answer = "redirect" }
        }
        ICallRedirectionService.Stub.asInterface(service.onBind(Intent()))
            .placeCall(adapter, Uri.fromParts("tel", number, null), account, true)
        // Running the main looper lets any work the service posted finish before the answer is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    @Test fun aLocalNumberIsTakenOverAndHandedToTheApp() {
        // "+972 50-123-4567" must reach the app as "0501234567": the country code replaced by 0
        // and the separators dropped.
        assertEquals("cancel", place("+972 50-123-4567"))
        val call = shadowOf(ctx).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("0501234567", call.data!!.schemeSpecificPart)
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The take-over also posts a notification with id 105.
        assertTrue(shadowOf(nm).getNotification(105) != null)
    }

    @Test fun otherCallsPassThrough() {
        // The pass-through cases: a foreign number, a call already on the app's own phone account,
        // a call while a SIP call is in progress, and the preference turned off.
        assertEquals("unmodified", place("+1 212 555 0100"))
        assertEquals("unmodified", place("0501234567", Premium.getPhoneAccountHandle(ctx)))
        BaresipService.calls.add(1L)
        assertEquals("unmodified", place("0501234567"))
        BaresipService.calls.clear()
        prefs.edit().putBoolean("redirect_dialer_calls", false).commit()
        assertEquals("unmodified", place("+972501234567"))
    }
}
