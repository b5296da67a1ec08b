/*
 * Serializable request body; the one-argument constructor fixes action to deleteSystem.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminDeleteSystemRequest(val action: String, val id: String) {
    constructor(id: String) : this("deleteSystem", id)
}
