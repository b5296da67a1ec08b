@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.telravia.baresip

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsNode

import java.text.Collator

/**
 * Mode 0 compares contacts by name with a [Collator]; mode 1 breaks ties of the wrapped
 * comparator by layout node order; other modes break ties by semantics node id.
 */
class QueryComparator(
    private val comparator: Comparator<Any?>,
    private val mode: Int = 1
) : java.util.Comparator<Any?>
{
    override fun compare(o1: Any?, o2: Any?): Int {
        when (mode) {
            // Needs a Collator comparator and DeviceContact items, otherwise the casts throw
            // ClassCastException.
            0 -> return (comparator as Collator).compare(
                (o1 as DeviceContacts.DeviceContact).name,
                (o2 as DeviceContacts.DeviceContact).name
            )
            1 -> {
                var result = comparator.compare(o1, o2)
                if (result == 0) {
                    val layoutNode1 = (o1 as SemanticsNode).layoutNode
                    val layoutNode2 = (o2 as SemanticsNode).layoutNode
                    // Ties fall back to layout node order, so only nodes that compare equal there
                    // stay equal.
                    result = LayoutNode.ZComparator.compare(layoutNode1, layoutNode2)
                }
                return result
            }
            else -> {
                // Here the wrapped comparator must itself be a QueryComparator; ties go to
                // semantics node id.
                val result = (comparator as QueryComparator).compare(o1, o2)
                return if (result == 0)
                    (o1 as SemanticsNode).id.compareTo((o2 as SemanticsNode).id)
                else
                    result
            }
        }
    }
}
