// STAND-IN for the native SIP engine (libbaresip through JNI), which is not here. It keeps user
// agents and accounts in memory and answers the calls that the app makes; it sends no SIP.
package com.telravia.baresip

object Api {

    private class Ua(val account: Long, var registered: Boolean = false)

    // accp -> the account's parameter line, "<aor>;name=value;..."
    private val accounts = HashMap<Long, String>()
    private val uas = HashMap<Long, Ua>()
    private var nextHandle = 1L

    @Volatile var callRecording = false

    /** Parses an account line and allocates a user agent for it; 0 when the line has no AoR. */
    @Synchronized fun ua_alloc(line: String): Long {
        if (!Regex("^<sip:[^@<>]+@[^<>]+>").containsMatchIn(line)) return 0L
        val accp = nextHandle++
        accounts[accp] = line
        val uap = nextHandle++
        uas[uap] = Ua(accp)
        return uap
    }

    @Synchronized fun ua_destroy(uap: Long) {
        uas.remove(uap)?.let { accounts.remove(it.account) }
    }

    @Synchronized fun ua_account(uap: Long): Long = uas[uap]?.account ?: 0L

    /** Marks the user agent registered; non-zero when it does not exist or has no regint. */
    @Synchronized fun ua_register(uap: Long): Int {
        val ua = uas[uap] ?: return -1
        if (account_regint(ua.account) <= 0) return -1
        ua.registered = true
        return 0
    }

    @Synchronized fun ua_isregistered(uap: Long): Boolean = uas[uap]?.registered == true

    @Synchronized fun account_aor(accp: Long): String =
        accounts[accp]?.substringAfter('<')?.substringBefore('>') ?: ""

    @Synchronized fun account_auth_user(accp: Long): String = param(accp, "auth_user")

    @Synchronized fun account_auth_pass(accp: Long): String = param(accp, "auth_pass")

    @Synchronized fun account_regint(accp: Long): Int = param(accp, "regint").toIntOrNull() ?: 0

    /** Sets the comma-separated audio codec list; non-zero for an unknown account or codec. */
    @Synchronized fun account_set_audio_codecs(accp: Long, codecs: String): Int {
        val line = accounts[accp] ?: return -1
        if (codecs.split(",").any { !Regex("^[A-Za-z0-9]+/\\d+/\\d+$").matches(it) }) return -1
        accounts[accp] = line.replace(Regex(";audio_codecs=[^;]*"), "") + ";audio_codecs=$codecs"
        return 0
    }

    /** The account's line as the accounts file holds it. */
    @Synchronized fun account_print(accp: Long): String = accounts[accp] ?: ""

    private fun param(accp: Long, name: String): String =
        Regex(";$name=(\"[^\"]*\"|[^;]*)").find(accounts[accp] ?: "")?.groupValues?.get(1)?.trim('"') ?: ""
}
