/*
 * Renders one of three row bodies from a single class, so callers pass an item, a busy flag and an
 * action the same way. classId 0 draws a delete button and a cancel button, 1 draws a session row,
 * and any other value draws a lockout row. Each branch casts item to the type it expects without a
 * check, so a classId that does not match its item throws ClassCastException during composition.
 */
package com.telravia.baresip

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Shared composable content; [classId] selects the delete/cancel buttons, a session row or a lockout row. */
@Suppress("UNCHECKED_CAST")
internal class AdminRowContent(
    private val item: Any?,
    private val busy: Boolean,
    private val action: () -> Unit,
    changed: Int,
    private val classId: Int
) {
    /**
     * This builds the button pair. onCancel travels in item and onDelete in action, and a true
     * busy flag disables both buttons.
     */
    constructor(onDelete: () -> Unit, onCancel: () -> Unit, busy: Boolean) : this(onCancel, busy, onDelete, 0, 0)

    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                val onCancel = item as () -> Unit
                val deleteLabel = stringResource(R.string.admin_systems_delete_button)
                val enabled = !busy
                AdminTextButton(deleteLabel, action, Danger, enabled)
                AdminTextButton(
                    stringResource(R.string.admin_systems_cancel_button),
                    onCancel,
                    enabled = enabled
                )
            }

            1 -> SessionRow(item as AdminSessionEntry, busy, action)

            else -> LockoutRow(item as AdminLockoutEntry, busy, action)
        }
    }
}
