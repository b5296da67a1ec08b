/*
 * Holds a login token, its expiry and flags, with no serialization annotation.
 */
package com.telravia.baresip

data class AdminLogin(
    val token: String,
    val expiresAt: String,
    val expiresInSec: Long,
    val method: String,
    val mustChangePin: Boolean
)
