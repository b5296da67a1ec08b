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
    var nextSystem = 1
    companion object {
        const val MAX_SYSTEMS = 20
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
                "createSystem" -> req(AdminCreateSystemRequest.serializer()).let { r ->
                    saveSystem(AdminSystemRecord("sys-${adminData.nextSystem}", r.name.trim(), r.number.trim(), System.currentTimeMillis()), true)
                }
                "updateSystem" -> req(AdminUpdateSystemRequest.serializer()).let { r ->
                    adminData.systems[r.id]?.let { s ->
                        saveSystem(s.copy(name = r.name?.trim() ?: s.name, number = r.number?.trim() ?: s.number), false)
                    } ?: fail(404, "system-not-found")
                }
                "deleteSystem" -> req(AdminDeleteSystemRequest.serializer()).let { r ->
                    if (adminData.systems[r.id] == null) fail(404, "system-not-found")
                    else if (customers.values.any { it.systemId == r.id }) fail(409, "system-in-use")
                    else { adminData.systems.remove(r.id); ok }
                }
                "sessions" -> reply(200, AdminSessionsResponse.serializer(), AdminSessionsResponse(ok = true,
                    sessions = admin.sessions.map { (t, e) -> e.copy(current = t == token) }.sortedBy { it.createdAt }))
                "revokeSession" -> req(AdminRevokeSessionRequest.serializer()).let { r ->
                    val revoked = admin.sessions.filter { (t, e) -> if (r.all == true) t != token else e.id == r.id }.keys
                    if (r.all != true && revoked.isEmpty()) fail(404, "not-found")
                    else { admin.sessions.keys.removeAll(revoked); ok }
                }
                "lockouts" -> reply(200, AdminLockoutsResponse.serializer(), AdminLockoutsResponse(ok = true,
                    lockouts = admin.fails.values.map { json.encodeToJsonElement(AdminLockoutEntry.serializer(), it).jsonObject }))
                "clearLockout" -> req(AdminClearLockoutRequest.serializer()).let { r ->
                    if (r.all == true) admin.fails.clear() else if (admin.fails.remove(r.ip ?: "") == null) return@route fail(404, "not-found")
                    ok
                }
                "authLog" -> req(AdminAuthLogRequest.serializer()).let { r ->
                    val log = synchronized(admin.authLog) { admin.authLog.toList() }
                    reply(200, AdminAuthLogResponse.serializer(), AdminAuthLogResponse(ok = true,
                        entries = log.takeLast(r.limit ?: 100).reversed(), total = log.size))
                }
                "setAdminPin" -> req(AdminSetPinRequest.serializer()).let { r ->
                    when {
                        r.currentPin != admin.pin -> fail(403, "bad-pin")
                        r.newPin == admin.pin -> fail(400, "same-pin")
                        !Regex("[0-9]{4,8}").matches(r.newPin) || r.newPin.toSet().size == 1 -> fail(400, "weak-pin")
                        else -> { admin.pin = r.newPin; admin.mustChangePin = false; ok }
                    }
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

/** Adds or updates a system once its name and number pass the checks. */
private fun BackendServer.saveSystem(s: AdminSystemRecord, new: Boolean): Reply {
    val error = when {
        s.name.isEmpty() || s.name.length > 40 -> "bad-system-name"
        !Regex("[0-9]{2,15}").matches(s.number) -> "bad-system"
        adminData.systems.values.any { it.id != s.id && it.number == s.number } -> "system-number-in-use"
        new && adminData.systems.size >= AdminData.MAX_SYSTEMS -> "too-many-systems"
        else -> null
    }
    if (error != null) return fail(if (error == "system-number-in-use") 409 else 400, error)
    if (new) adminData.nextSystem++
    adminData.systems[s.id] = s
    return reply(200, AdminSystemActionResponse.serializer(), AdminSystemActionResponse(ok = true, system = s))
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
