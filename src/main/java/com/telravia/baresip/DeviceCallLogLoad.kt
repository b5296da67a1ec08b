/*
 * Reads the device call log and phone contacts into plain lists, runs a throttled update check,
 * shows recording toasts and forwards refresh requests to other app objects. The call log reader
 * walks rows newest first, drops rows placed through the app's own phone account and rows without
 * a number, and stops at 200 entries. The contacts reader groups phone rows by contact id, keeps
 * one raw form of each normalized number and sorts the result with a Hebrew collator. Any
 * exception from a provider query is logged, and whatever was gathered before the failure is
 * returned.
 */
package com.telravia.baresip

import android.content.Context
import android.provider.CallLog
import android.provider.ContactsContract
import android.util.Log
import android.widget.Toast
import androidx.preference.PreferenceManager
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("unused")
fun loadCallLogEntries(ctx: Context): List<DeviceCallLog.Entry> {
    val entries = mutableListOf<DeviceCallLog.Entry>()
    // The component name and id of this handle identify rows the app placed itself; they are
    // compared with each row's account columns below.
    val appHandle = Premium.getPhoneAccountHandle(ctx)
    val appComponent = appHandle.componentName.flattenToString()
    val appId = appHandle.id

    @Suppress("DEPRECATION")
    val projection = arrayOf(
        CallLog.Calls.NUMBER,
        CallLog.Calls.CACHED_NAME,
        CallLog.Calls.NUMBER_PRESENTATION,
        CallLog.Calls.TYPE,
        CallLog.Calls.DATE,
        CallLog.Calls.DURATION,
        CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME,
        CallLog.Calls.PHONE_ACCOUNT_ID
    )

    // If the query or cursor throws, the error is logged and the entries collected so far are
    // still returned.
    try {
        ctx.contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            projection,
            null,
            null,
            "${CallLog.Calls.DATE} DESC"
        )?.use { cursor ->
            val numberIdx = cursor.getColumnIndex(CallLog.Calls.NUMBER)
            // getColumnIndex returns -1 for a missing column, so each read below checks for a
            // non-negative index and falls back to a default.
            val nameIdx = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)
            val presIdx = cursor.getColumnIndex(CallLog.Calls.NUMBER_PRESENTATION)
            val typeIdx = cursor.getColumnIndex(CallLog.Calls.TYPE)
            val dateIdx = cursor.getColumnIndex(CallLog.Calls.DATE)
            val durationIdx = cursor.getColumnIndex(CallLog.Calls.DURATION)
            @Suppress("DEPRECATION")
            val compIdx = cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME)
            val idIdx = cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID)

            // The size test comes before moveToNext, so the cursor stops advancing once 200
            // entries are kept; because of the DATE DESC order these are the 200 newest rows that
            // pass the filters.
            while (entries.size < 200 && cursor.moveToNext()) {
                val rowComponent = if (compIdx >= 0) cursor.getString(compIdx) else null
                val rowId = if (idIdx >= 0) cursor.getString(idIdx) else null
                // A row is skipped only when both the component name and the account id equal the
                // app's own.
                if (rowComponent == appComponent && rowId == appId) continue

                // A missing column or a null value becomes an empty string, and the row is then
                // dropped.
                val number = (if (numberIdx >= 0) cursor.getString(numberIdx) else null) ?: ""
                if (number.isEmpty()) continue
                // A name that is blank after trimming is stored as null.
                val cachedName = if (nameIdx < 0) null else cursor.getString(nameIdx)?.trim()?.takeIf { it.isNotEmpty() }

                // Absent columns default to allowed presentation, incoming type and zero date and
                // duration.
                entries.add(
                    DeviceCallLog.Entry(
                        number,
                        cachedName,
                        if (presIdx >= 0) cursor.getInt(presIdx) else CallLog.Calls.PRESENTATION_ALLOWED,
                        if (typeIdx >= 0) cursor.getInt(typeIdx) else CallLog.Calls.INCOMING_TYPE,
                        if (dateIdx >= 0) cursor.getLong(dateIdx) else 0L,
                        if (durationIdx >= 0) cursor.getLong(durationIdx) else 0L
                    )
                )
            }
        }
    } catch (e: Exception) {
        Log.e("Baresip", "Failed to read device call log: ${e.message}")
    }
    return entries
}

@Suppress("unused")
fun loadContactsForDevice(ctx: Context): List<DeviceContacts.DeviceContact> {
    // The map keeps provider order per contact id and pairs the first non-empty name seen with
    // that contact's numbers.
    val byId = LinkedHashMap<Long, Pair<String, MutableList<String>>>()
    val projection = arrayOf(
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER
    )
    try {
        ctx.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null,
            null,
            "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} COLLATE LOCALIZED ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Indexes 0, 1 and 2 follow the order of the projection.
                val id = cursor.getLong(0)
                val name = cursor.getString(1)?.trim()
                if (name.isNullOrEmpty()) continue
                val number = cursor.getString(2)?.trim()
                if (number.isNullOrEmpty()) continue
                // The map entry is created before the normalized number is checked, so a contact
                // may end up with no numbers; the filter below drops it.
                val entry = byId.getOrPut(id) { Pair(name, mutableListOf()) }
                val existing = entry.second
                val normNew = DeviceContacts.normalizeNumber(number)
                if (normNew.isEmpty()) continue
                // Two raw numbers count as the same when normalizeNumber returns equal strings;
                // the first raw form is kept.
                if (existing.none { DeviceContacts.normalizeNumber(it) == normNew }) {
                    existing.add(number)
                }
            }
        }
    } catch (e: Exception) {
        Log.e("Baresip", "Failed to read device contacts: ${e.message}")
    }

    // The final order comes from this collator, not from the provider's sort order.
    val collator = Collator.getInstance(Locale("he"))
    return byId.values
        .filter { it.second.isNotEmpty() }
        .map { DeviceContacts.DeviceContact(it.first, it.second.toList()) }
        .sortedWith(compareBy(collator) { it.name })
}

