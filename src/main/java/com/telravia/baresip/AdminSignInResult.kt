/*
 * Maps an admin sign-in result onto the sign-in screen's Compose state. It first clears the
 * in-progress flag. A success stores the session through AdminSession.set, a rate-limited failure
 * starts a retry countdown, and other failures and network errors put a localized message into
 * errorMessage.
 */
package com.telravia.baresip

/**
 * Applies the outcome of an admin sign-in: stores the session and continues,
 * or shows the rate-limit countdown / localized error.
 */
fun adminSignInResult(
    result: AdminResult<com.telravia.baresip.AdminLogin>,
    onSignedIn: () -> kotlin.Unit,
    context: android.content.Context,
    inProgress: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    pendingChangePinNotice: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    retrySecondsLeft: androidx.compose.runtime.MutableState<kotlin.Int?>,
    lockoutToken: androidx.compose.runtime.MutableState<kotlin.Int>,
    errorMessage: androidx.compose.runtime.MutableState<kotlin.String>
) {
    inProgress.value = false
    when (result) {
        is com.telravia.baresip.AdminResult.Success -> {
            val value = result.value
            com.telravia.baresip.AdminSession.set(
                value.expiresInSec,
                value.token,
                value.expiresAt,
                value.method,
                value.mustChangePin
            )
            // When a PIN change is required, onSignedIn is held back and a notice is raised
            // instead.
            if (result.value.mustChangePin) {
                pendingChangePinNotice.value = true
            } else {
                onSignedIn()
            }
        }
        is com.telravia.baresip.AdminResult.Failure -> {
            val errorCode = result.error
            val retrySec = result.retryAfterSec
            // A rate-limited failure without retryAfterSec falls through to the generic localized
            // error.
            if (errorCode == "rate-limited" && retrySec != null) {
                retrySecondsLeft.value = retrySec
                // The counter changes on every lockout, so observers see a new value even when the
                // retry seconds repeat, for example 30 and then 30 again.
                lockoutToken.value = lockoutToken.value + 1
            } else {
                errorMessage.value = context.getString(
                    com.telravia.baresip.AdminApi.errorMessageRes(errorCode)
                )
            }
        }
        // NetworkError is matched as a single object with no code, so a fixed network message is
        // shown.
        com.telravia.baresip.AdminResult.NetworkError -> {
            errorMessage.value = context.getString(R.string.admin_api_error_network)
        }
    }
}
