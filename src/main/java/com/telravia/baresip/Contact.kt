package com.telravia.baresip

import android.content.Context

/** The device's (Android) contacts as the app keeps them. */
object Contact {

    // The contacts last read from the device
    @Volatile var androidContacts = listOf<DeviceContacts.DeviceContact>()

    fun loadAndroidContacts(ctx: Context) {
        androidContacts = loadContactsForDevice(ctx)
    }

    /** Hands the loaded contacts to the contact list that the app shows. */
    fun contactsUpdate() {
        DeviceContacts.contacts.value = androidContacts
        DeviceContacts.isLoaded.value = true
    }
}
