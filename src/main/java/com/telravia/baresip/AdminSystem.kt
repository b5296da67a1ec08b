/*
 * Serializable record of identifiers and counts; its defaults let decoding succeed when fields are
 * absent.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminSystem(
    val id: String = "",
    val name: String = "",
    val number: String = "",
    val used: Int = 0,
    val capacity: Int = 0,
    val free: Int = 0,
    val customers: Int = 0
)
