/*
 * Holds a login reply decoded with kotlinx.serialization; every field has a default, so keys
 * missing from the input decode as false, empty, zero or null.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

/**
 * When the reply has no sip entry, sip stays null, so callers must null-check it before reading
 * any SIP details.
 */
@Serializable
data class LoginResponse(
    val ok: Boolean = false,
    val error: String = "",
    val proSubscriber: Boolean = false,
    val tier: String = "",
    val premium: Boolean = false,
    val trialEndsAt: Long = 0L,
    val trialDaysLeft: Int = 0,
    val forwardNumber: String = "",
    val cloudRecording: Boolean = false,
    val sip: SipDetails? = null
)
