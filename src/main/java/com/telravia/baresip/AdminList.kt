package com.telravia.baresip

/**
 * The customer and system values are typed Any, so readers must check their types before use.
 */
data class AdminList(val customers: Map<String, Any>,
                     val systems: List<Any>,
                     val linesPerSystem: Int)
