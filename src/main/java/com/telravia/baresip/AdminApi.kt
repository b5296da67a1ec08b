/*
 * Wraps the admin HTTP endpoints: each call encodes a request object with the shared json config,
 * posts it through postJson, then decodes the reply into a result. Replies take one of three
 * shapes: Success when the status is 2xx and the body says ok true, Failure with the server's
 * error code and retry hints when the body says ok false, and a bare Failure when the body won't
 * parse or the status disagrees. Exceptions while posting or reading end as NetworkError. Many
 * actions share send and okOutcome, while list, login and updateCustomer decode richer replies by
 * the same rule.
 */
package com.telravia.baresip

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Client for the admin endpoints of the SIP server. Every request authenticates
// by sending the admin token as the X-Admin-Token header.

object AdminApi {

    /**
     * Login appends /login to this path; every other action posts here and differs only in the
     * body's action.
     */
    private const val ADMIN_PATH = "/app/admin"

    /**
     * Same settings as AccountsApi.json, held as a separate instance that every encode and decode
     * in this object uses.
     */
    val json = Json {
        ignoreUnknownKeys = true  // tolerate server fields we don't model
        explicitNulls = false     // omit null fields when encoding requests
        encodeDefaults = true     // send properties that have default values
    }

    // Maps a server error code to its string resource; unknown codes fall back
    // to a generic message.
    fun errorMessageRes(code: String): Int =
        when (code) {
            "bad-credentials" -> R.string.admin_api_error_bad_credentials
            "line-full" -> R.string.admin_api_error_line_full
            "too-many-systems" -> R.string.admin_api_error_too_many_systems
            "system-full" -> R.string.admin_api_error_system_full
            "mobile-in-use" -> R.string.admin_api_error_mobile_in_use
            "exists" -> R.string.admin_api_error_exists
            "system-not-found" -> R.string.admin_api_error_system_not_found
            "system-number-in-use" -> R.string.admin_api_error_system_number_in_use
            "bad-username" -> R.string.admin_api_error_bad_username
            "method-not-allowed" -> R.string.admin_api_error_method_not_allowed
            "weak-pin" -> R.string.admin_api_error_weak_pin
            "bad-pin" -> R.string.admin_api_error_bad_pin
            "bad-request" -> R.string.admin_api_error_bad_request
            "bad-forward-number" -> R.string.admin_api_error_bad_forward_number
            "bad-sip-fields" -> R.string.admin_api_error_bad_sip_fields
            "not-confirmed" -> R.string.admin_api_error_not_confirmed
            "not-found" -> R.string.admin_api_error_not_found
            "system-in-use" -> R.string.admin_api_error_system_in_use
            "bad-trial-days" -> R.string.admin_api_error_bad_trial_days
            "bad-password" -> R.string.admin_api_error_bad_password
            "bad-system-name" -> R.string.admin_api_error_bad_system_name
            "server-error" -> R.string.admin_api_error_server_error
            "bad-session" -> R.string.admin_api_error_bad_session
            "bad-action" -> R.string.admin_api_error_bad_action
            "bad-active" -> R.string.admin_api_error_bad_active
            "bad-mobile" -> R.string.admin_api_error_bad_mobile
            "bad-admin-key" -> R.string.admin_api_error_bad_admin_key
            "rate-limited" -> R.string.admin_api_error_rate_limited
            "bad-regint" -> R.string.admin_api_error_bad_regint
            "bad-system" -> R.string.admin_api_error_bad_system
            "same-pin" -> R.string.admin_api_error_same_pin
            "shared-line-needs-mobile" -> R.string.admin_api_error_shared_line_needs_mobile
            "too-large" -> R.string.admin_api_error_too_large
            "bad-json" -> R.string.admin_api_error_bad_json
            "bad-tier" -> R.string.admin_api_error_bad_tier
            else -> R.string.admin_api_error_unknown
        }

