/*
 * Performs one blocking request to the admin server at /app/admin and turns the reply into an
 * AdminResult. With classId 0 it creates a system from the trimmed name and number. With any other
 * value it changes the admin PIN. Both branches post JSON with the session token, tolerate an
 * unreadable body and fall back to NetworkError when the request itself throws. An instance is
 * handed to runAdminCall, which invokes it on a background dispatcher, so the field values are
 * read when the call runs, not when it is built.
 */
package com.telravia.baresip

import androidx.compose.runtime.MutableState

/** Admin-server call: [classId] 0 creates a system from the trimmed values, otherwise sets the admin PIN. */
internal class AdminCreateSystemOrSetPinCall(
    private val token: String,
    private val first: MutableState<String>,
    private val second: MutableState<String>,
    private val classId: Int
) : () -> AdminResult<Any?> {
    override operator fun invoke(): AdminResult<Any?> {
        // This stays NetworkError only when encoding or postJson throws; every path that gets a
        // status code and body replaces it.
        var result: AdminResult<Any?> = AdminResult.NetworkError
        when (classId) {
            0 -> {
                val name = first.value.trim()
                val number = second.value.trim()
                try {
                    val json = AdminApi.json
                    val request = AdminCreateSystemRequest(name, number)
                    val (code, body) = AdminApi.postJson(
                        "/app/admin",
                        json.encodeToString(AdminCreateSystemRequest.serializer(), request),
                        token
                    )
                    // A body that does not decode as this shape becomes null rather than failing
                    // the call, so the status code and ok flag still decide the outcome below.
                    val response = try {
                        json.decodeFromString(AdminSystemActionResponse.serializer(), body)
                    } catch (e: Exception) {
                        Log.w("Baresip", "Unparseable admin-server response: $e")
                        null
                    }
                    // Success needs a 2xx status, a decoded body with ok true and a non-null
                    // system. For example, status 200 with ok true but no system falls through to
                    // a bare Failure().
                    if (code in 200..299 && response != null && response.ok) {
                        val system = response.system
                        if (system != null) {
                            return AdminResult.Success(system)
                        }
                    }
                    // Only an explicit ok false carries the server's error, retry delay and until
                    // values. A null body, or a non-2xx status with ok true, yields Failure() with
                    // no arguments.
                    result = if (response != null && !response.ok)
                        AdminResult.Failure(response.error, response.retryAfterSec, response.until)
                    else
                        AdminResult.Failure()
                } catch (e: Exception) {
                    Log.e("Baresip", "Admin createSystem request failed: $e")
                }
            }

            else -> {
                // The PIN values are sent exactly as typed, without the trimming applied to the
                // name and number above.
                val currentPin = first.value
                val newPin = second.value
                try {
                    val json = AdminApi.json
                    val request = AdminSetPinRequest(currentPin, newPin)
                    val (code, body) = AdminApi.postJson(
                        "/app/admin",
                        json.encodeToString(AdminSetPinRequest.serializer(), request),
                        token
                    )
                    val response = try {
                        json.decodeFromString(AdminOkResponse.serializer(), body)
                    } catch (e: Exception) {
                        Log.w("Baresip", "Unparseable admin-server response: $e")
                        null
                    }
                    result = AdminApi.okOutcome(code, response)
                } catch (e: Exception) {
                    Log.e("Baresip", "Admin setAdminPin request failed: $e")
                }
            }
        }
        return result
    }
}
