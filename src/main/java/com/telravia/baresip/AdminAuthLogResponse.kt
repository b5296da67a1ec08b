package com.telravia.baresip

import kotlinx.serialization.Serializable

// Reply to the `authLog` action.
@Serializable
data class AdminAuthLogResponse(
    val ok: Boolean = false,
    val error: String = "",
    val retryAfterSec: Int? = null,
    val until: String? = null,
    val entries: List<AdminAuthLogEntry> = emptyList(),
    val total: Int = 0
)
