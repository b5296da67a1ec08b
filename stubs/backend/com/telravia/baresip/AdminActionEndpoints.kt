// STAND-IN for the backend's admin actions (part of the backend stand-in server, BackendServer): the
// customers, the phone systems and the admin security, each action a POST to /app/admin with the
// session token in X-Admin-Token and the action named in the JSON body.
package com.telravia.baresip

import com.telravia.baresip.BackendServer.Reply
import java.time.Instant
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class AdminData {
    val systems = LinkedHashMap<String, AdminSystemRecord>()   // id -> system, in the order they were added
    var linesPerSystem = 10
    companion object {
        const val MAX_TRIAL_DAYS = 365
        const val SIP_SERVER = "sip.example"
    }
}

private val adminDataOf = Collections.synchronizedMap(WeakHashMap<BackendServer, AdminData>())
val BackendServer.adminData: AdminData get() = adminDataOf.getOrPut(this) { AdminData() }

private fun fail(status: Int, code: String) = Reply(status, """{"ok":false,"error":"$code"}""")
private val ok = Reply(200, """{"ok":true}""")

fun BackendServer.adminActionRoutes() {
    route("/app/admin") { ex ->
        if (ex.requestMethod != "POST") return@route fail(405, "method-not-allowed")
        val token = ex.requestHeaders.getFirst("X-Admin-Token") ?: ""
        val session = admin.sessions[token]?.takeIf { Instant.parse(it.expiresAt).isAfter(Instant.now()) }
            ?: return@route fail(401, "bad-session")
        admin.sessions[token] = session.copy(lastSeenAt = Instant.now().toString())
        val body = ex.requestBody.readBytes().decodeToString()
        val action = try {
            json.parseToJsonElement(body).jsonObject["action"]?.jsonPrimitive?.content
        } catch (e: Exception) {
            return@route fail(400, "bad-json")
        }
        fun <T> req(serializer: KSerializer<T>) = json.decodeFromString(serializer, body)
        synchronized(adminData) {
            when (action) {
                "list" -> adminList()
                "create" -> createCustomer(req(AdminCreateCustomerRequest.serializer()))
                "updateCustomer" -> updateCustomer(req(AdminUpdateCustomerRequest.serializer()))
                "setActive" -> req(AdminSetActiveRequest.serializer()).let { r ->
                    customers[r.username]?.let { it.active = r.active; ok } ?: fail(404, "not-found")
                }
                "deleteCustomer" -> req(AdminDeleteCustomerRequest.serializer()).let { r ->
                    if (!r.confirm) fail(400, "not-confirmed")
                    else if (customers.remove(r.username) == null) fail(404, "not-found") else ok
                }
                else -> fail(400, "bad-action")
            }
        }
    }
}

private fun BackendServer.adminList(): Reply {
    val systems = adminData.systems.values.map { s ->
        val used = customers.values.count { it.systemId == s.id }
        AdminSystem(s.id, s.name, s.number, used, adminData.linesPerSystem, adminData.linesPerSystem - used, used)
    }
    val list = customers.values.associate { c ->
        val reason = when {
            !c.active -> "disabled"
            !c.allowed -> "trial-expired"
            c.sip == null -> "no-sip-attached"
            else -> ""
        }
        c.username to AdminCustomer(
            active = c.active, proSubscriber = c.proSubscriber, tier = c.tier,
            effectiveTier = if (reason.isEmpty()) c.tier else "none", allowed = reason.isEmpty(), reason = reason,
            trialDays = c.trialDays, trialEndsAt = c.trialEndsAt, trialDaysLeft = c.trialDaysLeft,
            mobile = c.mobile.ifEmpty { null }, systemId = c.systemId, systemName = adminData.systems[c.systemId]?.name ?: "",
            forwardNumber = c.forwardNumber,
            sip = c.sip?.let { s ->
                AdminSip(s.server, s.user, c.username, "*".repeat(s.pass.length), s.regint, true,
                    customers.values.filter { it !== c && it.sip?.user == s.user }.map { it.username })
            },
        )
    }
    return reply(200, AdminListResponse.serializer(), AdminListResponse(ok = true, customers = list, systems = systems,
        linesPerSystem = adminData.linesPerSystem))
}

