/*
 * Admin login reply decoded with kotlinx.serialization; every field has a default, so a missing
 * key becomes false, empty, zero or null.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminLoginResponse(
    val ok: Boolean = false,
    val error: String = "",
    val retryAfterSec: Int? = null,
    val until: String? = null,

    val token: String = "",
    val expiresAt: String = "",
    val expiresInSec: Long = 0,
    val method: String = "",
    val mustChangePin: Boolean = false,
)
