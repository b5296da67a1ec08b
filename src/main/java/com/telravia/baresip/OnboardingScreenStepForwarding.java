/*
 * Function2 that re-runs Premium.StepForwarding with the captured context and forward number on
 * the composer passed as its first argument.
 */
package com.telravia.baresip;

import android.content.Context;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnboardingScreenStepForwarding implements Function2 {
    public final int classId;
    public final Context context;
    public final String forwardNumber;

    public OnboardingScreenStepForwarding(Context context, String forwardNumber, int extra, int variant) {
        // variant becomes classId and extra is dropped; both switch branches make the same call,
        // so any classId yields the same output.
        this.classId = variant;
        this.context = context;
        this.forwardNumber = forwardNumber;
    }

    public Object invoke(Object p1, Object p2) {
        GapComposer composer = (GapComposer) p1;
        switch (classId) {
            case 0: {
                // Changed flags come from the constant 49, not from the second invoke argument,
                // which is never read.
                Premium.StepForwarding(this.context, this.forwardNumber, composer, Updater.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            default: {
                Premium.StepForwarding(this.context, this.forwardNumber, composer, Updater.updateChangedFlags(49));
                return Unit.INSTANCE;
            }

        }
    }
}
