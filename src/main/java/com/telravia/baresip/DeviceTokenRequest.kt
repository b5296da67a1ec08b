package com.telravia.baresip

import kotlinx.serialization.Serializable

/**
 * Only updateMobile (the push token) lacks a default, so it must always be supplied.
 */
@Serializable
data class DeviceTokenRequest(
    val username: String = "",
    val password: String = "",
    val sipUser: String = "",
    val sipPass: String = "",
    val updateMobile: String
)
