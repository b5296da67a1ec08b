// STAND-IN for the backend's telephony endpoints (part of the backend stand-in, BackendServer):
// the server's call log and the media reports, kept in memory for each server.
package com.telravia.baresip

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Telephony {
    // customer username -> the calls the server logged for them
    val calls = HashMap<String, MutableList<ServerCall>>()
    val mediaReports = CopyOnWriteArrayList<MediaReportRequest>()
}

private val telephonyOf = Collections.synchronizedMap(WeakHashMap<BackendServer, Telephony>())

val BackendServer.telephony: Telephony get() = telephonyOf.getOrPut(this) { Telephony() }

/** Logs a call of the customer, as the SIP proxy does when a call ends. */
fun BackendServer.recordCall(username: String, call: ServerCall) = synchronized(telephony) {
    telephony.calls.getOrPut(username) { mutableListOf() }.add(call)
}

fun BackendServer.telephonyRoutes() {
    post("/app/call-log", CallLogRequest.serializer()) { req ->
        val c = bySip(req.sipUser, req.sipPass)
            ?: return@post reply(401, CallLogResponse.serializer(), CallLogResponse(error = "bad-credentials"))
        val calls = synchronized(telephony) { telephony.calls[c.username].orEmpty().filter { it.at >= req.since } }
        reply(200, CallLogResponse.serializer(), CallLogResponse(ok = true, calls = calls.sortedByDescending { it.at }))
    }
    post("/app/media-report", MediaReportRequest.serializer()) { req ->
        bySip(req.sipUser, req.sipPass) ?: return@post BackendServer.Reply(401, """{"ok":false,"error":"bad-credentials"}""")
        telephony.mediaReports += req
        BackendServer.Reply(200, """{"ok":true}""")
    }
}
