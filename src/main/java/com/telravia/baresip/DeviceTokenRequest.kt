package com.telravia.baresip

import kotlinx.serialization.Serializable

/**
 * Only token lacks a default, so it must always be supplied.
 */
@Serializable
data class DeviceTokenRequest(
    val user:    String = "",
    val pass:    String = "",
    val sipUser: String = "",
    val sipPass: String = "",
    val token:   String
)
