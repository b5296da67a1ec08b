/*
 * Describes an available app update decoded with kotlinx.serialization; every field has a default,
 * so any missing key decodes as false, zero or an empty string.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfo(
    val ok: Boolean = false,
    val versionCode: Int = 0,
    val versionName: String = "",
    val apkUrl: String = "",
    val sizeBytes: Long = 0,
    val sha256: String = "",
    val releaseNotes: String = "",
    val mandatory: Boolean = false,
    val publishedAt: String = "",
)
