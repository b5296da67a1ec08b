/*
 * Serializable body carrying one token, which has no default, so decoding fails if it is missing.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminTokenRequest(
    val token: String
)
