package com.telravia.baresip

class DeviceCallLog {

    /**
     * One row read from the device call log; the number is never empty when built by
     * loadCallLogEntries.
     */
    data class Entry(
        val number: String,
        val cachedName: String?,   // CallLog.Calls.CACHED_NAME — may be null
        val presentation: Int,     // Calls.PRESENTATION_ALLOWED / _RESTRICTED / _UNKNOWN
        val type: Int,             // Calls.INCOMING_TYPE etc.
        val date: Long,
        val duration: Long
    )

}
