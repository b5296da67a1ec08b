/*
 * One lockout record: an IP, its failure count and two time strings.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminLockoutEntry(
    val ip: String = "",
    val fails: Int = 0,
    val until: String = "",
    val lastAt: String = ""
)
