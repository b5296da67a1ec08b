/*
 * Serializable request body that changes the admin PIN; the short constructor fills action with
 * setAdminPin.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminSetPinRequest(
    val action: String,
    val currentPin: String,
    val newPin: String,
) {
    constructor(currentPin: String, newPin: String) :
            this(action = "setAdminPin", currentPin = currentPin, newPin = newPin)
}
