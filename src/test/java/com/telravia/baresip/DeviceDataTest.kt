/*
 * Tests reading the device's call log and contacts through RowsProvider, a content provider the
 * test registers under the call-log and contacts authorities, plus a few view and toast helpers.
 * The call-log test checks which rows loadCallLogEntries keeps and how it trims names. The
 * contacts test checks that DeviceContacts merges and sorts, then that syncAndroidContacts and a
 * change notification reload it while BaresipService runs.
 */
package com.telravia.baresip

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CallLog.Calls
import android.provider.ContactsContract
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.telravia.baresip.databinding.ActivityAndroidContactsBinding
import com.telravia.baresip.databinding.AndroidContactRowBinding
import com.telravia.baresip.databinding.CallNotificationBinding
import java.text.Collator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A provider made in the test: each authority answers its rows, in the columns asked for. */
class RowsProvider : ContentProvider() {
    /**
     * Rows are keyed by authority and held in the companion, so the test can fill them after the
     * providers exist and change them mid-test.
     */
    companion object { val rows = HashMap<String, List<Map<String, Any?>>>() }
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply { rows[uri.authority].orEmpty().forEach { r -> addRow(projection!!.map { r[it] }) } }
    override fun onCreate() = true
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class DeviceDataTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun contact(id: Long, name: String?, number: String?) = mapOf(
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID to id,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME to name,
        ContactsContract.CommonDataKinds.Phone.NUMBER to number)

    @Before fun providers() {
        // The same class is registered under two authorities; since rows are looked up by
        // authority, each answers with its own list.
        Robolectric.buildContentProvider(RowsProvider::class.java).create(Calls.CONTENT_URI.authority)
        Robolectric.buildContentProvider(RowsProvider::class.java).create(ContactsContract.AUTHORITY)
        val own = Premium.getPhoneAccountHandle(ctx)
        // Four rows, newest first: a call on the app's own phone account, one with no number, a
        // missed 5-second call with a blank name, and one with a padded name.
        RowsProvider.rows[Calls.CONTENT_URI.authority!!] = listOf(
            mapOf(Calls.NUMBER to "0501112222", Calls.DATE to 3_000L, Calls.PHONE_ACCOUNT_COMPONENT_NAME to
                own.componentName.flattenToString(), Calls.PHONE_ACCOUNT_ID to own.id),
            mapOf(Calls.NUMBER to null, Calls.DATE to 2_500L),
            mapOf(Calls.NUMBER to "0523334444", Calls.CACHED_NAME to "  ", Calls.TYPE to Calls.MISSED_TYPE,
                Calls.DATE to 2_000L, Calls.DURATION to 5L),
            mapOf(Calls.NUMBER to "035556666", Calls.CACHED_NAME to " Dana ", Calls.DATE to 1_000L))
        // Contact 1 has two numbers differing only in separators, contact 3 a blank name and
        // contact 4 no number.
        RowsProvider.rows[ContactsContract.AUTHORITY] = listOf(
            contact(1, "Zed", "050-111 2222"), contact(1, "Zed", "0501112222"), contact(2, "Avi", "03-555 6666"),
            contact(3, " ", "0529990000"), contact(4, "Nobody", null))
    }

    @Test fun callLogRowsAreReadWithoutTheAppsOwnCallsAndEmptyNumbers() {
        val entries = loadCallLogEntries(ctx)
        // The app's own call and the row with no number are left out; the rest keep their order.
        assertEquals(listOf("0523334444", "035556666"), entries.map { it.number })
        // A blank name reads as null and " Dana " is trimmed.
        assertEquals(listOf(null, "Dana"), entries.map { it.cachedName })
        assertEquals(Calls.MISSED_TYPE, entries[0].type)
        // 7,000 is the row's DATE of 2,000 plus its 5-second DURATION taken as 5,000 milliseconds.
        assertEquals(7_000L, MergedCall.Device(entries[0]).timeMillis)
    }

    @Test fun contactsAreMergedByIdSortedAndFollowTheProvider() {
        // Contact 1 shows once with its first number, contacts 3 and 4 are dropped, and Avi sorts
        // before Zed.
        val expected = listOf(DeviceContacts.DeviceContact("Avi", listOf("03-555 6666")),
            DeviceContacts.DeviceContact("Zed", listOf("050-111 2222")))
        runBlocking { DeviceContacts.load(ctx, forceRefresh = true) }
        assertEquals(expected, DeviceContacts.contacts.value)
        // QueryComparator with a Collator puts the reversed list back into the same order.
        assertEquals(expected, expected.reversed().sortedWith(QueryComparator(Collator.getInstance() as Comparator<Any?>, 0)))

        // With BaresipService running, syncAndroidContacts must refill the emptied list, and a
        // change notified on Contacts.CONTENT_URI must reload it from the provider's new rows.
        val sip = Robolectric.buildService(BaresipService::class.java, Intent().setAction("Start")).create().startCommand(0, 1)
        DeviceContacts.contacts.value = emptyList()
        syncAndroidContacts(ctx)
        assertEquals(expected, DeviceContacts.contacts.value)
        RowsProvider.rows[ContactsContract.AUTHORITY] = listOf(contact(5, "Ben", "0541234567"))
        ctx.contentResolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Ben"), DeviceContacts.contacts.value.map { it.name })
        sip.destroy()
    }

    @Test fun theViewBindingsMatchTheirLayouts() {
        val inflater = LayoutInflater.from(ctx)
        // Each binding must inflate from its layout with this context.
        ActivityAndroidContactsBinding.inflate(inflater)
        AndroidContactRowBinding.inflate(inflater)
        CallNotificationBinding.inflate(inflater)
    }

    @Test fun recordingResultsAreToasted() {
        // Each helper toasts its own string, read back as the latest toast.
        showRecordingSaved(ctx)
        assertEquals(ctx.getString(R.string.recording_saved), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        showRecordingSourceMissing(ctx)
        assertEquals(ctx.getString(R.string.recording_source_missing), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        showRecordingSaveFailed(ctx)
        assertEquals(ctx.getString(R.string.recording_save_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
