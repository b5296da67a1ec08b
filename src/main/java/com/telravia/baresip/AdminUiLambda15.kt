/*
 * Replays one of two Premium row calls from stored arguments, with the constructor choosing which.
 * classId 0 calls AdminDetailRow_FNF3uiM and any other value calls UsageLine_3IgeMak. Both paths
 * pass Updater.updateChangedFlags(1) rather than a stored changed value.
 */
package com.telravia.baresip

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.vector.ImageVector

class AdminUiLambda15 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val text: String
    /**
     * Holds a String value for classId 0 and an ImageVector for classId 1.
     */
    val second: Any?
    val longValue: Long
    /**
     * Holds defaults for classId 0 but iconSize for classId 1, so invoke passes it in different
     * argument positions.
     */
    val flags: Int

    constructor(label: String, value: String, accent: Long, changed: Int, defaults: Int) {
        this.classId = 0
        this.text = label
        this.second = value
        this.longValue = accent
        this.flags = defaults
    }

    constructor(icon: ImageVector, accent: Long, label: String, iconSize: Int, changed: Int) {
        this.classId = 1
        this.second = icon
        this.longValue = accent
        this.text = label
        this.flags = iconSize
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId) {
            0 -> {
                val value = second as String
                val composer = composerArg as GapComposer
                changedArg as Int
                Premium.AdminDetailRow_FNF3uiM(
                    text,
                    value,
                    longValue,
                    composer,
                    Updater.updateChangedFlags(1),
                    flags,
                )
                return Unit
            }

            else -> {
                val icon = second as ImageVector
                val composer = composerArg as GapComposer
                changedArg as Int
                // Here flags goes before the composer as the icon size, whereas branch 0 passes it
                // last.
                Premium.UsageLine_3IgeMak(
                    icon,
                    longValue,
                    text,
                    flags,
                    composer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
        }
    }
}
