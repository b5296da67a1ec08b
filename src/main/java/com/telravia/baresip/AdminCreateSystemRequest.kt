/*
 * Serializable request carrying an action name together with a system name and number.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminCreateSystemRequest(val action: String, val name: String, val number: String) {
    /**
     * Callers pass only the name and number, and the action is fixed to createSystem.
     */
    constructor(name: String, number: String) : this("createSystem", name, number)
}
