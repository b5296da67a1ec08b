package com.telravia.baresip

import kotlinx.serialization.Serializable

// All fields default, so missing keys decode to these values.
@Serializable data class StatusResponse(
    val ok: Boolean = false,
    val error: String = "",
    val allowed: Boolean = true,
    val reason: String = "",
    val proSubscriber: Boolean = false,
    val tier: String = "",
    val premium: Boolean = false,
    val trialEndsAt: Long = 0L,
    val trialDaysLeft: Int = 0,
    val cloudRecording: Boolean = false
)
