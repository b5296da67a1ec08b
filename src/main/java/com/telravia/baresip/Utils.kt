package com.telravia.baresip

import java.net.URL

object Utils {

    /** Set by MainActivity while it is in the foreground. */
    @Volatile var visible = false

    fun isVisible() = visible

    /** A SIP URI user part: unreserved, escaped and user-unreserved characters only. */
    fun checkUriUser(user: String) =
        Regex("""^([A-Za-z0-9\-_.!~*'()&=+$,;?/]|%[0-9A-Fa-f]{2})+$""").matches(user)

    /**
     * The setting `telravia.server` (a system property such as http://127.0.0.1:8080) takes the
     * place of the scheme, host and port of every server address that the code names; unset, the
     * given address is used as it is.
     */
    fun serverUrl(address: String): URL {
        val server = System.getProperty("telravia.server") ?: return URL(address)
        return URL(server.trimEnd('/') + URL(address).file)
    }
}