    // Fetches the customers, the system allowance and the lines per system.
    fun list(token: String): AdminResult<AdminList> =
        try {
            // first is the HTTP status and second is the reply text.
            val response = postJson(
                ADMIN_PATH, json.encodeToString(AdminActionRequest(action = "list")), token
            )
            // A body that isn't a valid list reply becomes null instead of throwing, including the
            // empty text postJson returns when there is no body.
            val parsed: AdminListResponse? = try {
                json.decodeFromString(AdminListResponse.serializer(), response.second)
            } catch (e: Exception) {
                Log.w("Baresip", "Unparseable admin-server response: $e")
                null
            }
            // Success needs both a 2xx status and ok true; for example, status 500 with ok true,
            // or 200 with an unparseable body, falls through to the bare Failure.
            if (response.first in 200..299 && parsed?.ok == true) {
                AdminResult.Success(
                    AdminList(
                        customers = parsed.customers,
                        systems = parsed.systems,
                        linesPerSystem = parsed.linesPerSystem,
                    )
                )
            } else if (parsed != null && !parsed.ok) {
                // A decoded ok false hands on the server's error code and retry hints whatever the
                // status; errorMessageRes turns that code into text.
                AdminResult.Failure(parsed.error, parsed.retryAfterSec, parsed.until)
            } else {
                AdminResult.Failure()
            }
        } catch (e: Exception) {
            // Reached on connection, write or read exceptions from postJson, which disconnects
            // before the exception propagates.
            Log.e("Baresip", "Admin list request failed: $e")
            AdminResult.NetworkError
        }

    // Signs in with the admin PIN or the admin key; on success returns the session.
    fun login(pin: String?, adminKey: String?): AdminResult<AdminLogin> =
        try {
            // No token is passed, so postJson sends no X-Admin-Token header; a null pin or
            // adminKey is left out of the body.
            val response = postJson("$ADMIN_PATH/login", json.encodeToString(AdminLoginRequest(pin, adminKey)), null)
            val parsed: AdminLoginResponse? = try {
                // Unlike list, a parse failure here is dropped without a log line.
                json.decodeFromString(AdminLoginResponse.serializer(), response.second)
            } catch (e: Exception) {
                null
            }
            if (response.first in 200..299 && parsed?.ok == true) {
                // The session token, expiry values, method and must-change-PIN flag are passed
                // through from the reply as received.
                AdminResult.Success(
                    AdminLogin(parsed.token, parsed.expiresAt, parsed.expiresInSec, parsed.method, parsed.mustChangePin)
                )
            } else if (parsed != null && !parsed.ok) {
                AdminResult.Failure(parsed.error, parsed.retryAfterSec, parsed.until)
            } else {
                AdminResult.Failure()
            }
        } catch (e: Exception) {
            Log.e("Baresip", "Admin login request failed: $e")
            AdminResult.NetworkError
        }

    /**
     * Only restartTrial is set; all other optional fields stay null and are omitted, while
     * detachSip is still sent as false.
     */
    fun restartCustomerTrial(token: String, username: String) =
        updateCustomer(token, username, restartTrial = true)

    /**
     * Mirrors the trial restart, but with detachSip true; restartTrial is still sent as false.
     */
    fun detachCustomerAvm(token: String, username: String) =
        updateCustomer(token, username, detachSip = true)

    // Deletes a customer (confirmed); no payload on success.
    fun deleteCustomer(token: String, username: String): AdminResult<Unit> =
        try {
            // Checked with okOutcome directly, the same rule send applies, so the result on
            // success is Unit.
            val response = postJson(ADMIN_PATH, json.encodeToString(AdminDeleteCustomerRequest(username)), token)
            // An unparseable body is passed as null, which okOutcome reports as a bare Failure.
            okOutcome(response.first, try {
                json.decodeFromString(AdminOkResponse.serializer(), response.second)
            } catch (e: Exception) {
                null
            })
        } catch (e: Exception) {
            Log.e("Baresip", "Admin deleteCustomer request failed: $e")
            AdminResult.NetworkError
        }

