package com.telravia.baresip;

public final class MergedCall$Server extends MergedCall {
    public final ServerCall entry;

    public MergedCall$Server(ServerCall entry) {
        // The server's at value is used directly as the time stamp.
        super(entry.at);
        this.entry = entry;
    }
}
