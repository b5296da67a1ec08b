/*
 * Serializable admin request describing a customer to create, with login credentials, optional
 * tier, trial length, SIP account, mobile number and system id.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

/**
 * Decoding fails unless action, username and password are present; all other fields may be omitted
 * and become null.
 */
@Serializable
internal data class AdminCreateCustomerRequest(
    val action: String,
    val username: String,
    val password: String,
    val tier: String? = null,
    val trialDays: Int? = null,
    val sipUser:   String? = null,
    val sipPass:   String? = null,
    val sipServer: String? = null,
    val regint:    Int? = null,
    val mobile: String? = null,
    val systemId: String? = null
) {
    // Builds a "create" request without tier, SIP server or registration interval
    constructor(username: String, password: String, trialDays: Int?, sipUser: String?, sipPass: String?, mobile: String?, systemId: String?) :
            this("create", username, password, null, trialDays, sipUser, sipPass, null, null, mobile, systemId)
}