@Suppress("unused")
fun refreshAppUpdate(ctx: Context) {
    // The application context is kept for the preference reads and the background update job.
    val appContext = ctx.applicationContext

    fun checkForUpdateIfDue() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        prefs.getInt("com.telravia.baresip.DISPLAY_THEME", -1)
        prefs.getString("ringtone_uri", "")
        prefs.getString("app_username", "")
        prefs.getString("fcm_token", "")
        prefs.getLong("server_calls_seen_at", 0)
        // The time of the last check in milliseconds, or 0 if none is stored.
        val lastCheckMs = prefs.getLong("update_last_check_ms", 0)
        prefs.getInt("update_dismissed_version_code", 0)
        prefs.getBoolean("onboarding_done", false)
        prefs.getString("forward_number", "")
        prefs.getString("live_config_json", "")
        prefs.getInt("last_main_tab", 0)
        prefs.getBoolean("pro_subscriber", false)
        prefs.getString("subscription_tier", "")
        prefs.getBoolean("trial_allowed", true)
        prefs.getString("trial_reason", "")
        prefs.getLong("trial_ends_at", 0)
        prefs.getInt("trial_days_left", 0)
        prefs.getBoolean("call_recording", false)
        prefs.getBoolean("recording_to_server", false)
        prefs.getBoolean("server_recording_allowed", false)
        prefs.getBoolean("quiet_hours_enabled", false)
        prefs.getInt("quiet_hours_start", 1380)
        prefs.getInt("quiet_hours_end", 420)
        prefs.getString("quiet_hours_allow", "")
        prefs.getInt("auto_answer_seconds", 0)
        prefs.getBoolean("redirect_dialer_calls", false)
        prefs.getBoolean("start_on_boot", false)
        prefs.getBoolean("show_device_call_history", true)
        prefs.getBoolean("call_log_permission_requested", false)

        // Minutes are turned into milliseconds; with the default of 360 this gives 21,600,000 ms.
        val intervalMs = LiveConfig.clampedInt("updateCheckMinutes", 360L, 30L, 1440L) * 60_000L
        // A check is due on the first call in this process, and after that only once the interval
        // has passed since the stored time.
        val due = !AppUpdater.checkedThisProcess ||
            System.currentTimeMillis() - lastCheckMs >= intervalMs
        if (!due) return
        // The flag is set before the job is launched, so later calls in this process depend only
        // on the elapsed time.
        AppUpdater.checkedThisProcess = true
        CoroutineScope(Dispatchers.IO).launch {
            AppUpdater.checkForUpdate(appContext)
        }
    }

    // The update check is skipped while a call is active.
    val noCalls = synchronized(BaresipService.calls) {
        // The check reads the shared calls list under a lock on that same list.
        BaresipService.calls.isEmpty()
    }
    if (noCalls) checkForUpdateIfDue()
}

@Suppress("unused")
fun showRecordingSaved(ctx: Context) {
    // Each of the three recording helpers shows one short toast with a fixed string resource.
    Toast.makeText(ctx, ctx.getString(R.string.recording_saved), Toast.LENGTH_SHORT).show()
}

@Suppress("unused")
fun showRecordingSourceMissing(ctx: Context) {
    Toast.makeText(ctx, ctx.getString(R.string.recording_source_missing), Toast.LENGTH_SHORT).show()
}

@Suppress("unused")
fun showRecordingSaveFailed(ctx: Context) {
    Toast.makeText(ctx, ctx.getString(R.string.recording_save_failed), Toast.LENGTH_SHORT).show()
}

@Suppress("unused")
fun markServerCallLogSeen(ctx: Context) {
    ServerCallLog.markSeen(ctx)
}

@Suppress("unused")
fun refreshServerCallLog(ctx: Context) = ServerCallLog.refresh(ctx, false)

@Suppress("unused")
fun syncAndroidContacts(ctx: Context) {
    // Contacts are loaded before the update call, and the observer is registered only when a
    // service instance exists.
    Contact.loadAndroidContacts(ctx)
    Contact.contactsUpdate()
    BaresipService.instance?.registerAndroidContactsObserver()
}

@Suppress("unused")
fun refreshTrialState(ctx: Context) {
    TrialState.refresh(ctx, false)
}

@Suppress("unused")
fun refreshTrialStateForced(ctx: Context) {
    TrialState.refresh(ctx, true)
}
