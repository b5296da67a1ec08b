/*
 * Function2 that re-runs Premium.StepDots with the captured step and total on the composer passed
 * as its first argument. The second argument and the constructor's extra value are ignored, and
 * the changed flags are always updateChangedFlags(49).
 */
package com.telravia.baresip;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposition callback for the step-dots indicator. */
public final class OnboardingScreenStepDots implements Function2 {
    public final int step;
    public final int total;

    public OnboardingScreenStepDots(int step, int total, int extra) {
        this.step = step;
        this.total = total;
    }

    public Object invoke(Object p1, Object p2) {
        GapComposer composer = (GapComposer) p1;
        Premium.StepDots(this.step, this.total, composer, Updater.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
