/*
 * Serializable record whose fields all default to empty or zero when absent from decoded input.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminSystemRecord(
    val id: String = "",
    val name: String = "",
    val number: String = "",
    val createdAt: Long = 0
)
