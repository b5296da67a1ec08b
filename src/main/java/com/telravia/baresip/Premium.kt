package com.telravia.baresip

import android.content.ComponentName
import android.content.Context
import android.telecom.PhoneAccountHandle

/**
 * Base class of the customer login's result cases (the Java LoginResult$… classes), and home of
 * the helpers that the app calls as Premium.X.
 */
abstract class Premium {
    companion object {
        /** Records every call (a pro feature) or stops doing so. */
        fun setCallRecording(enabled: Boolean) {
            Api.callRecording = enabled
        }

        /** This app's own phone account, which calls placed through the app carry. */
        fun getPhoneAccountHandle(ctx: Context) =
            PhoneAccountHandle(ComponentName(ctx, BaresipService::class.java), "baresip")
    }
}
