package com.eltatec.app.launcher

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowView
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * What an activity shows: its texts (Compose semantics tree of its window, dialogs and popups) and its pixels (a PNG);
 * taps on its texts, text typed into its fields; the clocks moved and a start's step list run ([run]).
 */
object Screen {
    private fun roots(v: View, out: MutableList<ViewRootForTest>) {
        if (v is ViewRootForTest) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i), out)
    }

    private fun nodes(n: SemanticsNode, out: MutableList<SemanticsNode>) {
        out += n
        n.children.forEach { nodes(it, out) }
    }

    private tailrec fun belongs(c: Context?, activity: Activity): Boolean =
        c === activity || (c is ContextWrapper && belongs(c.baseContext, activity))

    /**
     * The activity's window, then the windows of its dialogs and popups as the window manager added them (bottom to
     * top): a popup menu is a window of its own.
     */
    private fun windows(activity: Activity): List<View> {
        val decor = activity.window.decorView
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        val views = ReflectionHelpers.getField<List<View>>(global, "mViews").toList()
        return listOf(decor) + views.filter { it !== decor && it.isAttachedToWindow && belongs(it.context, activity) }
    }

    /** Every node of every Compose root of [windows] (unmerged tree, depth first), bottom window first. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val rs = mutableListOf<ViewRootForTest>(); windows(activity).forEach { roots(it, rs) }
        val found = mutableListOf<SemanticsNode>(); rs.forEach { nodes(it.semanticsOwner.unmergedRootSemanticsNode, found) }
        return found
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun SemanticsNode.names() = texts() + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /**
     * 2 when it is placed inside its window, 0 when it is placed wholly outside (a closed drawer's entries, rows
     * scrolled away), 1 when it has no place yet.
     */
    private fun SemanticsNode.shown(): Int {
        val b = boundsInRoot
        val w = (root as? ViewRootForTest)?.view?.rootView ?: return 1
        if (!layoutInfo.isPlaced || size.width == 0 || size.height == 0) return 1
        return if (b.right > 0f && b.bottom > 0f && b.left < w.width && b.top < w.height) 2 else 0
    }

    /**
     * The node named [name] (its text, description or field text; else one whose name holds it) among [candidates]
     * that the user sees on top: the most shown ([shown]), in the topmost window, drawn last. With native graphics (the
     * starts) the windows are drawn first, off screen, which brings their layers' offsets (a drawer's) up to date.
     */
    private fun find(activity: Activity, name: String, candidates: (SemanticsNode) -> List<String>): SemanticsNode {
        if (ShadowView.useRealGraphics()) {
            windows(activity).forEach { w -> Picture().apply { w.draw(beginRecording(maxOf(w.width, 1), maxOf(w.height, 1))); endRecording() } }
        }
        val all = nodes(activity)
        // "TEXT#N": the N-th of the nodes named TEXT (tree order: top to bottom), where a screen repeats a text.
        Regex("(.+)#(\\d+)").matchEntire(name)?.takeIf { all.none { name in candidates(it) } }?.let { m ->
            return all.filter { m.groupValues[1] in candidates(it) }.getOrNull(m.groupValues[2].toInt() - 1) ?: error("no \"$name\" on screen: ${texts(activity)}")
        }
        val named = all.filter { name in candidates(it) }.ifEmpty { all.filter { n -> candidates(n).any { name in it } } }
        check(named.isNotEmpty()) { "no \"$name\" on screen: ${texts(activity)}" }
        val best = named.maxOf { it.shown() }
        return named.last { it.shown() == best }
    }

    /** Texts of every Compose root under the activity's window, its dialogs and popups (unmerged tree, depth first). */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.texts() }

    /**
     * Clicks the innermost clickable node around [text] (else around an icon described so) that the user sees on top,
     * or the switch beside it, then lets its frames run (a tenth of a second of the looper's clock; with the choreographer paused, as the starts
     * have it, an open menu or an endless animation does not hold it).
     */
    fun tap(activity: Activity, text: String) {
        val label = find(activity, text) { it.names() }
        var hit: SemanticsNode? = label
        while (hit != null && hit.config.getOrNull(SemanticsActions.OnClick) == null) hit = hit.parent
        // A label that nothing around makes clickable, beside a switch: the switch on its line, to its right.
        fun SemanticsNode.box() = Rect(positionInRoot, size.toSize())
        if (hit == null) hit = nodes(activity).firstOrNull { n -> val b = n.box(); val l = label.box()
            n.root === label.root && SemanticsProperties.ToggleableState in n.config && SemanticsActions.OnClick in n.config &&
                b.left >= l.right && b.top < l.bottom && b.bottom > l.top }
        // A disabled control does nothing, as for a user.
        checkNotNull(hit) { "\"$text\" is not clickable" }.takeIf { SemanticsProperties.Disabled !in it.config }?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    /** A finger on [view] at [points] (its pixels): down at the first, moved through the others, up at the last, 16 ms apart. */
    private fun touch(view: View, points: List<Offset>) {
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { i, p ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p.x, p.y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
                .also { view.dispatchTouchEvent(it) }.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    /** Taps the point [x], [y] of the activity's window (its pixels, those of the start's PNG): what is drawn there gets the touch. */
    fun point(activity: Activity, x: Float, y: Float) = touch(activity.window.decorView, listOf(Offset(x, y), Offset(x, y)))

    /**
     * Drags along [text] (as [tap] finds it) as a finger does: put down a finger's width (28 dp) in from its start,
     * slid to its end in ten moves, lifted there (a slider under it follows: "Slide to unlock").
     */
    fun drag(activity: Activity, text: String) {
        val node = find(activity, text) { it.names() }
        val b = node.boundsInRoot
        val from = Offset(b.left + 28f * activity.resources.displayMetrics.density, b.center.y)
        val to = Offset(b.right - 1f, b.center.y)
        touch((node.root as ViewRootForTest).view, (0..10).map { lerp(from, to, it / 10f) } + to)
    }

    /**
     * Types [text] into the field named [label] (its label, placeholder or present text; an empty [label]: the field on
     * top), as the keyboard does: the field's whole text becomes [text].
     */
    fun type(activity: Activity, label: String, text: String) {
        val fields = { n: SemanticsNode -> if (n.config.getOrNull(SemanticsActions.SetText) == null) emptyList() else
            listOf("") + mutableListOf<SemanticsNode>().also { nodes(n, it) }.flatMap { it.names() } }
        find(activity, label, fields).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    /** Called every tenth of a second as [advance] moves the clocks: a start prints what the app speaks there. */
    var onTick: () -> Unit = {}

    /**
     * Moves the main looper's clock (the step clock) and real time together by [ms], running what falls due (frames,
     * delays, work off the main thread): real time sleeps until it has moved as far as the step clock, its running time
     * included, so the two agree.
     */
    fun advance(ms: Long) {
        var left = ms
        while (left > 0) {
            val d = minOf(left, 100L)
            val t0 = System.nanoTime()
            for (i in 1..5) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(d / 5))
                ((t0 + i * d / 5 * 1_000_000L - System.nanoTime()) / 1_000_000L).takeIf { it > 0 }?.let { Thread.sleep(it) }
            }
            left -= d
            onTick()
        }
    }

    /**
     * Moves the step clock, and with it every clock the app reads, on [minutes] minutes, a minute at a time without the
     * real time: each minute what falls due runs once (the app's polls and delays; frames only then), with 50 ms of
     * both clocks for it.
     */
    fun jump(minutes: Int) = repeat(minutes) {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        advance(50L)
    }

    /** The activity a step acts on, given the one the run began with: a start's host makes it its latest (after a restart). */
    var current: (Activity) -> Activity = { it }

    /** Idles the main looper, its clock included (frames and delays), until [done] or 10 s; fails on the timeout. */
    fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000L
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * Lets what a step changed settle, with both clocks moving: at least a second (what the screen polls each second
     * shows), then until its texts stayed the same for a second, at most [maxMs].
     */
    fun settle(activity: Activity, maxMs: Long = 6_000L) {
        var last = texts(activity)
        var same = 0L
        var spent = 0L
        while (spent < maxMs && (spent < 1_000L || same < 1_000L)) {
            advance(200L)
            spent += 200L
            val now = texts(activity)
            if (now == last) same += 200L else { same = 0L; last = now }
        }
    }

    private val engines = ArrayList<TextToSpeech>()
    private val said = ArrayList<Int>()

    /**
     * The lines the app's text-to-speech engines spoke since the last call. Each new engine is told it is ready, as the
     * device's speech service does once it is bound (Robolectric's never does).
     */
    fun spoken(): List<String> {
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.takeIf { e -> engines.none { it === e } }?.let {
            engines += it; said += 0
            shadowOf(it).onInitListener?.onInit(TextToSpeech.SUCCESS)
        }
        return engines.indices.flatMap { i ->
            val lines = shadowOf(engines[i]).spokenTextList
            lines.drop(said[i]).also { said[i] = lines.size }
        }
    }

    private var lastFix: Location? = null

    /**
     * Feeds one GPS fix through the location manager as the receiver gives it: its time, its age on the device's
     * clock, its speed and (after a move) its bearing; then moves the clocks on by [intervalMs], the app's interval.
     */
    fun fix(activity: Activity, lat: Double, lon: Double, kmh: Double, intervalMs: Long = 1_000L) {
        val loc = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; speed = (kmh / 3.6).toFloat(); accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            lastFix?.takeIf { it.distanceTo(this) >= 1f }?.let { bearing = it.bearingTo(this).let { b -> if (b < 0) b + 360f else b } }
        }
        lastFix = loc
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(loc)
        advance(intervalMs)
    }

    /**
     * Runs a start's steps in order, each "kind:argument", separated by ';', and lets each settle before the next:
     * `tap:TEXT`, `type:LABEL=TEXT`, `pick:MENU=ITEM` (opens the drop-down menu MENU and picks ITEM), `back`,
     * `wait:SECONDS` (both clocks move on), `jump:MINUTES` ([jump]), `fix:LAT,LON,KMH` (one GPS fix, a second apart),
     * `drag:TEXT` ([drag]), `point:X,Y` ([point]), and the start's own [kinds] (which may also replace these). [log]
     * gets each step as it runs.
     */
    fun run(first: Activity, steps: String, kinds: Map<String, (String) -> Unit> = emptyMap(), log: (String) -> Unit = {}) {
        for (step in steps.split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val activity = current(first)
            val kind = step.substringBefore(':').trim()
            val arg = step.substringAfter(':', "").trim()
            log(step)
            kinds[kind]?.let { it(arg); continue }
            when (kind) {
                "tap" -> { tap(activity, arg); settle(activity) }
                "type" -> { type(activity, arg.substringBefore('='), arg.substringAfter('=')); settle(activity) }
                "pick" -> { tap(activity, arg.substringBefore('=')); settle(activity); tap(activity, arg.substringAfter('=')); settle(activity) }
                "back" -> { (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed(); settle(activity) }
                "wait" -> advance((arg.toDouble() * 1000).toLong())
                "jump" -> { jump(arg.toInt()); settle(activity) }
                "fix" -> arg.split(',').map { it.trim().toDouble() }.let { (lat, lon, kmh) -> fix(activity, lat, lon, kmh) }
                "drag" -> { drag(activity, arg); settle(activity) }
                "point" -> arg.split(',').map { it.trim().toFloat() }.let { (x, y) -> point(activity, x, y); settle(activity) }
                else -> error("unknown step \"$step\" (tap, type, pick, back, wait, jump, fix, drag, point${kinds.keys.joinToString("") { ", $it" }})")
            }
        }
    }

    /** Draws the window's decor view into a bitmap (software canvas). Needs @GraphicsMode(NATIVE). */
    fun capture(activity: Activity): Bitmap {
        val v = activity.window.decorView
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        return bmp
    }

    fun writePng(bmp: Bitmap, file: File): File {
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { check(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) { "PNG encoding failed" } }
        return file
    }

    fun distinctColours(bmp: Bitmap): Int {
        val px = IntArray(bmp.width * bmp.height)
        bmp.getPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        return px.toHashSet().size
    }
}
