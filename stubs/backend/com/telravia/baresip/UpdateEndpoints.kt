// STAND-IN for the backend's update endpoints: it publishes the release a test sets and serves its
// APK from this server, with the size and sha-256 computed from the APK's bytes.
package com.telravia.baresip

import com.telravia.baresip.BackendServer.Reply
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class Release(val versionCode: Int, val mandatory: Boolean, val apk: ByteArray, val versionName: String = "$versionCode.0")

private val releases = ConcurrentHashMap<BackendServer, Release>()

/** The release the server publishes; none gives a 404. */
var BackendServer.release: Release?
    get() = releases[this]
    set(value) { if (value == null) releases.remove(this) else releases[this] = value }

fun BackendServer.updateRoutes() {
    route("/app/update-info") { ex ->
        val r = release ?: return@route Reply(404, """{"ok":false,"error":"no-release"}""")
        val sha = MessageDigest.getInstance("SHA-256").digest(r.apk).joinToString("") { "%02x".format(it) }
        reply(200, UpdateInfo.serializer(), UpdateInfo(ok = true, versionCode = r.versionCode,
            versionName = r.versionName, apkUrl = "$base/app/update.apk", sizeBytes = r.apk.size.toLong(),
            sha256 = sha, mandatory = r.mandatory))
    }
    route("/app/update.apk") { _ ->
        val r = release ?: return@route Reply(404, """{"ok":false,"error":"no-release"}""")
        Reply(200, "", "application/vnd.android.package-archive", r.apk)
    }
}
