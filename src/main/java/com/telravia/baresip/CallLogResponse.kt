/*
 * Serializable reply where every field has a default, so absent keys still decode.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class CallLogResponse (
    val ok: Boolean = false,
    val error: String = "",
    val calls: List<ServerCall> = emptyList()
)
