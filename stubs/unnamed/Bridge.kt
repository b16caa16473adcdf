@file:JvmName("Bridge")

package unnamed

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ChipColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import kotlin.Unit
import kotlinx.coroutines.flow.StateFlow

// Stand-in plumbing: Kotlin adapters through which the stand-ins in this package reach real Compose.
// Real Compose takes value classes (Color, Dp, TextUnit, ...) that Java cannot pass; the decompiled
// code holds them as the Compose runtime stores them: Color as its packed Long, Dp as Float, TextUnit
// as a packed Long (unit in bits 32-39, the Float's bits below), Offset and Size as two packed Floats.

/** The helper a Kotlin caller passes to a decompiled composable: a stand-in for [currentComposer]. */
@Composable
fun bridgeComposer(): ActiveComposer = ActiveComposer.of(currentComposer)

fun color(packed: Long): Color = Color(packed.toULong())

fun packed(color: Color): Long = color.value.toLong()

/** Color(0xAARRGGBB) as the packed Long. */
fun argb(argb: Long): Long = packed(Color(argb))

fun red(packed: Long): Float = color(packed).red

fun green(packed: Long): Float = color(packed).green

fun blue(packed: Long): Float = color(packed).blue

fun alpha(packed: Long): Float = color(packed).alpha

fun withAlpha(packed: Long, alpha: Float): Long = packed(color(packed).copy(alpha = alpha))

val unspecifiedColor: Long = packed(Color.Unspecified)

fun sp(value: Float): Long = (1L shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)

fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF00000000L) {
        1L shl 32 -> value.sp
        2L shl 32 -> value.em
        else -> TextUnit.Unspecified
    }
}

fun offset(packed: Long): Offset = Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

fun packedSize(size: Size): Long =
    (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xFFFFFFFFL)

fun minDimension(packedSize: Long): Float =
    Size(Float.fromBits((packedSize shr 32).toInt()), Float.fromBits(packedSize.toInt())).minDimension

fun textAlign(value: Int): TextAlign = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    6 -> TextAlign.End
    else -> TextAlign.Unspecified
}

fun textOverflow(value: Int): TextOverflow = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}

/** A Text's look from the decompiled Text arguments; unset values are Unspecified or null. */
fun textStyle(
    color: Long, fontSize: Long, italic: Boolean, fontWeight: FontWeight?, fontFamily: FontFamily?,
    letterSpacing: Long, decoration: TextDecoration?, align: Int, lineHeight: Long,
): TextStyle = TextStyle(
    color = color(color), fontSize = textUnit(fontSize), fontStyle = if (italic) FontStyle.Italic else null,
    fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = textUnit(letterSpacing),
    textDecoration = decoration, textAlign = textAlign(align), lineHeight = textUnit(lineHeight),
)

// Modifiers (Dp as Float)

fun size(m: Modifier, size: Float): Modifier = m.size(size.dp)

fun size(m: Modifier, width: Float, height: Float): Modifier = m.size(width.dp, height.dp)

fun width(m: Modifier, width: Float): Modifier = m.width(width.dp)

fun height(m: Modifier, height: Float): Modifier = m.height(height.dp)

fun fillMaxSize(m: Modifier, fraction: Float): Modifier = m.fillMaxSize(fraction)

fun fillMaxWidth(m: Modifier, fraction: Float): Modifier = m.fillMaxWidth(fraction)

fun fillMaxHeight(m: Modifier, fraction: Float): Modifier = m.fillMaxHeight(fraction)

fun padding(m: Modifier, all: Float): Modifier = m.padding(all.dp)

fun padding(m: Modifier, horizontal: Float, vertical: Float): Modifier = m.padding(horizontal.dp, vertical.dp)

