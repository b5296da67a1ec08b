package com.telravia.baresip

import java.io.File

/** A user agent of the engine; it joins BaresipService.uas when it is made. */
class UserAgent(val uap: Long) {
    val account = Account(Api.ua_account(uap))

    init {
        BaresipService.uas.value = BaresipService.uas.value + this
    }

    fun remove() {
        BaresipService.uas.value = BaresipService.uas.value - this
    }
}

/** Writes every user agent's account line to the accounts file, which the engine reads at start. */
fun saveAccounts() {
    File(BaresipService.filesPath, "accounts")
        .writeText(BaresipService.uas.value.joinToString("") { Api.account_print(it.account.accp) + "\n" })
}
