package com.telravia.baresip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** In-memory admin session state. */
object AdminSession {
  @Volatile var token: String? = null
  @Volatile var expiresAt: String = ""
  /** Wall-clock epoch-millis expiry, set on [set]. */
  @Volatile var expiresAtMs: Long = 0L
  @Volatile var mustChangePin: Boolean = false
  @Volatile var method: String = ""

  /** Bumped on set/clear so observers recompose when the session state changes. */
  @JvmField val version: MutableState<Int> = mutableStateOf(0)

  /** Seconds until the token expires, or 0 without a token. */
  fun secondsLeft(): Long =
    if (token.isNullOrEmpty()) 0L
    else (((expiresAtMs - System.currentTimeMillis()) / 1000L).coerceAtLeast(0L))

  fun set(
    expiresIn: Long,
    token: String,
    expiresAt: String,
    method: String,
    mustChangePin: Boolean,
  ) {
    this.token = token
    this.expiresAt = expiresAt
    // expiresIn is in seconds: 900 puts expiry at now plus 900,000 ms.
    this.expiresAtMs = System.currentTimeMillis() + expiresIn * 1000L
    this.mustChangePin = mustChangePin
    this.method = method
    // Bumped after every field is written, so recomposition reads the complete new session.
    version.value++
  }

  fun clear() {
    token = null
    expiresAt = ""
    // Zero expiry with a null token makes secondsLeft return 0.
    expiresAtMs = 0L
    mustChangePin = false
    method = ""
    version.value++
  }
}
