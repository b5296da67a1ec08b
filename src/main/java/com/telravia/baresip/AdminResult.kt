package com.telravia.baresip

sealed class AdminResult {
    data class Success(val value: Any?) : AdminResult()
    /**
     * Carries the same error, retryAfterSec and until fields as AdminOkResponse.
     */
    data class Failure(val error: String = "", val retryAfterSec: Int? = null, val until: String? = null) : AdminResult()
    object NetworkError : AdminResult()
}
