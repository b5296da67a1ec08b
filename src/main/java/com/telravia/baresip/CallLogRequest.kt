/*
 * Serializable payload holding a SIP user, password and since value.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class CallLogRequest (
    val sipUser: String,
    val sipPass: String,
    val since: Long
)
