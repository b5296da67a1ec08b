package com.telravia.baresip

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object QuotaNotice {

    private const val TAG = "Baresip"

    val current = mutableStateOf<QuotaNoticeKind?>(null)

    // Time of the last cut-off already noticed, so the same cut-off is not shown twice.
    @Volatile
    var lastCutOffAt = 0L

    /**
     * After an outgoing call ended, looks the call up in the server call log and
     * shows the cut-off notice if the server ended it because the quota was exhausted.
     */
    fun checkServerAfterCall(endedAt: Long, service: BaresipService) {
        val app = service.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Two polls, giving the server time to log the call.
                repeat(2) { attempt ->
                    delay(if (attempt == 0) 3000 else 5000)
                    val fromServer = ServerCallLog.refresh(app, force = true)
                    val mine = fromServer
                        .filter { it.direction == "out" && it.answered &&
                                  it.at >= endedAt - 20_000 }
                        .maxByOrNull { it.at }
                    // Any matching call stops the polling, whether it was cut off or not. After
                    // both polls (about 8 s) without a match, nothing is shown.
                    if (mine != null) {
                        if (mine.reason == "quota-exhausted" && mine.at > lastCutOffAt) {
                            lastCutOffAt = mine.at
                            withContext(Dispatchers.Main) {
                                // Never replaces a notice that is already showing.
                                if (current.value == null)
                                    current.value = QuotaNoticeKind.CUT_OFF
                            }
                        }
                        return@launch
                    }
                }
            } catch (e: Exception) {
                // A failure is only logged, and no notice is shown.
                Log.d(TAG, "Quota check after call failed: $e")
            }
        }
    }

    /**
     * Notice for the reasons carried by a call's close event, or null when none applies.
     */
    fun fromCloseEvent(params: List<String>, directDial: Boolean): QuotaNoticeKind? {
        val reasons = params.joinToString(",").lowercase()
        return when {
            // The first match wins, so "outgoing disabled" takes precedence over "quota exceeded"
            // when both appear.
            reasons.contains("outgoing disabled") ->
                QuotaNoticeKind.OUTGOING_DISABLED
            reasons.contains("quota exceeded") ->
                QuotaNoticeKind.QUOTA_EXCEEDED
            !directDial && reasons.contains("provider unavailable") ->
                QuotaNoticeKind.PROVIDER_DOWN
            directDial && reasons.contains("quota exhausted") -> {
                // Records the local time so the server-log check skips entries logged at or before
                // it.
                lastCutOffAt = System.currentTimeMillis()
                QuotaNoticeKind.CUT_OFF
            }
            else -> null
        }
    }
}
