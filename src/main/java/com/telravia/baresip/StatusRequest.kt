/*
 * Carries a SIP user name and password as a serializable two-field data class.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable data class StatusRequest(val sipUser: String, val sipPass: String)