    // Creates a customer; empty trial days leave the server's default.
    fun createCustomer(token: String, username: String, password: String, trialDays: String, sipUser: String,
                       sipPass: String, mobile: String, systemId: String?): AdminResult<Unit> =
        send(token, json.encodeToString(AdminCreateCustomerRequest(username, password, trialDays.trim().toIntOrNull(),
            sipUser, sipPass, mobile, systemId))) {}

    /**
     * A null name or number is omitted from the body, so either can be sent without the other.
     */
    fun updateSystem(token: String, id: String, name: String?, number: String?) =
        send(token, json.encodeToString(AdminUpdateSystemRequest(id, name, number))) {}

    fun deleteSystem(token: String, id: String) = send(token, json.encodeToString(AdminDeleteSystemRequest(id))) {}

    /**
     * The reply text is read twice: once by send for ok and error, then here for the sessions
     * list.
     */
    fun sessions(token: String) = send(token, json.encodeToString(AdminActionRequest("sessions"))) {
        // A decode failure here escapes the lambda into send's catch, so the call returns
        // NetworkError.
        json.decodeFromString(AdminSessionsResponse.serializer(), it).sessions
    }

    // Revokes one session by id, or with all every session but the current one.
    fun revokeSession(token: String, id: String?, all: Boolean?) =
        send(token, json.encodeToString(AdminRevokeSessionRequest("revokeSession", id, all))) {}

    /**
     * Two-stage decode: the reply holds raw JSON elements, each turned into a lockout entry, so
     * one malformed entry fails the whole call as NetworkError.
     */
    fun lockouts(token: String) = send(token, json.encodeToString(AdminActionRequest("lockouts"))) {
        json.decodeFromString(AdminLockoutsResponse.serializer(), it).lockouts
            .map { entry -> json.decodeFromJsonElement(AdminLockoutEntry.serializer(), entry) }
    }

    /**
     * Whichever of ip and all is null is omitted from the body.
     */
    fun clearLockout(token: String, ip: String?, all: Boolean?) =
        send(token, json.encodeToString(AdminClearLockoutRequest(ip = ip, all = all))) {}

    /**
     * AdminAuthLogRequest() relies on its defaults, which encodeDefaults = true writes into the
     * body.
     */
    fun authLog(token: String) = send(token, json.encodeToString(AdminAuthLogRequest())) {
        json.decodeFromString(AdminAuthLogResponse.serializer(), it).let { r -> AdminAuthLog(r.entries, r.total) }
    }

    // Posts an admin action; on ok the reply body gives the payload.
    private fun <T> send(token: String, body: String, payload: (String) -> T): AdminResult<T> =
        try {
            // Every send call is authenticated by the token in the header.
            val response = postJson(ADMIN_PATH, body, token)
            // Only ok, error and the retry fields matter at this stage; ignoreUnknownKeys lets the
            // action-specific fields through without failing.
            val parsed = try {
                json.decodeFromString(AdminOkResponse.serializer(), response.second)
            } catch (e: Exception) {
                Log.w("Baresip", "Unparseable admin-server response: $e")
                null
            }
            // The payload lambda runs only on Success, on the same reply text, so it never parses
            // an error body.
            when (val outcome = okOutcome(response.first, parsed)) {
                is AdminResult.Success -> AdminResult.Success(payload(response.second))
                is AdminResult.Failure -> outcome
                // okOutcome as written never returns NetworkError, so this arm only passes it
                // through.
                AdminResult.NetworkError -> AdminResult.NetworkError
            }
        } catch (e: Exception) {
            // Also catches exceptions from the payload lambda, so a malformed success body reports
            // as NetworkError, not Failure.
            Log.e("Baresip", "Admin request failed: $e")
            AdminResult.NetworkError
        }

    // Turns a plain ok/error response into a result without payload.
    fun okOutcome(status: Int, response: AdminOkResponse?): AdminResult<Unit> =
        if (status in 200..299 && response != null && response.ok) {
            AdminResult.Success(Unit)
        } else if (response != null && !response.ok) {
            // For example, status 429 with ok false and error "rate-limited" becomes a Failure
            // carrying that code and its retry fields.
            AdminResult.Failure(response.error, response.retryAfterSec, response.until)
        } else {
            // Covers an unparsed body, and a non-2xx status whose body still says ok true.
            AdminResult.Failure()
        }

