/*
 * Data class grouping a tier, two flags, and trial end and days-left values.
 */
package com.telravia.baresip

data class AdminCustomerStatus(
    val tier: String,
    val premium: Boolean,
    val allowed: Boolean,
    val trialEndsAt: Long,
    val trialDaysLeft: Int
)
