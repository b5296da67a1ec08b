/*
 * Serializable payload carrying an action name and a username plus optional fields; every other
 * field defaults to null or false, so a caller sets only the ones an action uses.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminUpdateCustomerRequest(
    val action: String,
    val username: String,
    val newPassword: String? = null,
    val detachSip: Boolean = false,
    val sipUser: String? = null,
    val sipPass: String? = null,
    val sipServer: String? = null,
    val regint: Int? = null,
    val mobile: String? = null,
    val tier: String? = null,
    val active: Boolean? = null,
    val trialDays: Int? = null,
    val restartTrial: Boolean = false,
    val systemId: String? = null
)
