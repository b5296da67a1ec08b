/*
 * Serializable login body with an agent, an optional PIN and an optional admin key.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminLoginRequest(
    val agent: String,
    val pin: String? = null,
    val adminKey: String? = null
) {
    /**
     * Fills in agent as "app" when only the PIN and key are given.
     */
    constructor(pin: String?, adminKey: String?) : this("app", pin, adminKey)
}
