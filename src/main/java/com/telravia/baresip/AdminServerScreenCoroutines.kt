/*
 * One loop checks the admin session each minute and expires the screen when the token is empty or
 * past its expiry; another counts seconds down to zero.
 */
package com.telravia.baresip

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun watchSession(
  step: MutableState<AdminStep>,
) {
  if (step.value == AdminStep.SignIn.INSTANCE) return
  while (true) {
    delay(60_000)
    if (AdminSession.token.isNullOrEmpty() || System.currentTimeMillis() >= AdminSession.expiresAtMs) {
      adminServerScreenExpire(step)
      return
    }
    if (step.value == AdminStep.SignIn.INSTANCE) return
  }
}

internal suspend fun countDown(
  seconds: MutableState<Int>,
) {
  // A starting value of zero or less returns at once.
  while (seconds.value > 0) {
    delay(1000)
    seconds.value = seconds.value - 1
  }
}
