/*
 * Serializable admin sessions reply; absent keys decode to defaults, so ok reads false unless
 * sent.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminSessionsResponse(
    val ok: Boolean = false,
    val error: String = "",
    val retryAfterSec: Int? = null,
    val until: String? = null,
    val sessions: List<AdminSessionEntry> = emptyList(),
)
