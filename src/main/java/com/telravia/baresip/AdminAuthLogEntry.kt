package com.telravia.baresip

import kotlinx.serialization.Serializable

// One event of the authLog result; `at` is kept as a plain String.
@Serializable
data class AdminAuthLogEntry(
    val at: String = "",
    val ip: String = "",
    val kind: String = "",
    val who: String = "",
    val ok: Boolean = false,
    val reason: String = "",
    val agent: String = ""
)
