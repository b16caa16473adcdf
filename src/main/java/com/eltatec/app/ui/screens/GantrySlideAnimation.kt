/*
 * Slides the gantry in or out by animating to 1 or 0 over 200 ms with fast-out-slow-in easing, and
 * suspends until the animation ends or is interrupted.
 */
package com.eltatec.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun animateGantrySlide(
    gantrySlideAnim: Animatable<Float, AnimationVector1D>,
    showGantry: Boolean,
) {
    gantrySlideAnim.animateTo(if (showGantry) 1f else 0f, tween(200, easing = FastOutSlowInEasing))
}
