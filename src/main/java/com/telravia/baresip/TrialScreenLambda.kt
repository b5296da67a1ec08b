/*
 * Implements a two-argument function object whose job depends on which constructor built it: the
 * Context constructor sets classId 0 and composes a full-screen, scrollable panel announcing that
 * the trial has ended, while the OffsetProvider constructor sets classId 1 and forwards its stored
 * arguments to a cursor handle composable. invoke receives the composer and changed flags as
 * untyped arguments and casts them back. The panel builds nested layout nodes by hand, and each
 * startReusableNode is matched by a composer.end(true) in reverse order. The stored Long serves as
 * the trial end time, and click callbacks are kept in the composer's remembered slots so they
 * survive recomposition.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.*
import androidx.compose.foundation.text.*
import androidx.compose.foundation.text.selection.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.internal.*
import androidx.compose.ui.*
import androidx.compose.ui.draw.*
import androidx.compose.ui.graphics.*
import androidx.compose.ui.graphics.vector.*
import androidx.compose.ui.layout.*
import androidx.compose.ui.node.*
import androidx.compose.ui.platform.*
import androidx.compose.ui.text.font.*
import androidx.compose.ui.text.style.*
import androidx.compose.ui.unit.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.MathKt

/**
 * Both constructors fill all four fields, and classId alone tells invoke how to cast firstArg and
 * secondArg back, so a new case needs its own classId and a matching branch.
 */
internal class TrialScreenLambda : Function2<Any?, Any?, Any?> {
    /**
     * 0 selects the trial screen and 1 the cursor handle; any value other than 0 falls through to
     * the cursor branch.
     */
    private val classId: Int
    /**
     * In case 0 this is the trial end time in epoch milliseconds, shown only when above zero; in
     * case 1 it is passed unchanged to CursorHandle.
     */
    private val value: Long
    private val firstArg: Any
    private val secondArg: Any

    /**
     * The trailing Int is not stored.
     */
    constructor(offsetProvider: OffsetProvider, modifier: Modifier, l: Long, unused: Int) {
        this.classId = 1
        this.firstArg = offsetProvider
        this.secondArg = modifier
        this.value = l
    }

    /**
     * function becomes the TextButton's click handler at the bottom of the panel.
     */
    constructor(l: Long, context: Context, function: () -> Unit) {
        this.classId = 0
        this.value = l
        this.firstArg = context
        this.secondArg = function
    }

