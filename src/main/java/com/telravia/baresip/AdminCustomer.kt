/*
 * Serializable customer record holding account status, tier and trial fields, system and
 * forwarding details, and optional SIP data. Every field has a default, so keys missing from the
 * input still decode.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminCustomer(
    val password: String? = null,
    val active: Boolean = true,
    val proSubscriber: Boolean = false,
    val tier: String = "",
    val effectiveTier: String = "",
    val allowed: Boolean = true,
    val reason: String = "",
    val trialDays: Int? = null,
    val trialEndsAt: Long = 0L,
    val trialDaysLeft: Int = 0,
    val createdAt: String = "",
    val mobile: String? = null,
    val systemId: String = "",
    val systemName: String = "",
    val forwardNumber: String = "",
    val sip: AdminSip? = null
)
