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

@Composable
private fun GoldStars(modifier: Modifier) {
    val transition = rememberInfiniteTransition(label = "loginStars")
    val pulsePhase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 3600, easing = LinearEasing)
        ),
        label = "loginStarsPulse"
    )
    Canvas(modifier = modifier) {
        loginStars.forEach { star ->
            val phase = (pulsePhase + star.offset) % 1f
            // The twinkle is 0 at phase 0, 1 at phase 0.5 and 0 again at phase 1, so the wrap from
            // the modulo shows no jump.
            val twinkle = 0.5f - 0.5f * cos(2f * PI.toFloat() * phase)
            // The radius swings between 0.6x and 1.3x of star.size dp.
            val radius = star.size.dp.toPx() * (0.6f + 0.7f * twinkle)
            val cx = size.width * star.x
            val cy = size.height * star.y
            // Star outline alternating between outer and inner (0.48x) radius.
            val starPath = Path()
            // Each point needs two vertices: an outer tip at even indices and an inner notch at
            // odd ones.
            val vertices = star.points * 2
            for (i in 0 until vertices) {
                val r = if (i % 2 == 0) radius else radius * 0.48f
                // Subtracting 90 degrees puts vertex 0 straight up when tilt is 0, since screen y
                // grows downward.
                val angle = Math.toRadians(
                    i * 360.0 / vertices + (star.tilt - 90.0)
                )
                val px = cx + (cos(angle) * r).toFloat()
                val py = cy + (sin(angle) * r).toFloat()
                if (i == 0) starPath.moveTo(px, py) else starPath.lineTo(px, py)
            }
            starPath.close()
            // The alpha follows the twinkle from 0.25 up to 1.0.
            drawPath(starPath, LoginGold.copy(alpha = 0.25f + 0.75f * twinkle))
        }
    }
}

// Fills the background with the animated color unless it is unspecified.
private fun Modifier.animatedBackground(color: State<Color>): Modifier = drawBehind {
    // The state is read inside the draw lambda, so color changes re-run only the drawing.
    val value = color.value
    if (value != Color.Unspecified) drawRect(value)
}

/**
 * Reading opacity inside the layer block updates alpha without recomposing.
 */
private fun Modifier.animatedAlpha(opacity: State<Float>): Modifier = graphicsLayer {
    alpha = opacity.value
}