fun padding(m: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    m.padding(start.dp, top.dp, end.dp, bottom.dp)

fun offset(m: Modifier, x: Float, y: Float): Modifier = m.offset(x.dp, y.dp)

fun clip(m: Modifier, shape: Shape): Modifier = m.clip(shape)

fun background(m: Modifier, color: Long, shape: Shape): Modifier = m.background(color(color), shape)

fun align(scope: BoxScope, m: Modifier, alignment: Alignment): Modifier = with(scope) { m.align(alignment) }

fun clickable(m: Modifier, source: MutableInteractionSource?, indication: Indication?, enabled: Boolean, onClick: () -> Unit): Modifier =
    m.clickable(source, indication, enabled, onClick = onClick)

fun clickable(m: Modifier, enabled: Boolean, onClick: () -> Unit): Modifier = m.clickable(enabled, onClick = onClick)

fun interactionSource(): MutableInteractionSource = MutableInteractionSource()

/** Arrangement.spacedBy(space) whose free space goes where align(free space, layout direction) says. */
fun spacedHorizontally(space: Float, align: (Any?, Any?) -> Any?): Arrangement.Horizontal =
    Arrangement.spacedBy(space.dp, object : Alignment.Horizontal {
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int = align(space, layoutDirection) as Int
    })

fun spacedVertically(space: Float, align: (Any?, Any?) -> Any?): Arrangement.Vertical =
    Arrangement.spacedBy(space.dp, object : Alignment.Vertical {
        override fun align(size: Int, space: Int): Int = align(space, LayoutDirection.Ltr) as Int
    })

fun roundedCorners(radius: Float): Shape = RoundedCornerShape(radius.dp)

// Drawing

fun strokeCap(cap: Int): StrokeCap = if (cap == 1) StrokeCap.Round else if (cap == 2) StrokeCap.Square else StrokeCap.Butt

fun stroke(width: Float, miter: Float, cap: Int, join: Int, pathEffect: PathEffect?): Stroke = Stroke(
    width, miter, strokeCap(cap), if (join == 1) StrokeJoin.Round else if (join == 2) StrokeJoin.Bevel else StrokeJoin.Miter, pathEffect,
)

fun size(scope: DrawScope): Long = packedSize(scope.size)

fun drawCircle(scope: DrawScope, color: Long, radius: Float, center: Long, style: DrawStyle?) =
    scope.drawCircle(color(color), radius, offset(center), style = style ?: Fill)

// Animation and state

fun tween(durationMillis: Int, delayMillis: Int, easing: Easing?): TweenSpec<Float> =
    tween(durationMillis, delayMillis, easing ?: FastOutSlowInEasing)

fun infiniteRepeatable(animation: Any?, repeatMode: RepeatMode): InfiniteRepeatableSpec<Float> =
    infiniteRepeatable(animation as DurationBasedAnimationSpec<Float>, repeatMode)

@Composable
fun collect(flow: StateFlow<Any?>): State<Any?> = flow.collectAsState()

fun toArgb(packed: Long): Int = color(packed).toArgb()

fun drawLine(scope: DrawScope, color: Long, start: Long, end: Long, width: Float, cap: Int, pathEffect: PathEffect?) =
    scope.drawLine(color(color), offset(start), offset(end), width, strokeCap(cap), pathEffect)

fun drawRect(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?) =
    scope.drawRect(color(color), offset(topLeft), size(size), alpha, style ?: Fill)

fun size(packed: Long): Size = Size(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

fun maxWidth(scope: BoxWithConstraintsScope): Float = scope.maxWidth.value

fun maxHeight(scope: BoxWithConstraintsScope): Float = scope.maxHeight.value

fun drawPath(scope: DrawScope, path: Path, color: Long, style: DrawStyle?) = scope.drawPath(path, color(color), style = style ?: Fill)

// Vectors

fun vectorBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, autoMirror: Boolean) =
    ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight, autoMirror = autoMirror)

fun addPath(builder: ImageVector.Builder, nodes: List<PathNode>, fill: Brush?) {
    builder.addPath(nodes, fill = fill)
}

fun solidColor(color: Long): Brush = SolidColor(color(color))

// Composables

@Composable
fun text(
    text: String, modifier: Modifier, style: TextStyle, overflow: Int, softWrap: Boolean, maxLines: Int,
    minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
) = Text(
    text, modifier, overflow = textOverflow(overflow), softWrap = softWrap, maxLines = maxLines,
    minLines = minLines, onTextLayout = onTextLayout, style = LocalTextStyle.current.merge(style),
)

@Composable
fun icon(vector: ImageVector, description: String?, modifier: Modifier, tint: Long, defaultTint: Boolean) =
    Icon(vector, description, modifier, if (defaultTint) LocalContentColor.current else color(tint))

@Composable
fun icon(painter: Painter, description: String?, modifier: Modifier, tint: Long, defaultTint: Boolean) =
    Icon(painter, description, modifier, if (defaultTint) LocalContentColor.current else color(tint))

@Composable
fun surface(
    modifier: Modifier, shape: Shape, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
    border: BorderStroke?, content: @Composable () -> Unit,
) = Surface(
    modifier, shape, color(color), if (contentColor == unspecifiedColor) contentColorFor(color(color)) else color(contentColor),
    tonalElevation.dp, shadowElevation.dp, border, content,
)

@Composable
fun buttonColors(container: Long, content: Long): ButtonColors = ButtonDefaults.buttonColors(color(container), color(content))

@Composable
fun alertDialog(
    onDismissRequest: () -> Unit, confirmButton: @Composable () -> Unit, modifier: Modifier, dismissButton: (@Composable () -> Unit)?,
    icon: (@Composable () -> Unit)?, title: (@Composable () -> Unit)?, text: (@Composable () -> Unit)?, shape: Shape?,
    colors: LongArray, properties: DialogProperties?,
) = AlertDialog(
    onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape ?: AlertDialogDefaults.shape,
    orDefault(colors[0]) { AlertDialogDefaults.containerColor }, orDefault(colors[1]) { AlertDialogDefaults.iconContentColor },
    orDefault(colors[2]) { AlertDialogDefaults.titleContentColor }, orDefault(colors[3]) { AlertDialogDefaults.textContentColor },
    properties = properties ?: DialogProperties(),
)

@Composable
private inline fun orDefault(packed: Long, default: @Composable () -> Color): Color =
    if (packed == unspecifiedColor) default() else color(packed)

fun onPrimary(scheme: ColorScheme): Long = packed(scheme.onPrimary)

fun chipColors(c: LongArray): ChipColors =
    ChipColors(color(c[0]), color(c[1]), color(c[2]), color(c[3]), color(c[4]), color(c[5]), color(c[6]), color(c[7]))

fun chipColorValues(c: ChipColors): LongArray = longArrayOf(
    packed(c.containerColor), packed(c.labelColor), packed(c.leadingIconContentColor), packed(c.trailingIconContentColor),
    packed(c.disabledContainerColor), packed(c.disabledLabelColor), packed(c.disabledLeadingIconContentColor),
    packed(c.disabledTrailingIconContentColor),
)
