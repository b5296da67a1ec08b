/*
 * Function2 that re-runs Premium.TierFlag_1wkBAMs with the captured label and two long values on
 * the composer passed as its first argument.
 */
package com.telravia.baresip;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PremiumScreenTierFlag implements Function2 {
    public final String label;
    public final long firstValue;
    public final long secondValue;
    public final int flagBits;

    /**
     * Constructor order is firstValue, secondValue, flagBits, label, while the call passes label
     * first.
     */
    public PremiumScreenTierFlag(long firstValue, long secondValue, int flagBits, String label) {
        this.label = label;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flagBits = flagBits;
    }

    public Object invoke(Object p1, Object p2) {
        GapComposer composer = (GapComposer) p1;
        // Bit 1 is forced on before conversion, e.g. flagBits 6 becomes 7 and flagBits 1 stays 1.
        int flags = Updater.updateChangedFlags(this.flagBits | 1);
        Premium.TierFlag_1wkBAMs(this.label, this.firstValue, this.secondValue, composer, flags);
        return Unit.INSTANCE;
    }
}
