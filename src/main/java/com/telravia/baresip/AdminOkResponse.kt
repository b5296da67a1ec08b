/*
 * Serializable admin reply; fields missing from the input decode as false, empty error text and
 * null hints.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminOkResponse(
    val ok: Boolean = false,
    val error: String = "",
    val retryAfterSec: Int? = null,
    val until: String? = null
)
