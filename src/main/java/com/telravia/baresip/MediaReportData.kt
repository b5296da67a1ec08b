/*
 * Flat media report of speaker and microphone flags, audio mode, SDK level, model and app strings,
 * encodable through kotlinx.serialization.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class MediaReportData(
    val dir: String,
    val durSec: Int,
    val stats: String,
    val rx: List<String>,
    val tx: List<String>,
    val speaker: Boolean,
    val micMuted: Boolean,
    val audioMode: Int,
    val telecom: Boolean,
    val sdk: Int,
    val model: String,
    val app: String
)
