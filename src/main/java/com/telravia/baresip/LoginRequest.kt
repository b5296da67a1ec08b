/*
 * Serializable username and password pair; neither field has a default value.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable data class LoginRequest(val username: String, val password: String)
