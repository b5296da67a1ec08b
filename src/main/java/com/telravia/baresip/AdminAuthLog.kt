/*
 * Audit log page: the raw entries plus the server's total count.
 */
package com.telravia.baresip

data class AdminAuthLog(val entries: List<Any?>, val total: Int)
