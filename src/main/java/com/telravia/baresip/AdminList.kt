package com.telravia.baresip

/** The customers by username, the phone systems and the lines each system holds. */
data class AdminList(val customers: Map<String, AdminCustomer>,
                     val systems: List<AdminSystem>,
                     val linesPerSystem: Int)
