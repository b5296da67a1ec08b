/*
 * Serializable session-revoke request with a required action and optional id and all fields.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminRevokeSessionRequest(
    val action: String,
    val id: String? = null,
    val all: Boolean? = null
)