/** The error code for the values a create or update would set on [c] (null for a new customer), else null. */
private fun BackendServer.invalid(c: BackendServer.Customer?, tier: String?, trialDays: Int?, systemId: String?,
                                  mobile: String?): String? = when {
    tier != null && tier !in listOf("trial", "basic", "premium", "none") -> "bad-tier"
    trialDays != null && trialDays !in 0..AdminData.MAX_TRIAL_DAYS -> "bad-trial-days"
    !mobile.isNullOrEmpty() && !mobile.all { it.isDigit() } -> "bad-mobile"
    !mobile.isNullOrEmpty() && customers.values.any { it !== c && it.mobile == mobile } -> "mobile-in-use"
    systemId.isNullOrEmpty() || systemId == c?.systemId -> null
    adminData.systems[systemId] == null -> "system-not-found"
    customers.values.count { it.systemId == systemId } >= adminData.linesPerSystem -> "system-full"
    else -> null
}

private fun BackendServer.createCustomer(r: AdminCreateCustomerRequest): Reply {
    val error = when {
        !Regex("[A-Za-z0-9._-]{1,32}").matches(r.username) -> "bad-username"
        customers.containsKey(r.username) -> "exists"
        r.password.isBlank() -> "bad-password"
        r.sipUser.isNullOrEmpty() != r.sipPass.isNullOrEmpty() -> "bad-sip-fields"
        else -> invalid(null, r.tier, r.trialDays, r.systemId, r.mobile)
    }
    if (error != null) return fail(if (error == "exists") 409 else 400, error)
    addCustomer(BackendServer.Customer(r.username, r.password,
        sip = r.sipUser?.takeIf { it.isNotEmpty() }?.let { SipDetails(r.sipServer ?: AdminData.SIP_SERVER, it, r.sipPass!!, r.regint ?: 3600) },
        tier = r.tier ?: "trial", trialEndsAt = System.currentTimeMillis() + (r.trialDays ?: 14) * BackendServer.DAY,
        mobile = r.mobile.orEmpty(), systemId = r.systemId.orEmpty(), trialDays = r.trialDays))
    return ok
}

private fun BackendServer.updateCustomer(r: AdminUpdateCustomerRequest): Reply {
    val c = customers[r.username] ?: return fail(404, "not-found")
    val error = when {
        r.newPassword != null && r.newPassword.isBlank() -> "bad-password"
        c.sip == null && r.sipUser.isNullOrEmpty() != r.sipPass.isNullOrEmpty() -> "bad-sip-fields"
        else -> invalid(c, r.tier, r.trialDays, r.systemId, r.mobile)
    }
    if (error != null) return fail(400, error)
    val now = System.currentTimeMillis()
    r.newPassword?.let { c.password = it }
    if (r.sipUser != null || r.sipPass != null) {
        val old = c.sip ?: SipDetails(AdminData.SIP_SERVER, regint = 3600)
        c.sip = old.copy(server = r.sipServer ?: old.server, user = r.sipUser ?: old.user, pass = r.sipPass ?: old.pass,
            regint = r.regint ?: old.regint)
    }
    if (r.detachSip) c.sip = null
    r.mobile?.let { c.mobile = it }
    r.tier?.let { c.tier = it }
    r.active?.let { c.active = it }
    r.systemId?.let { c.systemId = it }
    r.trialDays?.let { c.trialDays = it; c.trialEndsAt = now + it * BackendServer.DAY }
    if (r.restartTrial) c.trialEndsAt = now + (c.trialDays ?: 14) * BackendServer.DAY
    return reply(200, AdminUpdateResponse.serializer(), AdminUpdateResponse(ok = true, tier = c.tier, premium = c.premium,
        allowed = c.allowed, trialEndsAt = c.trialEndsAt, trialDaysLeft = c.trialDaysLeft))
}
