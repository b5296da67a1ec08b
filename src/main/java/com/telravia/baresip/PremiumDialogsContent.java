/*
 * One Function2 type serves three composable bodies, chosen by classId: 0 draws the dialog
 * buttons, 1 draws the admin nav rows, and any other value draws the admin systems screen.
 * onPrimary and onSecondary are passed to whichever body runs.
 */
package com.telravia.baresip;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.unit.DpKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PremiumDialogsContent implements Function2 {
    public final int classId;
    public final Function0 onPrimary;
    public final Function0 onSecondary;

    public PremiumDialogsContent(Function0 onPrimary, Function0 onSecondary) {
        // The two-argument constructor always selects the nav-row body.
        this.classId = 1;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    public PremiumDialogsContent(Function0 onPrimary, Function0 onSecondary, int extra, int variant) {
        this.classId = variant;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    public Object invoke(Object p1, Object p2) {
        switch (classId) {
            case 0: {
                GapComposer composer = (GapComposer) p1;
                Premium.DialogButtons(this.onPrimary, this.onSecondary, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 1: {
                GapComposer composer = (GapComposer) p1;
                // Only this branch reads the second argument, which must be a non-null Integer or
                // the cast and unboxing throw.
                int changed = (Integer) p2;
                // Runs the body only when shouldExecute allows it, e.g. changed = 2 passes 0 and
                // false. The skip path calls skipToGroupEnd so the composer moves past this group.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    String s0 = DpKt.stringResource(R.string.admin_cust_nav_systems, composer);
                    // onPrimary is wired to the Systems row and onSecondary to the Security row,
                    // with a divider between them.
                    Premium.AdminNavRow(s0, null, this.onPrimary, composer, 0, 2);
                    Premium.AdminDivider(0, composer);
                    String s1 = DpKt.stringResource(R.string.admin_cust_nav_security, composer);
                    Premium.AdminNavRow(s1, null, this.onSecondary, composer, 0, 2);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                GapComposer composer = (GapComposer) p1;
                Premium.AdminSystemsScreen(this.onPrimary, this.onSecondary, composer, Updater.updateChangedFlags(55));
                return Unit.INSTANCE;
            }

        }
    }
}
