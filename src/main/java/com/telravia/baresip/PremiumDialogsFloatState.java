package com.telravia.baresip;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes the received float into the wrapped state.
 */
public final class PremiumDialogsFloatState implements Function1 {
    public final int classId;
    public final MutableFloatState state;

    /**
     * Every branch writes the value the same way, whatever the classId.
     */
    public PremiumDialogsFloatState(MutableFloatState state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    public Object invoke(Object newValue) {
        // newValue must be a Float. Another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        float value = (Float) newValue;
        switch (classId) {
            case 0: {
                this.state.setFloatValue(value);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setFloatValue(value);
                return Unit.INSTANCE;
            }
            default: {
                this.state.setFloatValue(value);
                return Unit.INSTANCE;
            }

        }
    }
}
