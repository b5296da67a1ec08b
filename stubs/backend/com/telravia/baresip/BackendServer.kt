// STAND-IN for the app's backend server, which cannot be had here: a small working HTTP server
// (JDK HttpServer on a free loopback port, in-memory state) with the endpoints that the app calls.
// start() points the app's server addresses at it through the setting `telravia.server`.
package com.telravia.baresip

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class BackendServer : AutoCloseable {

    class Customer(
        var username: String,
        var password: String,
        var sip: SipDetails? = null,
        var active: Boolean = true,
        var tier: String = "trial",
        var trialEndsAt: Long = System.currentTimeMillis() + 14 * DAY,
        var forwardNumber: String = "",
        var cloudRecording: Boolean = false,
        var mobile: String = "", var systemId: String = "", var trialDays: Int? = null,
    ) {
        val proSubscriber get() = tier == "basic" || tier == "premium"
        val trialDaysLeft get() = ((trialEndsAt - System.currentTimeMillis() + DAY - 1) / DAY).coerceAtLeast(0).toInt()
        val allowed get() = proSubscriber || trialDaysLeft > 0
        // Premium features: the premium tier, or a trial that still runs
        val premium get() = tier == "premium" || tier == "trial" && allowed
    }

    class Reply(val status: Int, val body: String, val type: String = "application/json", val bytes: ByteArray = body.toByteArray())

    val customers = ConcurrentHashMap<String, Customer>()
    // customer username -> the device's push token
    val deviceTokens = ConcurrentHashMap<String, String>()
    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false }

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val base get() = "http://127.0.0.1:${http.address.port}"

    init {
        post("/app/login", LoginRequest.serializer()) { req -> login(req) }
        post("/app/status", StatusRequest.serializer()) { req -> status(req) }
        post("/app/device-token", DeviceTokenRequest.serializer()) { req -> deviceToken(req) }
        adminRoutes()
        adminActionRoutes()
        telephonyRoutes()
        updateRoutes()
    }

    fun start(): BackendServer {
        http.start()
        System.setProperty("telravia.server", base)
        return this
    }

    override fun close() {
        // The setting stays: the app's addresses keep pointing at this machine, now unanswered.
        http.stop(0)
    }

    fun addCustomer(c: Customer): Customer = c.also { customers[it.username] = it }

    fun <T> reply(status: Int, serializer: KSerializer<T>, value: T) =
        Reply(status, json.encodeToString(serializer, value))

    /** A JSON POST endpoint: the body is decoded with [serializer]; one that does not decode is a 400. */
    fun <T> post(path: String, serializer: KSerializer<T>, handle: (T) -> Reply) = route(path) { ex ->
        if (ex.requestMethod != "POST") return@route Reply(405, """{"ok":false,"error":"method-not-allowed"}""")
        val req = try {
            json.decodeFromString(serializer, ex.requestBody.readBytes().decodeToString())
        } catch (e: Exception) {
            return@route Reply(400, """{"ok":false,"error":"bad-json"}""")
        }
        handle(req)
    }

    fun route(path: String, handle: (HttpExchange) -> Reply) {
        http.createContext(path) { ex ->
            val r = try { handle(ex) } catch (e: Exception) { Reply(500, """{"ok":false,"error":"server-error"}""") }
            val bytes = r.bytes
            ex.responseHeaders.add("Content-Type", r.type)
            ex.sendResponseHeaders(r.status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
    }

    private fun login(req: LoginRequest): Reply {
        val c = customers[req.username]?.takeIf { it.password == req.password }
            ?: return reply(401, LoginResponse.serializer(), LoginResponse(error = "bad-credentials"))
        val error = when {
            !c.active -> "disabled"
            !c.allowed -> "trial-expired"
            c.sip == null -> "no-sip-attached"
            else -> null
        }
        val response = LoginResponse(
            ok = error == null, error = error ?: "", proSubscriber = c.proSubscriber, tier = c.tier,
            premium = c.premium, trialEndsAt = c.trialEndsAt, trialDaysLeft = c.trialDaysLeft,
            forwardNumber = c.forwardNumber, cloudRecording = c.cloudRecording, sip = c.sip.takeIf { error == null },
        )
        return reply(if (error == null) 200 else 403, LoginResponse.serializer(), response)
    }

    /** The customer whose SIP line has these credentials. */
    fun bySip(user: String, pass: String) = customers.values.firstOrNull { it.sip?.user == user && it.sip?.pass == pass }

    private fun status(req: StatusRequest): Reply {
        val c = bySip(req.sipUser, req.sipPass)
            ?: return reply(401, StatusResponse.serializer(), StatusResponse(error = "bad-credentials"))
        return reply(200, StatusResponse.serializer(), StatusResponse(
            ok = true, allowed = c.active && c.allowed,
            reason = if (!c.active) "disabled" else if (!c.allowed) "trial-expired" else "",
            proSubscriber = c.proSubscriber, tier = c.tier, premium = c.premium,
            trialEndsAt = c.trialEndsAt, trialDaysLeft = c.trialDaysLeft, cloudRecording = c.cloudRecording,
        ))
    }

    private fun deviceToken(req: DeviceTokenRequest): Reply {
        val c = customers[req.username]?.takeIf { req.username.isNotEmpty() && it.password == req.password }
            ?: bySip(req.sipUser, req.sipPass)
            ?: return Reply(401, """{"ok":false,"error":"bad-credentials"}""")
        if (req.updateMobile.isBlank()) return Reply(400, """{"ok":false,"error":"bad-request"}""")
        deviceTokens[c.username] = req.updateMobile
        return Reply(200, """{"ok":true}""")
    }

    companion object {
        const val DAY = 86_400_000L
    }
}
