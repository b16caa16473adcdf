/*
 * Draws a full-screen lock scrim with a slide-to-unlock knob and calls onUnlock only after a drag
 * ends at or past 85% of the knob's travel. Three values are shared across the layout: the track
 * width measured on layout, the knob footprint in pixels, and an Animatable holding the knob's
 * pixel offset. The measured width minus the footprint gives the travel, which bounds each drag
 * step. The same travel turns the offset into the hint's fading alpha and into the release
 * decision. Drag deltas move the knob instantly, and on release the knob either pins to the far
 * end or springs back to zero.
 */
package com.eltatec.app.ui.components

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.AppSettings
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Sport lock overlay — slide-to-unlock gesture.
 *
 *  • A full-screen scrim absorbs all taps so accidental touches are blocked.
 *  • The user must drag the unlock knob horizontally (left → right) past
 *    85 % of the track to release the lock; [onUnlock] is then invoked.
 */
@Composable
fun SportLockOverlay(
    @Suppress("UNUSED_PARAMETER") offset: Float,
    @Suppress("UNUSED_PARAMETER") progress: Double,
    onUnlock: () -> Unit,
) {
    // Track / unlock knob sizing
    var trackWidthPx by remember { mutableStateOf(0f) }
    // This must stay equal to the knob's footprint, size(56.dp) plus its 4.dp padding on each
    // side, because the usable travel is trackWidthPx minus knobPx.
    val knobPx         = with(LocalDensity.current) { 64.dp.toPx() }
    // Remembered across recompositions, so the knob keeps its position while the overlay stays
    // composed; both the drag handler and the release handler read and write it.
    val knobOffset     = remember { Animatable(0f) }          // knob position in px from the track start

    // Threshold above which the gesture counts as "intentional unlock"
    val unlockThresholdFrac = 0.85f
    val gradientColor = Color(0x33000000)
    // Needed because the drag state's delta callback is not a suspend function, while
    // Animatable.snapTo is.
    val scope         = rememberCoroutineScope()

    // ifBlank treats an empty or whitespace-only label the same way, so the hint always has text.
    val labelText = AppSettings.labelOrBlank("sport_lock_slide_hint")
        .ifBlank { "Glisser pour déverrouiller" }

    // Hint text fades out as the knob travels to the right
    val fraction = if (trackWidthPx > knobPx)
        (1f - (knobOffset.value / (trackWidthPx - knobPx))).coerceIn(0f, 1f)
    else 1f

    // Box stacks its children, so the lock icon and the track are drawn over the tinted
    // full-screen background.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradientColor)
            // Swallow every tap so touches never reach the content underneath
            .pointerInput(Unit) {
                // Keying pointerInput on Unit installs this detector once and never restarts it
                // across recompositions.
                detectTapGestures(
                    onDoubleTap = {},
                    onLongPress = {},
                    onPress = {},
                    onTap = {},
                )
            }
    ) {
        // Decorative only; a null contentDescription keeps screen readers from announcing it.
        Icon(
            imageVector = Icons.Filled.Lock,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 24.dp)
                .size(40.dp),
            tint = Color.White.copy(alpha = 0.75f),
        )
        // ── Slide-to-unlock track (near the bottom) ────────────
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 32.dp)
                .height(64.dp)
                .onSizeChanged {
                    // Until the first layout the width is 0, which makes fraction 1 and clamps
                    // every drag target to 0. The check also keeps the log to real width changes.
                    if (it.width.toFloat() != trackWidthPx) {
                        trackWidthPx = it.width.toFloat()
                        Log.d("SportLockOverlay", "trackWidthPx -> $trackWidthPx")
                    }
                }
                .clip(RoundedCornerShape(32.dp))
                .background(Color.White.copy(alpha = 0.12f)),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Alpha is fraction times 0.7. For example, a 400 px track with a 160 px knob
            // footprint gives 240 px of travel; with the knob at 120 px, fraction is 1 − 120/240 =
            // 0.5 and alpha is 0.35.
            Text(
                text  = labelText,
                modifier = Modifier.wrapContentWidth().fillMaxWidth(),
                color = Color.White.copy(alpha = fraction * 0.7f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            // offset comes before padding, so the whole 64 dp footprint moves and the knob starts
            // flush with the track's start edge. The offset lambda reads the Animatable during
            // placement.
            Box(
                modifier = Modifier
                    .offset { IntOffset(knobOffset.value.roundToInt(), 0) }
                    .padding(4.dp)
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF4CAF50))
                    .draggable(
                        state = rememberDraggableState { delta ->
                            // Drag gesture: accumulate horizontal offset
                            val target = (knobOffset.value + delta).coerceIn(0f,
                                maxOf(trackWidthPx - knobPx, 0f))
                            // Each delta launches its own snap. The target is clamped to the range
                            // from 0 to the travel, and that upper bound is never negative, so an
                            // unmeasured track pins the knob at 0.
                            scope.launch {
                                knobOffset.snapTo(target)
                            }
                        },
                        orientation = Orientation.Horizontal,
                        onDragStopped = {
                            val travel = maxOf(trackWidthPx - knobPx, 1f)
                            val frac = knobOffset.value / travel
                            if (frac >= unlockThresholdFrac) {
                                Log.i("SportLockOverlay",
                                    "Unlock gesture completed (frac=${("%.2f".format(frac))})")
                                // onDragStopped runs in a coroutine, so it can call the suspend
                                // functions directly. A maxOf floor of 1 px keeps the division
                                // defined when the track has no width; in that case frac is 0 and
                                // the knob springs back. With 240 px of travel, release at 204 px
                                // or beyond counts as unlocked, and the knob is pinned to the end
                                // before the callback runs.
                                knobOffset.snapTo(travel)
                                onUnlock()
                            } else {
                                // Snap back to rest
                                Log.d("SportLockOverlay",
                                    "Unlock gesture aborted at frac=${("%.2f".format(frac))} — snapping back")
                                // Animates rather than snaps, so an aborted drag visibly slides
                                // the knob back to the track start.
                                knobOffset.animateTo(0f)
                            }
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Gives the knob a spoken name for accessibility services, read from settings each
                // time this recomposes.
                Icon(
                    imageVector    = Icons.Filled.LockOpen,
                    contentDescription = settingsLabel(),
                    modifier = Modifier.size(28.dp),
                    tint = Color.White,
                )
                Icon(
                    imageVector = Icons.Filled.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp).offset(x = 0.dp),
                    tint = Color.White.copy(alpha = 0.85f),
                )
            }
        }
    }
}

/**
 * Reads the localized unlock label and falls back to the built-in French text when that label is
 * blank.
 */
private fun settingsLabel(): String {
    val label = AppSettings.labelOrBlank("sport_lock_unlock_cd")
    return label.ifBlank { "Déverrouiller" }
}
