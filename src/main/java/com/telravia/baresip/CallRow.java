package com.telravia.baresip;

import java.util.Calendar;
import java.util.List;

/**
 * One call of the SIP call history (MergedCall.Siftach); its details are the call's legs.
 */
public final class CallRow {
    public final List<Details> details;

    public CallRow(List<Details> details) {
        this.details = details;
    }

    /**
     * One leg of a CallRow; stopTime is when it ended.
     */
    public static final class Details {
        public final Calendar stopTime;

        public Details(Calendar stopTime) {
            this.stopTime = stopTime;
        }
    }
}
