// STAND-IN for the backend's admin tunnel (part of the backend stand-in server): admin sign-in by
// PIN or admin key with sessions, failure lockouts and an auth log, and the admin actions.
package com.telravia.baresip

import com.sun.net.httpserver.HttpExchange
import com.telravia.baresip.BackendServer.Reply
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class AdminState {
    @Volatile var pin = "2468"
    @Volatile var adminKey = "admin-key-0001"
    // Set while the PIN is still the first one handed out
    @Volatile var mustChangePin = false
    val sessionSeconds = 900L
    val sessions = ConcurrentHashMap<String, AdminSessionEntry>()   // token -> session
    val fails = ConcurrentHashMap<String, AdminLockoutEntry>()       // ip -> failures
    val authLog = java.util.Collections.synchronizedList(ArrayList<AdminAuthLogEntry>())
    companion object {
        const val MAX_FAILS = 5
        const val LOCKOUT_SEC = 60L
    }
}

private val adminStates = ConcurrentHashMap<BackendServer, AdminState>()
val BackendServer.admin: AdminState get() = adminStates.getOrPut(this) { AdminState() }

private fun HttpExchange.ip() = remoteAddress.address.hostAddress

fun BackendServer.adminRoutes() {
    route("/app/admin/login") { ex ->
        val req = try {
            json.decodeFromString(AdminLoginRequest.serializer(), ex.requestBody.readBytes().decodeToString())
        } catch (e: Exception) {
            return@route Reply(400, """{"ok":false,"error":"bad-json"}""")
        }
        adminLogin(req, ex.ip())
    }
}

private fun BackendServer.adminLogin(req: AdminLoginRequest, ip: String): Reply {
    val a = admin
    val now = Instant.now()
    val lock = a.fails[ip]
    if (lock != null && lock.until.isNotEmpty() && Instant.parse(lock.until).isAfter(now)) {
        val wait = Instant.parse(lock.until).epochSecond - now.epochSecond
        return reply(429, AdminLoginResponse.serializer(), AdminLoginResponse(error = "rate-limited",
            retryAfterSec = wait.toInt().coerceAtLeast(1), until = lock.until))
    }
    val method = if (!req.pin.isNullOrEmpty()) "pin" else "adminKey"
    val ok = if (method == "pin") req.pin == a.pin else !req.adminKey.isNullOrEmpty() && req.adminKey == a.adminKey
    a.authLog.add(AdminAuthLogEntry(now.toString(), ip, "login", method, ok, if (ok) "" else "bad-credentials", req.agent))
    if (!ok) {
        val fails = (lock?.fails ?: 0) + 1
        val until = if (fails >= AdminState.MAX_FAILS) now.plusSeconds(AdminState.LOCKOUT_SEC).toString() else ""
        a.fails[ip] = AdminLockoutEntry(ip, fails, until, now.toString())
        return reply(401, AdminLoginResponse.serializer(), AdminLoginResponse(error = "bad-credentials"))
    }
    a.fails.remove(ip)
    val token = UUID.randomUUID().toString()
    val expires = now.plusSeconds(a.sessionSeconds).toString()
    a.sessions[token] = AdminSessionEntry(token.take(8), now.toString(), now.toString(), expires, ip, method, req.agent)
    return reply(200, AdminLoginResponse.serializer(), AdminLoginResponse(ok = true, token = token,
        expiresAt = expires, expiresInSec = a.sessionSeconds, method = method, mustChangePin = a.mustChangePin))
}
