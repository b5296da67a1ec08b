/*
 * Serializable admin request to clear a lockout; decoding fails without an "action" field.
 */
package com.telravia.baresip

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class AdminClearLockoutRequest(
    @Required val action: String = "clearLockout",
    val ip: String? = null,
    val all: Boolean? = null
)
