/*
 * Serializable admin request with target id and optional name and number; the short constructor
 * fixes action to "updateSystem".
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminUpdateSystemRequest(
    val action: String,
    val id: String,
    val name: String? = null,
    val number: String? = null
) {
    constructor(id: String, name: String?, number: String?) : this("updateSystem", id, name, number)
}
