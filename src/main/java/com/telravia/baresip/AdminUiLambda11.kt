/*
 * Packs twenty different callbacks into one Function2 class. The id chosen at construction decides
 * which branch of invoke runs, and the three captured slots carry that branch's inputs. Most
 * branches are Compose content: they take the composer and change flags, then either emit layout
 * nodes directly or call a named screen or row composable again with the captured arguments and a
 * fixed flag value. The directly built content covers app bar headers, a box with a position
 * callback, dialog bodies, a progress block and the auto-answer delay picker. Two branches take a
 * Float instead: one forwards an unused nested-scroll delta to an outer scroll and adds up what
 * was consumed, and the other launches a coroutine from a NavHost block. Constructors only fill
 * the id and the slots and nothing reassigns them later, so an instance always runs the same
 * branch with the same captured objects.
 */
package com.telravia.baresip

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.FixedIntInsets
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpKt
import androidx.core.os.BundleKt
import androidx.core.os.`BundleKt$$ExternalSyntheticOutline0`
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.`NavHostKt$NavHost$29$1$1$1`
import kotlin.jvm.internal.Ref
import kotlin.uuid.UuidKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelayKt

// Shared two-argument lambda; $r8$classId selects which body runs.
class `AdminUiKt$$ExternalSyntheticLambda11` : Function2<Any?, Any?, Any?> {
  /**
   * Set once by a constructor and read once per invoke. Ids 0 to 18 have their own branch, and any
   * other value falls to the final auto-answer branch.
   */
  @JvmField val `$r8$classId`: Int
  /**
   * The three slots hold whatever the chosen branch needs, and invoke casts them to that branch's
   * types. A constructor call that puts the wrong kind of object in a slot is only detected when
   * the lambda runs, as a ClassCastException, not when it is built.
   */
  @JvmField val `f$1`: Any?
  @JvmField val `f$2`: Any?
  @JvmField val `f$0`: Any?

  constructor(context: Context, details: CallRow.Details, text: String, marker: Int) {
    `$r8$classId` = 14
    `f$1` = context
    `f$2` = details
    `f$0` = text
  }

