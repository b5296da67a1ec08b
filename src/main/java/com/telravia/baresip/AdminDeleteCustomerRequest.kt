/*
 * Serializable request body; the one-argument constructor fixes action to deleteCustomer and sets
 * confirm true.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminDeleteCustomerRequest(val action: String, val username: String,
                                      val confirm: Boolean) {
    constructor(username: String) : this("deleteCustomer", username, true)
}
