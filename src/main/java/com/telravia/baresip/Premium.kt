package com.telravia.baresip

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import android.content.ComponentName
import android.content.Context
import android.telecom.PhoneAccountHandle

/**
 * Base class of the customer login's result cases (the Java LoginResult$… classes), and home of
 * the helpers that the app calls as Premium.X.
 */
abstract class Premium {
    companion object {
        /** Forgets what the app keeps for an account that is removed. */
        fun clear(aor: String) {
            BaresipService.aorPasswords.remove(aor)
            BaresipService.uasStatus.value = BaresipService.uasStatus.value - aor
        }

        /** Records every call (a pro feature) or stops doing so. */
        fun setCallRecording(enabled: Boolean) {
            Api.callRecording = enabled
        }

        /** A resource string, as the screen's text. */
        @Composable
        fun liveString(id: Int): String = stringResource(id)

        /** This app's own phone account, which calls placed through the app carry. */
        fun getPhoneAccountHandle(ctx: Context) =
            PhoneAccountHandle(ComponentName(ctx, BaresipService::class.java), "baresip")
    }
}
