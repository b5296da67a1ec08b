package com.telravia.baresip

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
    }
}
