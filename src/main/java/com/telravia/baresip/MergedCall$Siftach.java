package com.telravia.baresip;

import kotlin.collections.CollectionsKt;

public final class MergedCall$Siftach extends MergedCall {
    public final CallRow callRow;

    public MergedCall$Siftach(CallRow callRow) {
        // Uses stopTime of the first detail. An empty details list throws NoSuchElementException.
        super(((CallRow$Details)CollectionsKt.first(callRow.details)).stopTime.getTimeInMillis());
        this.callRow = callRow;
    }
}
