/*
 * Bundles many small state actions into one callable, picked by classId. Most ids write a fixed
 * value into the held MutableState (true, false, an empty string or AdminStep.Customers.INSTANCE)
 * and return Unit. Ids 13, 18 and 24 flip a Boolean, while ids 1 to 7 read the value and return it
 * cast, wrapped or checked. The file-level suppression lets it name LazyListIntervalContent and
 * LazyListItemProviderImpl, which the compiler would otherwise treat as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.telravia.baresip

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Only classId 3 accepts a null state; every other id dereferences it with !! and throws
 * NullPointerException when it is null.
 */
class AdminStateAction(private val state: MutableState<Any?>?, private val classId: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The result is Any?, so write branches return Unit and read branches return the value;
        // callers must know which kind their id gives.
        return when (classId) {
            0 -> {
                state!!.value = true
                Unit
            }
            // The state must hold a LazyListScope extension lambda, or the cast throws
            // ClassCastException before the content is built.
            1 -> LazyListIntervalContent(state!!.value as LazyListScope.() -> Unit)
            // Calls the stored zero-argument function and casts what it returns, so both the
            // function and its result must have the expected types.
            2 -> (state!!.value as () -> Any?)() as LazyListItemProviderImpl
            // Gives null when either the state or its value is null.
            3 -> state?.value as List<*>?
            4 -> state!!.value as Boolean
            // checkNotNull throws IllegalStateException when no coordinates are stored yet; ids 5,
            // 6 and 7 behave identically.
            5 -> checkNotNull(state!!.value as LayoutCoordinates?)
            6 -> checkNotNull(state!!.value as LayoutCoordinates?)
            7 -> checkNotNull(state!!.value as LayoutCoordinates?)
            8 -> {
                state!!.value = false
                Unit
            }
            9 -> {
                state!!.value = true
                Unit
            }
            10 -> {
                state!!.value = false
                Unit
            }
            11 -> {
                state!!.value = true
                Unit
            }
            12 -> {
                state!!.value = false
                Unit
            }
            13 -> {
                // A toggle, so false becomes true and true becomes false; a null or non-Boolean
                // value makes the cast throw.
                state!!.value = !(state.value as Boolean)
                Unit
            }
            14 -> {
                state!!.value = true
                Unit
            }
            15 -> {
                state!!.value = true
                Unit
            }
            16 -> {
                state!!.value = ""
                Unit
            }
            17 -> {
                state!!.value = false
                Unit
            }
            18 -> {
                state!!.value = !(state.value as Boolean)
                Unit
            }
            19 -> {
                state!!.value = true
                Unit
            }
            20 -> {
                state!!.value = true
                Unit
            }
            21 -> {
                state!!.value = true
                Unit
            }
            22 -> {
                state!!.value = false
                Unit
            }
            23 -> {
                state!!.value = false
                Unit
            }
            24 -> {
                state!!.value = !(state.value as Boolean)
                Unit
            }
            25 -> {
                state!!.value = false
                Unit
            }
            26 -> {
                state!!.value = false
                Unit
            }
            27 -> {
                state!!.value = true
                Unit
            }
            28 -> {
                state!!.value = AdminStep.Customers.INSTANCE
                Unit
            }
            else -> {
                // Any id not listed above, such as 29 or -1, does the same as id 28.
                state!!.value = AdminStep.Customers.INSTANCE
                Unit
            }
        }
    }
}
