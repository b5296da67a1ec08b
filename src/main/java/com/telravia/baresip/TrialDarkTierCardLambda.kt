/*
 * Function object that, when invoked, draws one Premium.DarkTierCard from the name, price, feature
 * lines, highlight flag and optional extra text it holds.
 */
package com.telravia.baresip

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

internal class TrialDarkTierCardLambda(
    private val name: String,
    private val price: String,
    private val features: List<String>,
    private val highlighted: Boolean,
    private val extra: String?,
    unused: Int,
    private val defaultMask: Int
) : Function2<GapComposer, Int, Unit> {

    /**
     * Ignores its changed argument and passes fixed flags plus the stored defaultMask instead; the
     * unnamed Int constructor argument is never kept.
     */
    override operator fun invoke(composer: GapComposer, changed: Int) {
        Premium.DarkTierCard(
            name,
            price,
            features,
            highlighted,
            extra,
            composer,
            Updater.updateChangedFlags(3073),
            defaultMask
        )
    }
}
