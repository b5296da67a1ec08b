/*
 * Function2 that re-runs Premium.PremiumBanner with the captured enabled flag and click callback
 * on the composer passed as its first argument.
 */
package com.telravia.baresip;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PremiumScreenBanner implements Function2 {
    public final int classId;
    public final boolean enabled;
    public final Function0 onClick;

    public PremiumScreenBanner(boolean enabled, Function0 onClick, int extra, int variant) {
        // variant only selects between two branches that make the identical call, and extra is not
        // stored.
        this.classId = variant;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    public Object invoke(Object p1, Object p2) {
        GapComposer composer = (GapComposer) p1;
        switch (classId) {
            case 0: {
                // Changed flags are the constant updateChangedFlags(49); the second invoke
                // argument is never read.
                Premium.PremiumBanner(this.enabled, this.onClick, composer, Updater.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            default: {
                Premium.PremiumBanner(this.enabled, this.onClick, composer, Updater.updateChangedFlags(49));
                return Unit.INSTANCE;
            }

        }
    }
}
