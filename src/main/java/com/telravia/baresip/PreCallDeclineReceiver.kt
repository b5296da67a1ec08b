package com.telravia.baresip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Receives the Decline action on the pre-call notification.
//
// The call isn't established yet, so there's nothing to hang up. Instead we remember
// the current instant ([PreCallNotice.declineAt]) so the call can be rejected when it arrives.
class PreCallDeclineReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, leaving both markers unchanged.
        if (intent.action == "com.telravia.baresip.PRE_CALL_DECLINE") {
            Log.i("Baresip", "Pre-call decline pressed - rejecting the call when it arrives")
            // Wall-clock milliseconds, comparable only with other System.currentTimeMillis
            // readings.
            PreCallNotice.declineAt = System.currentTimeMillis()
            // Clear any earlier answer marker.
            PreCallNotice.answerAt = 0L
            // Removes the pre-call notification once the decline is recorded.
            PreCallNotice.cancel(context)
        }
    }

}
