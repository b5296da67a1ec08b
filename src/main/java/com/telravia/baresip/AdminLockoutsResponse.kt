/*
 * Holds a lockout reply in which every field has a default, so JSON with keys left out still
 * decodes.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class AdminLockoutsResponse(
    val ok: Boolean = false,
    val error: String = "",
    val retryAfterSec: Int? = null,
    val until: String? = null,
    val lockouts: List<JsonObject> = emptyList()
)
