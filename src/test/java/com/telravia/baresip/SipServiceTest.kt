/*
 * Starts BaresipService with a Start intent, as the app does. It checks that each stored line in
 * filesDir/accounts becomes an allocated, registered account in uas. It also checks
 * createSipAccount, which returns a string resource id on failure and null on success, and writes
 * the account line. reset clears uas and isServiceRunning because both are static and would carry
 * over between tests.
 */
package com.telravia.baresip

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SipServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun reset() {
        BaresipService.uas.value = emptyList()
        BaresipService.isServiceRunning = false
    }

    private fun startService() = Robolectric.buildService(BaresipService::class.java,
        Intent(app, BaresipService::class.java).setAction("Start")).create().startCommand(0, 1)

    @Test fun theServiceStartsTheStoredAccounts() {
        File(app.filesDir, "accounts").writeText("<sip:u7@sip.example>;auth_user=\"u7\";auth_pass=\"p\";regint=600\n")
        startService()
        assertTrue(BaresipService.isServiceRunning)
        val ua = BaresipService.uas.value.single()
        assertEquals("sip:u7@sip.example", ua.account.aor)
        assertTrue(Api.ua_isregistered(ua.uap))
    }

    @Test fun createSipAccountAllocatesRegistersAndReusesTheAoR() {
        // Before the service runs, createSipAccount refuses with login_service_starting.
        assertEquals(R.string.login_service_starting, createSipAccount(3600, "u8", "p8", "sip.example", null))
        startService()
        assertEquals(null, createSipAccount(3600, "u8", "p8", "sip.example", "203.0.113.9"))
        // Repeating the same account still leaves a single account in uas, so its AoR is reused
        // rather than allocated twice.
        assertEquals(null, createSipAccount(3600, "u8", "p8", "sip.example", "203.0.113.9"))
        val ua = BaresipService.uas.value.single()
        assertTrue(Api.ua_isregistered(ua.uap))
        assertEquals(listOf("opus/48000/2", "G722/8000/1", "PCMA/8000/1", "PCMU/8000/1"), ua.account.audioCodec)
        val line = File(app.filesDir, "accounts").readText()
        assertTrue(line, line.startsWith("<sip:u8@sip.example>;auth_user=\"u8\";auth_pass=\"p8\""))
        // The address passed as the last argument becomes the outbound proxy with sipnat=outbound,
        // followed by the codec list.
        assertTrue(line, line.contains(";outbound=\"sip:203.0.113.9\";sipnat=outbound;audio_codecs=opus/48000/2,"))
    }
}
