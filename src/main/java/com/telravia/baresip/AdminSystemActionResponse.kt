/*
 * Serializable result of an action: every field has a default, so keys missing from the input
 * still decode.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminSystemActionResponse(
    val ok: Boolean = false,
    val error: String = "",
    val retryAfterSec: Int? = null,
    val until: String? = null,
    val system: AdminSystemRecord? = null
)
