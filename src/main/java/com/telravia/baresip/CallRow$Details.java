package com.telravia.baresip;

import java.util.Calendar;

/**
 * One leg of a CallRow; stopTime is when it ended.
 */
public final class CallRow$Details {
    public final Calendar stopTime;

    public CallRow$Details(Calendar stopTime) {
        this.stopTime = stopTime;
    }
}
