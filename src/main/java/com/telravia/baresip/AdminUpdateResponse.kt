/*
 * Decoded reply to an admin update call; every field has a default, so a reply missing any key
 * still deserializes.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminUpdateResponse(
    val ok: Boolean = false,
    val error: String = "",
    val retryAfterSec: Int? = null,
    val until: String? = null,
    val tier: String = "",
    val premium: Boolean = false,
    val allowed: Boolean = true,
    val trialEndsAt: Long = 0L,
    val trialDaysLeft: Int = 0,
)
