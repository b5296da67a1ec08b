/*
 * Serializable data holder for SIP settings; every property has a default, so decoding input that
 * omits any field still succeeds.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminSip(
    val server: String = "",
    val user: String = "",
    val appUser: String = "",
    val passMasked: String = "",
    val regint: Int = 0,
    val owner: Boolean = false,
    val sharedWith: List<String> = emptyList()
)
