package com.telravia.baresip;

import java.util.List;

/**
 * One call of the SIP call history (MergedCall$Siftach); its details are the call's legs.
 */
public final class CallRow {
    public final List<CallRow$Details> details;

    public CallRow(List<CallRow$Details> details) {
        this.details = details;
    }
}
