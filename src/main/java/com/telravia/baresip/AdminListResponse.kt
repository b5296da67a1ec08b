/*
 * Carries ok/error status, optional retry timing, keyed customers, systems and a per-system line
 * count.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys still decode.
 */
@Serializable
data class AdminListResponse(
    val ok: Boolean = false,
    val error: String = "",
    val retryAfterSec: Int? = null,
    val until: String? = null,
    val customers: Map<String, AdminCustomer> = emptyMap(),
    val systems: List<AdminSystem> = emptyList(),
    val linesPerSystem: Int = 0
)
