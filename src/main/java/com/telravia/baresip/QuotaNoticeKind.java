package com.telravia.baresip;

/**
 * Which quota-related notice is being shown.
 */
public enum QuotaNoticeKind {
    /**
     * Declaration order fixes ordinal(), so reordering these constants changes their ordinals.
     */
    QUOTA_EXCEEDED,
    OUTGOING_DISABLED,
    CUT_OFF,
    PROVIDER_DOWN
}
