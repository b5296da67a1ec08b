/*
 * Adapts three call sources to one history row type, whose timeMillis each subclass derives from
 * its source.
 */
package com.telravia.baresip;

import kotlin.collections.CollectionsKt;

/**
 * One row in the merged call history; `timeMillis` is its time stamp.
 */
public abstract class MergedCall {
    public final long timeMillis;

    public MergedCall(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public static final class Device extends MergedCall {
        public final DeviceCallLog.Entry entry;

        public Device(DeviceCallLog.Entry entry) {
            // Time stamp is date plus duration times 1000, e.g. date 60000 and duration 30 give
            // 90000.
            super(entry.getDate() + entry.getDuration() * 1000L);
            this.entry = entry;
        }
    }

    public static final class Server extends MergedCall {
        public final ServerCall entry;

        public Server(ServerCall entry) {
            super(entry.at);
            this.entry = entry;
        }
    }

    public static final class Siftach extends MergedCall {
        public final CallRow callRow;

        public Siftach(CallRow callRow) {
            // Uses the stop time of the first detail; an empty details list makes first throw
            // NoSuchElementException.
            super(CollectionsKt.first(callRow.details).stopTime.getTimeInMillis());
            this.callRow = callRow;
        }
    }
}
