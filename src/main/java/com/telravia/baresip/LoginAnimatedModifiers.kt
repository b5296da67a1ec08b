/*
 * Two private Modifier extensions take animated State values and apply them while drawing rather
 * than during composition. One paints a full-size background rectangle, and the other sets the
 * layer's alpha.
 */
package com.telravia.baresip

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

// Fills the background with the animated color unless it is unspecified.
private fun Modifier.animatedBackground(color: State<Color>): Modifier = drawBehind {
    // The State is read inside the draw lambda, so a color change only redraws this element and
    // does not recompose the caller.
    val value = color.value
    if (value != Color.Unspecified) drawRect(value)
}

private fun Modifier.animatedAlpha(opacity: State<Float>): Modifier = graphicsLayer {
    // Read inside the graphicsLayer block, so opacity changes update only the layer properties and
    // trigger no recomposition.
    alpha = opacity.value
}
