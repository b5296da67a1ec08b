package com.telravia.baresip;

public final class MergedCall$Device extends MergedCall {
    public final DeviceCallLog.Entry entry;

    public MergedCall$Device(DeviceCallLog.Entry entry) {
        // Marks the call end, with duration in seconds: date 1000 and duration 5 give 6000. 1000L
        // keeps the product in long.
        super(entry.getDate() + entry.getDuration() * 1000L);
        this.entry = entry;
    }
}
