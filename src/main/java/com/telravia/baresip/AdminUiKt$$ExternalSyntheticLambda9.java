/*
 * Packs two unrelated Compose lambdas into one Function3, picked in invoke by $r8$classId, which
 * each constructor fixes along with f$0 (a boolean) and f$1 (a String or a Function0). Kind 0 is
 * composable content that reads the composer and changed bits from the second and third arguments:
 * it shows a small white spinner when f$0 is true and otherwise shows f$1 as 15 sp medium text.
 * Kind 1 takes a Modifier and the composer, reads the current selection handle color, and returns
 * the modifier with a remembered cached-draw lambda built from that color, f$1 and f$0. The fields
 * never change after construction.
 */
package com.telravia.baresip;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9;
import androidx.compose.foundation.text.selection.TextSelectionColors;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.os.BundleKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class AdminUiKt$$ExternalSyntheticLambda9 implements Function3 {
    /**
     * 0 comes from the String and boolean constructor and 1 from the Function0 and boolean one;
     * invoke sends every value other than 0 to the handle branch.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ boolean f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ AdminUiKt$$ExternalSyntheticLambda9(String text, boolean flag) {
        this.$r8$classId = 0;
        this.f$0 = flag;
        this.f$1 = text;
    }

    public /* synthetic */ AdminUiKt$$ExternalSyntheticLambda9(Function0 function, boolean flag) {
        this.$r8$classId = 1;
        this.f$1 = function;
        this.f$0 = flag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean flag = this.f$0;
        switch (this.$r8$classId) {
            case 0: {
                // Row content: a progress spinner while busy, otherwise the label text
                String text = (String) this.f$1;
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                // The second argument is false only when bit 0 of changed is clear and bit 4 is
                // set, e.g. changed = 16 or 48, while 17 or 0 give true; when shouldExecute
                // returns false the group is skipped and the earlier output stays.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    if (flag) {
                        // Each branch opens a group with its own key, so flipping f$0 swaps the
                        // spinner and text groups instead of reusing one's slots for the other.
                        composer.startReplaceGroup(-1621525650);
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier$Companion.$$INSTANCE, 18.0f), Color.White, 2.0f, 0L, 0, 0.0f, composer, 438, 56);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1621521682);
                        TextKt.Text_Nvy7gAk(text, null, 0L, BundleKt.getSp(15), FontWeight.Medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Draws a selection handle in the current handle color
                Function0 function = (Function0) this.f$1;
                Modifier modifier = (Modifier) obj;
                GapComposer composer = (GapComposer) obj2;
                composer.startReplaceGroup(-196777734);
                long handleColor = ((TextSelectionColors) composer.consume(TextSelectionColorsKt.LocalTextSelectionColors)).handleColor;
                // Non-short-circuit | makes all three changed calls run on every pass, keeping
                // their stored slots in step; the lambda is rebuilt when the color, f$1 or f$0
                // differs.
                boolean invalid = composer.changed(handleColor) | composer.changed(function) | composer.changed(flag);
                Object rememberedValue = composer.rememberedValue();
                if (invalid || rememberedValue == Composer$Companion.Empty) {
                    rememberedValue = new AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9(handleColor, function, flag);
                    composer.updateRememberedValue(rememberedValue);
                }
                Modifier modifierDrawWithCache = ClipKt.drawWithCache(modifier, (Function1) rememberedValue);
                composer.end(false);
                return modifierDrawWithCache;
            }
        }
    }
}
