package com.telravia.baresip

import kotlinx.serialization.Serializable

/** One call in the server's call log (CallLogResponse). */
@Serializable
data class ServerCall(
    @JvmField val at: Long = 0L,
    val direction: String = "",
    val answered: Boolean = false,
    val reason: String = "",
)
