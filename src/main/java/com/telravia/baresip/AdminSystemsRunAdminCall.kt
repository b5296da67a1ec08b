package com.telravia.baresip

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared runner for an admin-server call: turns the busy flag on, runs it on a background
 * dispatcher, then on the main thread turns the busy flag off and handles the outcome (error
 * text, session re-auth).
 * The caller does something with a [AdminResult.Success] value via [onSuccess].
 */
internal fun <T> runAdminCall(
    scope: CoroutineScope,
    ctx: Context,
    onSessionExpired: () -> Unit,
    busy: (Boolean) -> Unit,
    error: (String) -> Unit,
    call: () -> AdminResult<T>,
    onSuccess: (T) -> Unit
) {
    busy(true)
    // call blocks, so it runs on the Default dispatcher. Every callback runs on Main.
    scope.launch(Dispatchers.Default) {
        val result = call()
        withContext(Dispatchers.Main) {
            // Busy is cleared before the outcome is handled, for success as well as failure.
            busy(false)
            when (result) {
                is AdminResult.Success -> onSuccess(result.value)
                is AdminResult.Failure -> {
                    // The stored session is cleared before the callback, so the next sign-in does
                    // not reuse the rejected token.
                    if (result.error == "bad-session") {
                        AdminSession.clear()
                        onSessionExpired()
                    } else {
                        error(
                            if (result.error == "rate-limited" && result.retryAfterSec != null) {
                                ctx.getString(
                                    R.string.admin_api_error_rate_limited_seconds,
                                    result.retryAfterSec
                                )
                            } else {
                                ctx.getString(AdminApi.errorMessageRes(result.error))
                            }
                        )
                    }
                }
                AdminResult.NetworkError ->
                    error(ctx.getString(R.string.admin_api_error_network))
            }
        }
    }
}
