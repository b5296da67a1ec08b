package com.telravia.baresip

/** A SIP account of the engine, read through its handle. */
class Account(val accp: Long) {
    val aor: String = Api.account_aor(accp)
    val authUser: String = Api.account_auth_user(accp)
    val authPass: String = Api.account_auth_pass(accp)
    val regint: Int get() = Api.account_regint(accp)
    var configuredRegInt = regint
    var audioCodec = ArrayList<String>()
    var callHistory = true
}
