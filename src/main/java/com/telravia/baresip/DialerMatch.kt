/*
 * Holds a display name and a number together as one value.
 */
package com.telravia.baresip

data class DialerMatch(val name: String, val number: String)