    /**
     * o is the composer and o1 the changed flags; in case 1, o1 is never read.
     */
    override operator fun invoke(o: Any?, o1: Any?): Any? {
        if (this.classId == 0) {
            val context = this.firstArg as Context
            val function = this.secondArg as () -> Unit
            val composer = o as GapComposer
            val changed = o1 as Int
            // Skip check traced: for changed = 2, (2 and 3) != 2 is false, so the composer may
            // skip the whole body and take the else branch, while changed = 0 or 1 makes it
            // compose.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Outer column: full screen, scrollable, on the dark background
                val fillMaxSize =
                    ImageKt.`scroll$default`(
                        Modifier.fillMaxSize()
                            .background(Ink, RectangleShape)
                            .statusBarsPadding()
                            .navigationBarsPadding(),
                        ImageKt.rememberScrollState(composer),
                        true
                    )
                        .padding(horizontal = 28.dp)
                // Children of the outer column are centered both vertically and horizontally.
                val columnMeasurePolicy2: MeasurePolicy =
                    ColumnKt.columnMeasurePolicy(
                        Arrangement.Center,
                        Alignment.CenterHorizontally,
                        composer,
                        54
                    )
                // These three values are read before the node group opens and written into the
                // node once it exists; the same sequence repeats for every hand-built node below.
                val compositeKeyHashCode: Int = composer.compositeKeyHashCode.hashCode()
                val compositionLocalScope: PersistentCompositionLocalHashMap =
                    composer.currentCompositionLocalScope()
                val materializeModifier =
                    AbsoluteAlignment.materializeModifier(composer, fillMaxSize)
                // One constructor serves all four nodes built in this method.
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                // On first composition a new layout node is created; on recomposition the existing
                // node at this position is reused, and only the setters below update it.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // Setter order is measure policy, composition locals, key hash, the deactivation
                // check, then modifier, and each node below repeats it.
                Updater.set_impl(
                    composer,
                    columnMeasurePolicy2,
                    ComposeUiNode.SetMeasurePolicy
                )
                Updater.set_impl(
                    composer,
                    compositionLocalScope,
                    ComposeUiNode.SetResolvedCompositionLocals
                )
                Updater.set_impl(
                    composer,
                    compositeKeyHashCode,
                    ComposeUiNode.SetCompositeKeyHash
                )
                Updater.reconcile_impl(
                    composer,
                    ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                )
                Updater.set_impl(
                    composer,
                    materializeModifier,
                    ComposeUiNode.SetModifier
                )

                // Round avatar with the lock clock icon
                val clip: Modifier =
                    Modifier.size(96.dp)
                        .clip(CircleShape)
                        .background(Brand, RectangleShape)
                // The box centers its single child, the icon, inside the 96 dp circle.
                val boxMeasurePolicy: MeasurePolicy =
                    BoxKt.maybeCachedBoxMeasurePolicy(
                        Alignment.Companion.Center,
                        false
                    )
                val compositeKeyHashCode2: Int = composer.compositeKeyHashCode.hashCode()
                val currentCompositionLocalScope: PersistentCompositionLocalHashMap =
                    composer.currentCompositionLocalScope()
                val materializeModifier2: Modifier =
                    AbsoluteAlignment.materializeModifier(composer, clip)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, currentCompositionLocalScope, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, compositeKeyHashCode2, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materializeModifier2, ComposeUiNode.SetModifier)

                // The icon is built once and cached
                var im: ImageVector? = MathKt._lockClock
                if (im == null) {
                    // A 24 by 24 viewport is mapped onto 24 dp, so the path coordinates below are
                    // in viewport units.
                    val builder =
                        ImageVector.Builder("Filled.LockClock", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
                    // The path is filled black; the color on screen comes from the tint passed to
                    // the icon below.
                    val fill: SolidColor = SolidColor(Color.Black)
                    val path = PathBuilder()
                    path.moveTo(14.5f, 14.2f)
                    path.lineToRelative(2.9f, 1.7f)
                    path.lineToRelative(-0.8f, 1.3f)
                    path.lineTo(13.0f, 15.0f)
                    path.verticalLineToRelative(-5.0f)
                    path.horizontalLineToRelative(1.5f)
                    path.verticalLineToRelative(4.2f)
                    path.close()
                    path.moveTo(22.0f, 14.0f)
                    path.curveToRelative(0.0f, 4.41f, -3.59f, 8.0f, -8.0f, 8.0f)
                    path.curveToRelative(-2.02f, 0.0f, -3.86f, -0.76f, -5.27f, -2.0f)
                    path.lineTo(4.0f, 20.0f)
                    path.curveToRelative(-1.15f, 0.0f, -2.0f, -0.85f, -2.0f, -2.0f)
                    path.lineTo(2.0f, 9.0f)
                    path.curveToRelative(0.0f, -1.12f, 0.89f, -1.96f, 2.0f, -2.0f)
                    path.verticalLineToRelative(-0.5f)
                    path.curveTo(4.0f, 4.01f, 6.01f, 2.0f, 8.5f, 2.0f)
                    path.curveToRelative(2.34f, 0.0f, 4.24f, 1.79f, 4.46f, 4.08f)
                    path.curveToRelative(0.34f, -0.05f, 0.69f, -0.08f, 1.04f, -0.08f)
                    path.curveToRelative(4.41f, 0.0f, 8.0f, 3.59f, 8.0f, 8.0f)
                    path.close()
                    path.moveTo(6.0f, 7.0f)
                    path.horizontalLineToRelative(5.0f)
                    path.verticalLineToRelative(-0.74f)
                    path.curveTo(10.88f, 4.99f, 9.8f, 4.0f, 8.5f, 4.0f)
                    path.curveTo(7.12f, 4.0f, 6.0f, 5.12f, 6.0f, 6.5f)
                    path.lineTo(6.0f, 7.0f)
                    path.close()
                    path.moveTo(20.0f, 14.0f)
                    path.curveToRelative(0.0f, -3.31f, -2.69f, -6.0f, -6.0f, -6.0f)
                    path.reflectiveCurveToRelative(-6.0f, 2.69f, -6.0f, 6.0f)
                    path.reflectiveCurveToRelative(2.69f, 6.0f, 6.0f, 6.0f)
                    path.reflectiveCurveToRelative(6.0f, -2.69f, 6.0f, -6.0f)
                    path.close()
                    // All four closed sub-paths go into a single path with the same fill.
                    builder.addPath(path.nodes, fill = fill)
                    im = builder.build()
                    MathKt._lockClock = im
                }
                // Drawn at 48 dp inside the 96 dp circle, with no content description and tinted
                // OnBrandAvatar.
                IconKt.Icon_ww6aTOc_2(
                    im,
                    null,
                    Modifier.size(48.dp),
                    OnBrandAvatar,
                    composer,
                    432,
                    0
                )
                // Closes the avatar box opened above; the outer column stays open.
                composer.end(true)

                OffsetKt.Spacer(composer, Modifier.height(28.dp))
                // Each visible string comes from Premium.liveString with an empty format-argument
                // array and is fetched again on each composition of this body.
                val title = Premium.liveString(R.string.trial_ended_title, arrayOf<Any>(), composer)
                val white = Color.White
                TextKt.Text_Nvy7gAk(
                    title, null, white, 24.sp, FontWeight.Bold, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null,
                    composer, 1597824, 0, 261034
                )
                OffsetKt.Spacer(composer, Modifier.height(14.dp))
                val body = Premium.liveString(R.string.trial_ended_body, arrayOf<Any>(), composer)
                val muted = TextOnDarkMuted
                TextKt.Text_Nvy7gAk(
                    body, null, muted, 15.sp, null, 0L, TextAlign.Center, 22.sp, 0, false, 0, 0, null,
                    composer, 24576, 48, 259050
                )

                // Date the trial ended, only when known
                val endedAt = this.value
                // Zero or negative means unknown, and the else branch then emits an empty group
                // with no spacer or text.
                if (endedAt > 0L) {
                    // Each branch opens its own replace group with a distinct key, so the composer
                    // can swap the date block in or out when the branch taken changes between
                    // compositions; the empty else group keeps start and end calls balanced.
                    composer.startReplaceGroup(874312592)
                    OffsetKt.Spacer(composer, Modifier.height(10.dp))
                    // The text is the label, a space, then the date as day.month.two-digit year
                    // without zero padding, in the default locale and time zone; a new formatter
                    // is made each time this runs.
                    TextKt.Text_Nvy7gAk(
                        Premium.liveString(R.string.trial_ended_on, arrayOf<Any>(), composer) +
                            " " + SimpleDateFormat("d.M.yy", Locale.getDefault()).format(Date(endedAt)),
                        null, muted, 13.sp, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null,
                        composer, 24576, 0, 261098
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(874711407)
                    composer.end(false)
                }

                OffsetKt.Spacer(composer, Modifier.height(28.dp))
                // Basic tier: not highlighted, no extra line, two feature lines.
                Premium.DarkTierCard(
                    Premium.liveString(R.string.tier_basic_name, arrayOf<Any>(), composer),
                    Premium.liveString(R.string.tier_basic_price, arrayOf<Any>(), composer),
                    listOf(
                        Premium.liveString(R.string.tier_basic_line1, arrayOf<Any>(), composer),
                        Premium.liveString(R.string.tier_basic_line2, arrayOf<Any>(), composer)
                    ),
                    false,
                    null,
                    composer,
                    3072,
                    16
                )
                OffsetKt.Spacer(composer, Modifier.height(10.dp))
                // Premium tier: highlighted, with an extra line and three feature lines.
                Premium.DarkTierCard(
                    Premium.liveString(R.string.tier_premium_name, arrayOf<Any>(), composer),
                    Premium.liveString(R.string.tier_premium_price, arrayOf<Any>(), composer),
                    listOf(
                        Premium.liveString(R.string.premium_feature_recording, arrayOf<Any>(), composer),
                        Premium.liveString(R.string.premium_feature_quiet, arrayOf<Any>(), composer),
                        Premium.liveString(R.string.premium_feature_autoanswer, arrayOf<Any>(), composer)
                    ),
                    true,
                    Premium.liveString(R.string.tier_premium_extra, arrayOf<Any>(), composer),
                    composer,
                    3072,
                    0
                )
                OffsetKt.Spacer(composer, Modifier.height(20.dp))

                // Box explaining how to upgrade
                val fillMaxWidth = Modifier.fillMaxWidth()
                val howToModifier: Modifier =
                    fillMaxWidth
                        .clip(RoundedCornerShape(12.dp))
                        .background(InkSoft, RectangleShape)
                        .padding(horizontal = 18.dp, vertical = 16.dp)
                // The box holds a column, and both are closed together after the number row.
                val howToBoxPolicy: MeasurePolicy =
                    BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                val compositeKeyHashCode3: Int = composer.compositeKeyHashCode.hashCode()
                val howToBoxScope: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                val materializeModifier3: Modifier =
                    AbsoluteAlignment.materializeModifier(composer, howToModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, howToBoxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, howToBoxScope, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, compositeKeyHashCode3, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materializeModifier3, ComposeUiNode.SetModifier)

                // The inner column stacks the how-to text, a spacer, the label and the number row
                // from the top start.
                val howToColumnPolicy: MeasurePolicy =
                    ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compositeKeyHashCode4: Int = composer.compositeKeyHashCode.hashCode()
                val howToColumnScope: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                val materializeModifier4: Modifier =
                    AbsoluteAlignment.materializeModifier(composer, Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, howToColumnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, howToColumnScope, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, compositeKeyHashCode4, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materializeModifier4, ComposeUiNode.SetModifier)
                TextKt.Text_Nvy7gAk(
                    Premium.liveString(R.string.trial_ended_howto, arrayOf<Any>(), composer),
                    null, white, 14.sp, null, 0L, null, 22.sp, 0, false, 0, 0, null,
                    composer, 24960, 48, 260074
                )
                OffsetKt.Spacer(composer, Modifier.height(12.dp))
                TextKt.Text_Nvy7gAk(
                    Premium.liveString(R.string.trial_ended_number, arrayOf<Any>(), composer),
                    null, muted, 12.sp, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 24576, 0, 262122
                )
                // The number is always laid out left to right
                Updater.CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Ltr,
                    Expect_jvmKt.rememberComposableLambda(
                        268288224,
                        true,
                        `AdminScreenKt$$ExternalSyntheticLambda7`(context, 3, 0.toByte()),
                        composer
                    ),
                    composer,
                    56
                )
                // The first end closes the inner column and the second closes the upgrade box.
                composer.end(true)
                composer.end(true)

                OffsetKt.Spacer(composer, Modifier.height(24.dp))
                // Composer.Empty marks a slot never written, so the first composition always
                // builds the callback.
                val empty = Composer.Empty
                val contextChanged = composer.changedInstance(context)
                var onCallClick: Any? = composer.rememberedValue()
                // The callback is rebuilt only when the context instance differs from the
                // remembered one; otherwise the button receives the same object across
                // recompositions.
                if (contextChanged || onCallClick === empty) {
                    onCallClick = `QuotaNoticeKt$$ExternalSyntheticLambda4`(context, 10)
                    composer.updateRememberedValue(onCallClick)
                }
                // Brand-colored full-width button whose label comes from a shared composable
                // lambda.
                CardKt.Button(
                    onCallClick as Function0<*>, fillMaxWidth, false, null,
                    ButtonDefaults.buttonColors_ro_MJ88(Brand, 0L, composer, 14), null, null, null,
                    AboutScreenKt.`_lambda$_1294105021`, composer, 805306416, 492
                )
                OffsetKt.Spacer(composer, Modifier.height(10.dp))
                val whatsappMessage =
                    Premium.liveString(R.string.trial_ended_whatsapp_message, arrayOf<Any>(), composer)
                // Non-short-circuit or makes both checks run every time so each records its
                // current value; with || a changed context would skip recording the message.
                val messageChanged = composer.changedInstance(context) or composer.changed(whatsappMessage)
                var onWhatsappClick: Any? = composer.rememberedValue()
                if (messageChanged || onWhatsappClick === empty) {
                    // This callback captures both context and the message, which is why both are
                    // checked above.
                    onWhatsappClick = `CallsScreenKt$$ExternalSyntheticLambda0`(10, context, whatsappMessage)
                    composer.updateRememberedValue(onWhatsappClick)
                }
                CardKt.Button(
                    onWhatsappClick as Function0<*>, fillMaxWidth, false, null,
                    ButtonDefaults.buttonColors_ro_MJ88(InkSoft, 0L, composer, 14), null, null, null,
                    AboutScreenKt.`_lambda$_1504168404`, composer, 805306416, 492
                )
                OffsetKt.Spacer(composer, Modifier.height(8.dp))
                // Uses the constructor's function directly; it is not remembered because it is a
                // fixed field of this object.
                CardKt.TextButton(
                    function, null, false, null, null, null,
                    AboutScreenKt.`_lambda$_858360746`, composer, 805306368, 510
                )
                OffsetKt.Spacer(composer, Modifier.height(24.dp))
                // Closes the outer column, the last node still open.
                composer.end(true)
            } else {
                // Nothing relevant changed, so the composer reuses the previous output of this
                // whole group.
                composer.skipToGroupEnd()
            }
            // Unit satisfies the untyped return of Function2 in both branches.
            return Unit
        }
        // Case 1: arguments are cast back in the order the first constructor stored them.
        val offsetProvider = this.firstArg as OffsetProvider
        val modifier = this.secondArg as Modifier
        val composer2 = o as GapComposer
        // Fixed changed flags are passed instead of o1, so every call treats its inputs the same
        // regardless of what the caller reports.
        AndroidCursorHandle_androidKt.CursorHandle_USBMPiE(
            offsetProvider,
            modifier,
            this.value,
            composer2, Updater.updateChangedFlags(1)
        )
        return Unit
    }
}
