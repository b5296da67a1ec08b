/*
 * Pairs SIP credentials with a MediaReportData so both serialize as one object.
 */
package com.telravia.baresip

import kotlinx.serialization.Serializable

@Serializable
data class MediaReportRequest(
    val sipUser: String,
    val sipPass: String,
    val report: MediaReportData
)
