package com.telravia.baresip;

/**
 * One row in the merged call history; `timeMillis` is its time stamp.
 */
public abstract class MergedCall {
    /**
     * Fixed at construction. Each subclass chooses which moment of the call it marks.
     */
    public final long timeMillis;

    public MergedCall(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
