/*
 * Function2 that captures every Premium.TierCard argument at construction and replays them on the
 * composer passed as its first argument, ignoring the second argument.
 */
package com.telravia.baresip;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PremiumScreenTierCard implements Function2 {
    public final String title;
    public final String subtitle;
    public final List features;
    public final boolean highlighted;
    public final boolean selected;
    public final boolean enabled;
    public final String badge;
    public final int extraFlags;

    /**
     * The eighth parameter is not stored; extraFlags is kept and passed unchanged as TierCard's
     * last argument.
     */
    public PremiumScreenTierCard(String title, String subtitle, List features, boolean highlighted, boolean selected, boolean enabled, String badge, int unused, int extraFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.features = features;
        this.highlighted = highlighted;
        this.selected = selected;
        this.enabled = enabled;
        this.badge = badge;
        this.extraFlags = extraFlags;
    }

    public Object invoke(Object p1, Object p2) {
        GapComposer composer = (GapComposer) p1;
        // The changed-flags argument is always derived from the same constant, whatever the
        // captured values.
        Premium.TierCard(this.title, this.subtitle, this.features, this.highlighted, this.selected, this.enabled, this.badge, composer, Updater.updateChangedFlags(199681), this.extraFlags);
        return Unit.INSTANCE;
    }
}
