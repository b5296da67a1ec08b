/*
 * Edits the engine's config in memory. replaceVariable reads the file once, drops every line whose
 * first word equals name and appends "name value". save writes the cached lines back, and only if
 * they were ever loaded.
 */
package com.telravia.baresip

import java.io.File

/** The engine's config file (BaresipService.filesPath/config), one "name value" line each. */
object Config {
    private val file get() = File(BaresipService.filesPath, "config")
    private var lines: MutableList<String>? = null

    fun replaceVariable(name: String, value: String) {
        val list = lines ?: (if (file.exists()) file.readLines() else emptyList()).toMutableList().also { lines = it }
        list.removeAll { it.trim().substringBefore(' ') == name }
        list += "$name $value"
    }

    fun save() = lines?.let { file.writeText(it.joinToString("") { line -> "$line\n" }) }
}
