/*
 * Serializable request body setting a username's active flag; the short constructor fixes action
 * to setActive.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminSetActiveRequest(
    val action: String,
    val username: String,
    val active: Boolean,
) {
    constructor(username: String, active: Boolean) :
            this(action = "setActive", username = username, active = active)
}