    // POSTs a JSON body to the admin server and returns the HTTP status with the
    // response text (the error body for non-2xx statuses, "" if there is none).
    fun postJson(path: String, body: String, adminToken: String?): Pair<Int, String> {
        // Declared outside the try so finally can disconnect whatever was opened, and skip that if
        // opening the connection failed.
        var connection: HttpURLConnection? = null
        try {
            connection = Utils.serverUrl("https://server.example$path").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            // Ten seconds to connect and ten per read; a timeout throws, and the callers turn it
            // into NetworkError.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            // Must be set before outputStream is requested, or writing the body fails.
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.setRequestProperty("Accept", "application/json")
            if (!adminToken.isNullOrEmpty()) {
                connection.setRequestProperty("X-Admin-Token", adminToken)
            }
            // The body is fully written and closed before responseCode, which sends the request
            // and waits for the status.
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val status = connection.responseCode
            // For error statuses inputStream throws, so the error stream is read instead; it is
            // null when no error body was sent.
            val stream: InputStream? =
                if (status in 200..299) connection.inputStream else connection.errorStream
            // A missing stream yields empty text, which the callers' decode rejects, giving a bare
            // Failure.
            val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
            return Pair(status, text)
        } finally {
            // Runs on success and on every exception, and the exception still propagates to the
            // caller.
            connection?.disconnect()
        }
    }

    // Updates a customer; on success returns the customer's resulting status.
    fun updateCustomer(
        token: String,
        username: String,
        password: String? = null,
        sipUser: String? = null,
        sipPass: String? = null,
        mobile: String? = null,
        tier: String? = null,
        trialDays: Int? = null,
        systemId: String? = null,
        active: Boolean? = null,
        detachSip: Boolean = false,
        restartTrial: Boolean = false,
    ): AdminResult<AdminCustomerStatus> =
        try {
            // Null arguments are omitted from the body (explicitNulls = false); detachSip and
            // restartTrial are never null, so they are always sent, false by default.
            val response = postJson(
                ADMIN_PATH, json.encodeToString(
                    AdminUpdateCustomerRequest(
                        action = "updateCustomer",
                        username = username,
                        newPassword = password,
                        detachSip = detachSip,
                        sipUser = sipUser,
                        sipPass = sipPass,
                        mobile = mobile,
                        tier = tier,
                        active = active,
                        trialDays = trialDays,
                        restartTrial = restartTrial,
                        systemId = systemId,
                    )
                ), token
            )
            // This reply adds the customer's resulting tier, premium, allowed and trial fields to
            // ok and error.
            val parsed: AdminUpdateResponse? = try {
                json.decodeFromString(AdminUpdateResponse.serializer(), response.second)
            } catch (e: Exception) {
                Log.w("Baresip", "Unparseable admin-server response: $e")
                null
            }
            // Same three-way rule as list: 2xx plus ok true succeeds, ok false fails with the
            // server's code, and anything else is a bare Failure.
            if (response.first in 200..299 && parsed?.ok == true) {
                AdminResult.Success(
                    AdminCustomerStatus(
                        tier = parsed.tier,
                        premium = parsed.premium,
                        allowed = parsed.allowed,
                        trialEndsAt = parsed.trialEndsAt,
                        trialDaysLeft = parsed.trialDaysLeft,
                    )
                )
            } else if (parsed != null && !parsed.ok) {
                AdminResult.Failure(parsed.error, parsed.retryAfterSec, parsed.until)
            } else {
                AdminResult.Failure()
            }
        } catch (e: Exception) {
            // Exceptions from encoding the request or from postJson land here; an unparseable
            // reply is handled above as a Failure instead.
            Log.e("Baresip", "Admin updateCustomer request failed: $e")
            AdminResult.NetworkError
        }
}
