/*
 * Suspending callback type through which downloadTo reports each changed download percentage, 0 to
 * 100, letting callers switch dispatchers.
 */
package com.telravia.baresip

typealias DownloadProgress = suspend (Int) -> Unit
