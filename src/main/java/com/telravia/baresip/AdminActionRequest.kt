/*
 * Request body that names only the admin action to run.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class AdminActionRequest(val action: String)
