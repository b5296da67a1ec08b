/*
 * Loads the device's contacts into Compose state, running loadContactsForDevice on the IO
 * dispatcher under a mutex so concurrent callers trigger one load; later calls return early unless
 * forceRefresh is set.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.mutableStateOf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object DeviceContacts {
    data class DeviceContact(val name: String, val numbers: List<String>)
    val contacts = mutableStateOf<List<DeviceContact>>(emptyList())
    val isLoaded = mutableStateOf(false)
    private val loadMutex = Mutex()
    private var cached = false

    /**
     * Keeps only digits and '+', so "(02) 123-45" becomes "0212345".
     */
    fun normalizeNumber(s: String) = s.filter { it.isDigit() || it == '+' }

    suspend fun load(context: Context, forceRefresh: Boolean = false) {
        if (cached && !forceRefresh) return
        loadMutex.withLock {
            // Rechecked inside the lock, so a caller that waited on the mutex skips reloading once
            // the first load set cached.
            if (cached && !forceRefresh) return
            contacts.value = withContext(Dispatchers.IO) { loadContactsForDevice(context) }
            cached = true
            isLoaded.value = true
        }
    }
}
