package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Cached trial/pro state, kept as an in-memory snapshot so callers don't need
// a server round-trip. It's seeded from SharedPreferences (empty on a fresh
// install = assume allowed) and refreshed from the server by refresh().
//
// The single in-app source of truth for trial state and paid-feature gating.
object TrialState {

    // Seeded here, populated in refresh().
    @Volatile var allowed = true
    @Volatile var proSubscriber = false
    // Subscription tier; an empty tier falls back to proSubscriber.
    @Volatile var tier: String = "trial"
    @Volatile var trialEndsAt = 0L
    @Volatile var daysLeft = 0
    @Volatile private var loaded = false
    @Volatile var lastFetchMs = 0L

    // Compose-observable counter bumped on every store().
    val version = mutableStateOf(0)

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = true
    }

    // Fetch the latest status from the server and update the in-memory + persisted
    // state. Fully defensive: no accounts, no credential, no network, or any
    // failure all simply leave the existing state untouched.
    // Throttled to at most one network call per trialRefreshMinutes;
    // force=true bypasses the throttle.
    fun refresh(context: Context, force: Boolean = false) {
        if (!loaded) load(context)
        val now = System.currentTimeMillis()
        val minutes = LiveConfig.clampedInt("trialRefreshMinutes", 240, 30, 1440)
        if (!force && now - lastFetchMs < minutes * 60_000L) return
        val accounts = BaresipService.uas.value.map { it.account }
        val account = accounts.firstOrNull { it.authUser.isNotEmpty() } ?: return
        val stored = BaresipService.aorPasswords[account.aor]
        val password = stored ?:
            account.authPass.takeUnless { it == "t%Qa?~?J8,~6" || it.isEmpty() } ?: return
        val username = account.authUser
        var conn: HttpURLConnection? = null
        try {
            conn = (Utils.serverUrl("http://203.0.113.9/app/status").openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 10_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
                setRequestProperty("Accept", "application/json")
            }
            val payload = json.encodeToString(StatusRequest(username, password))
            conn.outputStream.use { it.write(payload.toByteArray(Charsets.UTF_8)) }
            val httpCode = conn.responseCode
            if (httpCode !in 200..299) {
                Log.w("Baresip", "Status check rejected: $httpCode")
                return
            }
            val response = conn.inputStream.bufferedReader().use { it.readText() }
            val parsed = json.decodeFromString<StatusResponse>(response)
            if (!parsed.ok) {
                Log.w("Baresip", "Status check refused: ${parsed.error}")
                return
            }
            lastFetchMs = now
            // The server decides whether recordings may be sent to it
            PreferenceManager.getDefaultSharedPreferences(context).edit {
                putBoolean("server_recording_allowed", parsed.cloudRecording)
            }
            store(context, parsed.allowed, parsed.reason, parsed.premium || parsed.proSubscriber,
                parsed.tier, parsed.trialEndsAt, parsed.trialDaysLeft)
            Log.d("Baresip", "Status: allowed=${parsed.allowed} tier=${parsed.tier} premium=${parsed.premium} daysLeft=${parsed.trialDaysLeft}")
        } catch (e: Exception) {
            Log.d("Baresip", "Status check failed: $e")
        } finally {
            conn?.disconnect()
        }
    }

    // Apply fresh state to memory and SharedPreferences. Bumps the Compose
    // `version` counter so observers recompose when the tier changes.
    fun store(
        context: Context,
        allowed: Boolean,
        reason: String,
        proSubscriber: Boolean,
        responseTier: String,
        trialEndsAt: Long,
        daysLeft: Int
    ) {
        // Tier reported by the server; if it is empty, derive it from proSubscriber.
        val effectiveTier = responseTier.ifEmpty { if (proSubscriber) "premium" else "none" }
        this.allowed = allowed
        this.proSubscriber = proSubscriber
        this.tier = effectiveTier
        this.trialEndsAt = trialEndsAt
        this.daysLeft = daysLeft
        loaded = true
        val p = PreferenceManager.getDefaultSharedPreferences(context)
        p.edit {
            putBoolean("trial_allowed", allowed)
            putString("trial_reason", reason)
            putBoolean("pro_subscriber", proSubscriber)
            putString("subscription_tier", effectiveTier)
            putLong("trial_ends_at", trialEndsAt)
            putInt("trial_days_left", daysLeft)
        }
        // Recording every call needs a pro subscription: force the pref off
        // so it can't silently keep recording for a non-subscriber.
        if (!proSubscriber && p.getBoolean("call_recording", false)) {
            p.edit { putBoolean("call_recording", false) }
            Premium.setCallRecording(false)
        }
        version.value++
    }

    private fun load(context: Context) {
        val p = PreferenceManager.getDefaultSharedPreferences(context)
        allowed = p.getBoolean("trial_allowed", true)
        proSubscriber = p.getBoolean("pro_subscriber", false)
        // Restore the tier; if nothing stored, derive it from proSubscriber.
        tier = p.getString("subscription_tier", "").orEmpty().ifEmpty {
            if (proSubscriber) "premium" else "none"
        }
        trialEndsAt = p.getLong("trial_ends_at", 0)
        daysLeft = p.getInt("trial_days_left", 0)
        loaded = true
    }
}
