package com.telravia.baresip;

/**
 * Outcome of a recording upload.
 */
public enum RecordingUploader$Result {
    /**
     * ordinal() follows declaration order, so add new outcomes at the end to keep the existing
     * ordinals.
     */
    SENT, REFUSED, FAILED
}
