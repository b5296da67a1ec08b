package com.telravia.baresip

import kotlinx.serialization.Serializable

/** Active admin web session. */
@Serializable
data class AdminSessionEntry(
  val id: String = "",
  val createdAt: String = "",
  val lastSeenAt: String = "",
  val expiresAt: String = "",
  val ip: String = "",
  val method: String = "",
  val agent: String = "",
  val current: Boolean = false,
)
