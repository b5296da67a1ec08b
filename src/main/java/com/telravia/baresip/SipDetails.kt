package com.telravia.baresip

import kotlinx.serialization.Serializable

/** The SIP line that a successful customer login hands back. */
@Serializable
data class SipDetails(
    val server: String = "",
    val user: String = "",
    val pass: String = "",
    val regint: Int = 0,
)
