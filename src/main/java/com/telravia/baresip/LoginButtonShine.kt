/*
 * Provides an endlessly looping white gleam that sweeps over any content, and the text lambdas
 * used as button contents. The shine modifier is built with composed, so each element it is
 * applied to gets its own infinite transition. The labels are top-level lambdas with a RowScope
 * receiver, which fits a Material button's content slot.
 */
package com.telravia.baresip

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

// Slow white gleam sweeping horizontally across the content.
internal fun Modifier.loginButtonShine(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "loginShine")
    // Runs linearly from -0.4 to 1.6 over 3200 ms, then restarts from -0.4.
    val sweep by transition.animateFloat(
        initialValue = -0.4f,
        targetValue = 1.6f,
        animationSpec = infiniteRepeatable(
            animation = tween(3200, easing = LinearEasing)
        ),
        label = "loginShineX"
    )
    drawWithContent {
        // The content is drawn first, so the gleam is painted on top of it.
        drawContent()
        val w = size.width
        // The band is 0.4 times the width, centered at width times sweep. For example, at sweep
        // -0.4 it spans -0.6w to -0.2w, fully off the left edge, and at 1.6 it spans 1.4w to 1.8w,
        // fully off the right edge. The gradient clamps to transparent outside the band, so the
        // rest of the rectangle stays clear.
        drawRect(
            brush = Brush.horizontalGradient(
                colors = listOf(
                    Color.Transparent,
                    Color.White.copy(alpha = 0.55f),
                    Color.Transparent
                ),
                startX = w * sweep - w * 0.2f,
                endX = w * sweep + w * 0.2f
            )
        )
    }
}

// Button labels.
private val trialEndedLogoutLabel: @Composable RowScope.() -> Unit = {
    Text(Premium.liveString(R.string.trial_ended_logout), color = TextOnDarkMuted, fontSize = 14.sp)
}

/**
 * Secondary choices are tinted onSurfaceVariant so they stand apart from the main action labels.
 */
private val updatePromptNotNowLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.update_not_now), color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/**
 * No color is given, so the text takes the content color that the enclosing button provides.
 */
private val updateNowLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.update_now))
}

private val updateCancelLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.update_cancel), color = MaterialTheme.colorScheme.onSurfaceVariant)
}

private val retryNotNowLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.update_not_now), color = MaterialTheme.colorScheme.onSurfaceVariant)
}

private val updateRetryLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.update_retry))
}

private val settingsNotNowLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.update_not_now), color = MaterialTheme.colorScheme.onSurfaceVariant)
}

private val updateOpenSettingsLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.update_open_settings))
}
