/*
 * Request body for the authLog action, with an optional entry limit.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminAuthLogRequest(
    val action: String,
    val limit: Int? = null
) {
    /**
     * The no-argument form asks for authLog with a limit of 100.
     */
    constructor() : this("authLog", 100)
}
