package com.eltatec.app.launcher

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/** What an activity shows: its texts (Compose semantics tree) and its pixels (a PNG); taps on its texts. */
object Screen {
    private fun roots(v: View, out: MutableList<ViewRootForTest>) {
        if (v is ViewRootForTest) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i), out)
    }

    private fun nodes(n: SemanticsNode, out: MutableList<SemanticsNode>) {
        out += n
        n.children.forEach { nodes(it, out) }
    }

    /** Every node of every Compose root under the activity's window and its shown dialogs' (unmerged tree, depth first). */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val rs = mutableListOf<ViewRootForTest>(); roots(activity.window.decorView, rs)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d -> d.window?.let { roots(it.decorView, rs) } }
        val found = mutableListOf<SemanticsNode>(); rs.forEach { nodes(it.semanticsOwner.unmergedRootSemanticsNode, found) }
        return found
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Texts of every Compose root under the activity's window and its dialogs (unmerged tree, depth first). */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.texts() }

    /** Clicks the innermost clickable node around [text] (else around an icon described so), then idles the main looper. */
    fun tap(activity: Activity, text: String) {
        val all = nodes(activity)
        var hit: SemanticsNode? = all.firstOrNull { text in it.texts() }
            ?: all.firstOrNull { text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            ?: error("no \"$text\" on screen: ${texts(activity)}")
        while (hit != null && hit.config.getOrNull(SemanticsActions.OnClick) == null) hit = hit.parent
        checkNotNull(hit) { "\"$text\" is not clickable" }.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** Idles the main looper, its clock included (frames and delays), until [done] or 10 s; fails on the timeout. */
    fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000L
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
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