  /**
   * For the composable branches, p0 is the GapComposer and p1 the Int change flags. Branches 1 and
   * 6 read p0 as a Float and ignore p1. Every branch returns Unit, so the only effects are on the
   * composition, scroll state or launched coroutine.
   */
  override fun invoke(p0: Any?, p1: Any?): Any? {
    // Shared constants and all three slots are read up front; each branch then casts only the ones
    // it uses.
    val classId = `$r8$classId`
    val shape = ColorKt.RectangleShape
    // rememberedValue returns this sentinel when a slot holds nothing yet. The branches compare
    // against it by identity so that each remembered callback is created exactly once.
    val empty = Composer.Companion.Empty
    val companion = Modifier.Companion
    val unit = Unit
    val captured2 = `f$2`
    val captured1 = `f$1`
    val captured0 = `f$0`
    when (classId) {
      // App bar header on a white rectangle: a status-bar spacer followed by a TopAppBar with the
      // captured title, a back action and the caller's actions.
      0 -> {
        val title = captured0 as String
        val onBack = captured1 as Function0<*>
        val actions = captured2 as Function2<*, *, *>
        val composer = p0 as GapComposer
        val changed = p1 as Int
        // The skip test is built from the low two bits of changed. With changed = 2 the bits equal
        // 2, so the composer may skip and reuse the last output. With changed = 0 or 1 the body
        // runs.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val white = Color.White
          val modifier = ImageKt.background_bw27NRU(companion, white, shape)
          val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top,
                  Alignment.Companion.Start, composer, 0)
          val hash = composer.compositeKeyHashCode.hashCode()
          val locals = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
          val constructor = ComposeUiNode.Companion.Constructor
          // The node protocol starts a reusable node, creates it while inserting new content and
          // reuses the existing one otherwise, then pushes the policy, locals, key hash and
          // modifier into it. The Updater calls act on the node opened here, so they must follow
          // it, and composer.end(true) must close it after the children.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
          Updater.set_impl(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
          Updater.set_impl(composer, hash, ComposeUiNode.Companion.SetCompositeKeyHash)
          Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
          Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
          // The spacer takes the status bar's height, so the app bar starts below it while the
          // white column background still fills behind the bar.
          OffsetKt.Spacer(composer, OffsetKt.statusBarsPadding(companion))
          val ink = ColorsKt.Ink
          // The container is white, and the title, navigation-icon and action colors are all Ink.
          val colors = CardKt.topAppBarColors_5tl4gsc(white, ink, ink, ink, composer, 34)
          val insets = FixedIntInsets()
          // Title, navigation icon and actions are wrapped by rememberComposableLambda under fixed
          // keys, so the same lambda objects are kept across recompositions.
          AppBarKt.TopAppBar_GHTll3U(
                  Expect_jvmKt.rememberComposableLambda(1291885253, true,
                          `AdminUiKt$$ExternalSyntheticLambda12`(title, 20), composer),
                  null,
                  Expect_jvmKt.rememberComposableLambda(1582229891, true,
                          `AdminUiKt$$ExternalSyntheticLambda18`(onBack, 0), composer),
                  Expect_jvmKt.rememberComposableLambda(-90518470, true,
                          `AdminUiKt$$ExternalSyntheticLambda19`(0, actions), composer),
                  0.0f, insets, colors, composer, 3462, 146)
          // Closes the column node; the app bar is its last child.
          composer.end(true)
        } else {
          // Skipping leaves the column and app bar from the previous pass in place.
          composer.skipToGroupEnd()
        }
        return unit
      }
      // Nested-scroll step. p0 is the delta on offer in the caller's direction, and consumed
      // carries what has already been used across calls.
      1 -> {
        val consumed = captured0 as Ref.FloatRef
        val logic = captured1 as ScrollingLogic
        val scrollScope = captured2 as `ScrollingLogic$nestedScrollScope$1`
        val available = p0 as Float
        // Only the unused remainder is sent on. For example, available 50f with 20f already
        // consumed sends 30f, reversed first if the logic reverses direction, then turned into an
        // Offset on its axis.
        val offset = logic.toOffset_tuRUvjQ(logic.reverseIfNeeded(available - consumed.element))
        val outerLogic = scrollScope.`this$0`
        // The result of performScroll is mapped back to a Float on the axis and reversed again, so
        // it has the same sign as available before it is added. If 30f comes back,
        // consumed.element reaches 50f.
        val scrolled = logic.reverseIfNeeded(logic.toFloat_k_4lQ0M(
                outerLogic.performScroll_3eAAhYA(outerLogic.outerStateScope, offset, 1)))
        consumed.element += scrolled
        return unit
      }
      // Calls BoxWithConstraints again with the captured modifier, alignment and content. Here and
      // in the other single-call branches, p1 is ignored and a fixed flag value goes through
      // updateChangedFlags instead.
      2 -> {
        val modifier = captured0 as Modifier
        val alignment = captured1 as Alignment
        val content = captured2 as ComposableLambdaImpl
        val composer = p0 as GapComposer
        OffsetKt.BoxWithConstraints(modifier, alignment, content, composer,
                Updater.updateChangedFlags(3079))
        return unit
      }
      // Same pattern for CoreTextFieldRootBox with the captured selection manager.
      3 -> {
        val modifier = captured0 as Modifier
        val manager = captured1 as TextFieldSelectionManager
        val content = captured2 as ComposableLambdaImpl
        val composer = p0 as GapComposer
        BasicTextKt.CoreTextFieldRootBox(modifier, manager, content, composer,
                Updater.updateChangedFlags(385))
        return unit
      }
      // A box aligned to TopStart whose modifier reports its global position through a callback
      // built from state; content is emitted inside it.
      4 -> {
        val modifier = captured0 as Modifier
        val state = captured1 as MutableState<*>
        val content = captured2 as ComposableLambdaImpl
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          // The callback is remembered without keys. It is built only when the slot is empty, so
          // it keeps the state captured on the first composition at this position.
          var onPositioned = composer.rememberedValue()
          if (onPositioned === empty) {
            onPositioned = `AccountsScreenKt$$ExternalSyntheticLambda9`(state, 5)
            composer.updateRememberedValue(onPositioned)
          }
          val positioned = RulerKt.onGloballyPositioned(modifier, onPositioned as Function1<*, *>)
          // Uses TopStart with propagateMinConstraints set to true; the policy may be a shared
          // cached instance.
          val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, true)
          val hash = composer.compositeKeyHashCode.hashCode()
          val locals = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, positioned)
          val constructor = ComposeUiNode.Companion.Constructor
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, boxPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
          Updater.set_impl(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
          Updater.set_impl(composer, hash, ComposeUiNode.Companion.SetCompositeKeyHash)
          Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
          Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
          // Content is emitted with flag 0 inside the box node, before end(true) closes it.
          content.invoke(composer, 0)
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
        return unit
      }
      // Calls LocalOwnersProvider again for a back-stack entry with its saveable state holder and
      // content.
      5 -> {
        val entry = captured0 as NavBackStackEntry
        val holder = captured1 as SaveableStateHolder
        val content = captured2 as ComposableLambdaImpl
        val composer = p0 as GapComposer
        UuidKt.LocalOwnersProvider(entry, holder, content, composer, Updater.updateChangedFlags(385))
        return unit
      }
      // Takes a Float fraction rather than a composer.
      6 -> {
        val scope = captured0 as CoroutineScope
        val transitionState = captured1 as SeekableTransitionState<*>
        val entry = captured2 as NavBackStackEntry
        val fraction = p0 as Float
        // Each call launches a new coroutine in scope carrying the fraction, the transition state
        // and the entry. It returns at once without waiting for the coroutine.
        DelayKt.`launch$default`(scope, null,
                `NavHostKt$NavHost$29$1$1$1`(fraction, transitionState, entry, null), 3)
        return unit
      }
      // Account header with the same column, status-bar spacer and TopAppBar layout as branch 0.
      // Here the colors come from the theme's ColorScheme instead of fixed white and Ink.
      7 -> {
        val account = captured0 as Account
        val onBack = captured1 as Function0<*>
        val onAction = captured2 as Function0<*>
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
          // The column background is the scheme's background color, read from LocalColorScheme
          // during composition.
          val modifier = ImageKt.background_bw27NRU(companion,
                  (composer.consume(colorSchemeLocal) as ColorScheme).background, shape)
          val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top,
                  Alignment.Companion.Start, composer, 0)
          val hash = composer.compositeKeyHashCode.hashCode()
          val locals = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
          val constructor = ComposeUiNode.Companion.Constructor
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
          Updater.set_impl(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
          Updater.set_impl(composer, hash, ComposeUiNode.Companion.SetCompositeKeyHash)
          Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
          Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
          OffsetKt.Spacer(composer, OffsetKt.statusBarsPadding(companion))
          // The container uses primary; the title, navigation icon and actions all use onPrimary.
          val colors = CardKt.topAppBarColors_5tl4gsc(
                  (composer.consume(colorSchemeLocal) as ColorScheme).primary,
                  (composer.consume(colorSchemeLocal) as ColorScheme).onPrimary,
                  (composer.consume(colorSchemeLocal) as ColorScheme).onPrimary,
                  (composer.consume(colorSchemeLocal) as ColorScheme).onPrimary, composer, 34)
          val insets = FixedIntInsets()
          // The title is built from the account, navigation from onBack and actions from onAction.
          AppBarKt.TopAppBar_GHTll3U(
                  Expect_jvmKt.rememberComposableLambda(1033845741, true,
                          `CallsScreenKt$$ExternalSyntheticLambda45`(account), composer),
                  null,
                  Expect_jvmKt.rememberComposableLambda(-639744145, true,
                          `AdminUiKt$$ExternalSyntheticLambda18`(onBack, 4), composer),
                  Expect_jvmKt.rememberComposableLambda(1956712152, true,
                          `AccountScreenKt$$ExternalSyntheticLambda69`(onAction, 0), composer),
                  0.0f, insets, colors, composer, 3462, 146)
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
        return unit
      }
      // Body of a customer-deletion prompt: a warning naming the customer, a 12 dp gap, a text
      // field bound to input, and an admin message below.
      8 -> {
        val customerName = captured0 as String
        val input = captured1 as MutableState<*>
        // Typed only as State because this branch reads message but never writes it.
        val message: State<*> = captured2 as MutableState<*>
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top,
                  Alignment.Companion.Start, composer, 0)
          val hash = composer.compositeKeyHashCode.hashCode()
          val locals = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, companion)
          val constructor = ComposeUiNode.Companion.Constructor
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
          Updater.set_impl(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
          Updater.set_impl(composer, hash, ComposeUiNode.Companion.SetCompositeKeyHash)
          Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
          Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
          // customerName fills the format argument of the warning string.
          TextKt.Text_Nvy7gAk(DpKt.stringResource(R.string.admin_cust_delete_warning,
                  arrayOf<Any?>(customerName), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false,
                  0, 0, null, composer, 0, 0, 262142)
          OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12.0f))
          // Reading input here makes this branch recompose when the value changes. The cast
          // requires it to hold a non-null String.
          val value = input.value as String
          // The change handler is built from input once per position and reused on later passes.
          var onValueChange = composer.rememberedValue()
          if (onValueChange === empty) {
            onValueChange = `AccountsScreenKt$$ExternalSyntheticLambda9`(input, 8)
            composer.updateRememberedValue(onValueChange)
          }
          CardKt.OutlinedTextField(value, onValueChange as Function1<*, *>, null, false, false, null,
                  AboutScreenKt.`_lambda$_1471159301`, null, null, null, null, null, true, 0, 0, null,
                  null, composer, 1572912, 12582912, 8257468)
          // message.value is cast to String, so message must hold a non-null String or the cast
          // throws.
          Premium.AdminMessage(message.value as String, true, composer, 48)
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
        return unit
      }
      // Calls CustomerRow again. customer comes from f$2 and onClick from f$1, the layout the
      // constructor taking a Function0 fills.
      9 -> {
        val text = captured0 as String
        val customer = captured2 as AdminCustomer
        val onClick = captured1 as Function0<*>
        val composer = p0 as GapComposer
        AboutScreenKt.CustomerRow(text, customer, onClick, composer, Updater.updateChangedFlags(65))
        return unit
      }
      10 -> {
        // Calls BlockedScreen again with the controller from f$1 and the two strings from f$0 and
        // f$2.
        val controller = captured1 as NavHostController
        val first = captured0 as String
        val second = captured2 as String
        val composer = p0 as GapComposer
        Premium.BlockedScreen(controller, first, second, composer, Updater.updateChangedFlags(1))
        return unit
      }
      // Calls BlockingScreen again with the navigation controller, account view model and user
      // agent.
      11 -> {
        val controller = captured0 as NavHostController
        val model = captured1 as AccountViewModel
        val agent = captured2 as UserAgent
        val composer = p0 as GapComposer
        Premium.BlockingScreen(controller, model, agent, composer, Updater.updateChangedFlags(577))
        return unit
      }
      // Progress block: a full-width, horizontally centered column holding an 8 dp linear bar, an
      // 8 dp gap, and a full-width row with leftText and rightText in bodySmall.
      12 -> {
        val progress = captured0 as ParcelableSnapshotMutableFloatState
        val leftText: State<*> = captured1 as MutableState<*>
        val rightText: State<*> = captured2 as MutableState<*>
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val fillWidth = SizeKt.FillWholeMaxWidth
          val horizontal = Alignment.Companion.CenterHorizontally
          val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, horizontal, composer, 48)
          val hash = composer.compositeKeyHashCode.hashCode()
          val locals = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, fillWidth)
          val constructor = ComposeUiNode.Companion.Constructor
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          // The updaters are kept in locals because the nested row below reuses them.
          val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
          Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
          val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
          Updater.set_impl(composer, locals, setLocals)
          val boxedHash: Int? = hash
          val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
          Updater.set_impl(composer, boxedHash, setKeyHash)
          val applyDeactivated = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
          Updater.reconcile_impl(composer, applyDeactivated)
          val setModifier = ComposeUiNode.Companion.SetModifier
          Updater.set_impl(composer, materialized, setModifier)
          // The progress is handed over as a provider remembered once per position. The float
          // state is read when the indicator calls the provider, not during this composition.
          var progressProvider = composer.rememberedValue()
          if (progressProvider === empty) {
            progressProvider = `MainScreenKt$$ExternalSyntheticLambda5`(2, progress)
            composer.updateRememberedValue(progressProvider)
          }
          ProgressIndicatorKt.LinearProgressIndicator_GJbTh5U(progressProvider as Function0<*>,
                  SizeKt.height_3ABfNKs(fillWidth, 8.0f), 0L, 0L, 0, 0.0f, null, composer, 54)
          OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8.0f))
          // SpaceBetween places the first text at the start edge and the second at the end edge.
          val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.SpaceBetween,
                  Alignment.Companion.Top, composer, 6)
          val rowHash = composer.compositeKeyHashCode.hashCode()
          val rowLocals = composer.currentCompositionLocalScope()
          val rowModifier = AbsoluteAlignment.materializeModifier(composer, fillWidth)
          // A second node nested inside the column, built with the same constructor.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
          Updater.set_impl(composer, rowLocals, setLocals)
          // This helper receives the row's hash, the key-hash setter and the deactivation check.
          // These are the same values the column passes to separate set_impl and reconcile_impl
          // calls.
          `BundleKt$$ExternalSyntheticOutline0`.m(rowHash, composer, setKeyHash, composer, applyDeactivated)
          Updater.set_impl(composer, rowModifier, setModifier)
          val left = leftText.value as String
          val typographyLocal = TypographyKt.LocalTypography
          TextKt.Text_Nvy7gAk(left, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                  (composer.consume(typographyLocal) as Typography).bodySmall, composer, 0, 0, 131070)
          TextKt.Text_Nvy7gAk(rightText.value as String, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0,
                  0, (composer.consume(typographyLocal) as Typography).bodySmall, composer, 0, 0, 131070)
          // The first end closes the row and the second the column. Both are needed to match the
          // two startReusableNode calls.
          composer.end(true)
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
        return unit
      }
      // Calls PlaybackDialog again with its state, media player and dismiss callback. The player
      // is passed through and is not created here.
      13 -> {
        val state = captured0 as MutableState<*>
        val player = captured2 as MediaPlayer
        val onDismiss = captured1 as Function0<*>
        val composer = p0 as GapComposer
        Premium.PlaybackDialog(state, player, onDismiss, composer, Updater.updateChangedFlags(7))
        return unit
      }
      // Calls Duration again with the context, call details and text stored by the four-argument
      // Context constructor.
      14 -> {
        val context = captured1 as Context
        val details = captured2 as CallRow.Details
        val text = captured0 as String
        val composer = p0 as GapComposer
        Premium.Duration(context, details, text, composer, Updater.updateChangedFlags(65))
        return unit
      }
      // Calls DeviceContactRow again with the two strings and the click callback from f$1.
      15 -> {
        val first = captured0 as String
        val second = captured2 as String
        val onClick = captured1 as Function0<*>
        val composer = p0 as GapComposer
        ContactsScreenKt.DeviceContactRow(first, second, onClick, composer, Updater.updateChangedFlags(1))
        return unit
      }
      // Calls DialerTab again with the context, view model and navigation controller.
      16 -> {
        val context = captured0 as Context
        val model = captured1 as ViewModel
        val controller = captured2 as NavHostController
        val composer = p0 as GapComposer
        MainScreenKt.DialerTab(context, model, controller, composer, Updater.updateChangedFlags(65))
        return unit
      }
      // Calls MainScreen again with the controller, view model and activity callback.
      17 -> {
        val controller = captured0 as NavHostController
        val model = captured1 as ViewModel
        val callback = captured2 as `MainActivity$$ExternalSyntheticLambda11`
        val composer = p0 as GapComposer
        MainScreenKt.MainScreen(controller, model, callback, composer, Updater.updateChangedFlags(65))
        return unit
      }
      // Calls PremiumDialogShell again. The state comes from f$1 and the text from f$0.
      18 -> {
        val state = captured1 as MutableState<*>
        val text = captured0 as String
        val content = captured2 as ComposableLambdaImpl
        val composer = p0 as GapComposer
        Premium.PremiumDialogShell(state, text, content, composer, Updater.updateChangedFlags(391))
        return unit
      }
      else -> {
        val dialogState = captured0 as MutableState<*>
        val onDelaySelected = captured1 as Function1<*, *>
        val delaySeconds = captured2 as ParcelableSnapshotMutableFloatState
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top,
                  Alignment.Companion.Start, composer, 0)
          val hash = composer.compositeKeyHashCode.hashCode()
          val locals = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, companion)
          val constructor = ComposeUiNode.Companion.Constructor
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
          Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
          val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
          Updater.set_impl(composer, locals, setLocals)
          val boxedHash: Int? = hash
          val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
          Updater.set_impl(composer, boxedHash, setKeyHash)
          val applyDeactivated = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
          Updater.reconcile_impl(composer, applyDeactivated)
          val setModifier = ComposeUiNode.Companion.SetModifier
          Updater.set_impl(composer, materialized, setModifier)
          val explanation = DpKt.stringResource(R.string.settings_autoanswer_explain, composer)
          // Muted 13 sp explanation with a 19 sp line height.
          val explanationSize = BundleKt.getSp(13)
          val muted = ColorsKt.TextMuted
          TextKt.Text_Nvy7gAk(explanation, null, muted, explanationSize, null, 0L, null, BundleKt.getSp(19),
                  0, false, 0, 0, null, composer, 24576, 48, 260074)
          OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 18.0f))
          val fillWidth = SizeKt.FillWholeMaxWidth
          // A full-width box that centers the delay label, with propagateMinConstraints set to
          // false.
          val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
          val boxHash = composer.compositeKeyHashCode.hashCode()
          val boxLocals = composer.currentCompositionLocalScope()
          val boxModifier = AbsoluteAlignment.materializeModifier(composer, fillWidth)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
          Updater.set_impl(composer, boxLocals, setLocals)
          `BundleKt$$ExternalSyntheticOutline0`.m(boxHash, composer, setKeyHash, composer, applyDeactivated)
          Updater.set_impl(composer, boxModifier, setModifier)
          val delayText: String
          // The label depends on the whole-second part of the delay, because toInt truncates. A
          // value of 0.6f shows the off text in muted color, while 7.6f shows the seconds text
          // with 7 in Brand.
          if (delaySeconds.floatValue.toInt() == 0) {
            // The off text goes through a helper that is given its own group key and a closing
            // flag of false.
            delayText = `AdminApi$$ExternalSyntheticOutline0`.m(composer, 249445105,
                    R.string.settings_autoanswer_off, composer, false)
          } else {
            // A replace group with its own key wraps the formatted text so its slots stay apart
            // from the off branch. end(false) closes that group.
            composer.startReplaceGroup(249448260)
            delayText = DpKt.stringResource(R.string.settings_autoanswer_seconds,
                    arrayOf<Any?>(delaySeconds.floatValue.toInt()), composer)
            composer.end(false)
          }
          val delayTextSize = BundleKt.getSp(20)
          val bold = FontWeight.Bold
          // The color uses the same truncated test as the label, so the two always agree.
          TextKt.Text_Nvy7gAk(delayText, null,
                  if (delaySeconds.floatValue.toInt() != 0) ColorsKt.Brand else muted, delayTextSize,
                  bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058)
          // Closes the centered box; the slider and buttons below are children of the column.
          composer.end(true)
          OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 6.0f))
          val sliderValue = delaySeconds.floatValue
          var onValueChange = composer.rememberedValue()
          if (onValueChange === empty) {
            onValueChange = `PremiumDialogsKt$$ExternalSyntheticLambda6`(delaySeconds, 1)
            composer.updateRememberedValue(onValueChange)
          }
          // With 29 steps the slider snaps to 31 positions over this range, one per whole second:
          // 0, 1, 2 and so on up to 30.
          val range = 0.0f..30.0f
          val brand = ColorsKt.Brand
          SliderKt.Slider(sliderValue, onValueChange as Function1<*, *>, null, false, range, 29,
                  SliderDefaults.colors_q0g_0yA(brand, brand, ColorsKt.PremiumSoft, composer), null,
                  composer, 196656)
          OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))
          // The dismiss handler is rebuilt when dialogState changes and reused otherwise.
          val stateChanged = composer.changed(dialogState)
          var onDismiss = composer.rememberedValue()
          if (stateChanged || onDismiss === empty) {
            onDismiss = `LoginScreenKt$$ExternalSyntheticLambda13`(dialogState, 1)
            composer.updateRememberedValue(onDismiss)
          }
          // The non-short-circuit or makes both changed checks run on every pass. Each check uses
          // a slot, so skipping one would shift the later comparisons.
          val inputsChanged = composer.changed(onDelaySelected) or composer.changed(dialogState)
          var onConfirm = composer.rememberedValue()
          if (inputsChanged || onConfirm === empty) {
            // The confirm handler captures delaySeconds but is not keyed on it. Because it holds
            // the state object, it still sees later slider values through it.
            onConfirm = `MainScreenKt$$ExternalSyntheticLambda21`(onDelaySelected, dialogState, delaySeconds, 18)
            composer.updateRememberedValue(onConfirm)
          }
          // Both handlers come from the remember steps above, so DialogButtons gets the same
          // objects until their keys change.
          Premium.DialogButtons(onDismiss as Function0<*>, onConfirm as Function0<*>, composer, 0)
          // Closes the column node that holds the text, box, slider and buttons.
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
        return unit
      }
    }
  }

  /**
   * General form: the arguments go to f$0, f$1 and f$2 in order, and classId picks the branch.
   */
  constructor(first: Any?, second: Any?, third: Any?, classId: Int) {
    `$r8$classId` = classId
    `f$0` = first
    `f$1` = second
    `f$2` = third
  }

  /**
   * Same slot order as the constructor above.
   */
  constructor(first: Any?, second: Any?, third: Any?, marker: Int, classId: Int) {
    `$r8$classId` = classId
    `f$0` = first
    `f$1` = second
    `f$2` = third
  }

  /**
   * Puts the Function0 in f$1 and the third argument in f$2. Branches 9, 13 and 15 read their
   * callback from f$1 and their other value from f$2.
   */
  constructor(first: Any?, third: Any?, function: Function0<*>, marker: Int, classId: Int) {
    `$r8$classId` = classId
    `f$0` = first
    `f$2` = third
    `f$1` = function
  }

  /**
   * Puts the String in f$0 and the first argument in f$1. This matches branches that read their
   * text from f$0 and their other value from f$1, such as 14 and 18.
   */
  constructor(second: Any?, text: String, third: Any?, marker: Int, classId: Int) {
    `$r8$classId` = classId
    `f$1` = second
    `f$0` = text
    `f$2` = third
  }
}
