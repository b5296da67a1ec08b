/*
 * Result of an admin call: a typed success value, a failure with error text and retry hints, or a
 * network error.
 */
package com.telravia.baresip

sealed class AdminResult<out T> {
    data class Success<out T>(val value: T) : AdminResult<T>()
    data class Failure(val error: String = "", val retryAfterSec: Int? = null, val until: String? = null) : AdminResult<Nothing>()
    object NetworkError : AdminResult<Nothing>()
}
