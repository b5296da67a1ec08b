package com.telravia.baresip

import android.content.Context
import androidx.preference.PreferenceManager

/** The app's shared preferences, as the settings handlers hand them around. */
class Preferences(ctx: Context) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(ctx)!!
}
