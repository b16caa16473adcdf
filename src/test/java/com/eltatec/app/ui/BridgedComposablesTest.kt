package com.eltatec.app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import com.eltatec.app.ui.components.CamaroIrocGaugeKt
import com.eltatec.app.ui.screens.RestAlertModalKt
import com.eltatec.app.ui.screens.SpeedLimitSignKt
import com.eltatec.app.ui.screens.TollPanelKt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import unnamed.ActionCallback
import unnamed.BoxScope
import unnamed.ColorAlphaUtils
import unnamed.ModifierCompanion
import unnamed.bridgeComposer

/** The decompiled composables, called from a Kotlin screen through the bridge (stubs/unnamed). */
@RunWith(RobolectricTestRunner::class)
class BridgedComposablesTest {
    private val shown = mutableListOf<ActivityController<ComponentActivity>>()

    private fun show(content: @Composable () -> Unit): ComponentActivity {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { shown += it }
        controller.get().setContent(content = content)
        ShadowLooper.idleMainLooper()
        return controller.get()
    }

    @After
    fun closeActivities() = shown.forEach { it.pause().stop().destroy() }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        fun roots(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i))
        }
        roots(activity.window.decorView)
        return out
    }

    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun signAndTollPanelShowTheirValues() {
        val activity = show {
            Column {
                SpeedLimitSignKt.SpeedLimitSign(90, false, true, ModifierCompanion.f, bridgeComposer(), 0, 0)
                Box { TollPanelKt.TollPanel_FJfuzF0(BoxScope(this), 1500, true, true, 0f, bridgeComposer(), 0, 8) }
            }
        }
        val shown = texts(activity)
        assertTrue(shown.toString(), "90" in shown)
        assertTrue(shown.toString(), String.format("%.1f km", 1.5f) in shown)
    }

    @Test
    fun irocGaugeDrawsTheSpeedAndLimitItWasGiven() {
        val activity = show {
            Box(Modifier.size(400.dp, 200.dp)) {
                CamaroIrocGaugeKt.CamaroIrocGauge_lVb_Clg(95f, 90, ColorAlphaUtils.c, 80f, 12f, "FR", true, ModifierCompanion.f,
                    bridgeComposer(), 0, 0)
            }
        }
        val view = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        val drawn = shadowOf(canvas).let { c -> (0 until c.textHistoryCount).map { c.getDrawnTextEvent(it).text } }
        assertTrue(drawn.toString(), drawn.containsAll(listOf("95", "90")))
    }

    @Test
    fun restAlertButtonCallsOnDismiss() {
        var dismissed = 0
        val activity = show { RestAlertModalKt.RestAlertModal(ActionCallback { dismissed++ }, bridgeComposer(), 0) }
        val clickable = nodes(activity).filter { SemanticsActions.OnClick in it.config }
        clickable.first { it.config.getOrNull(SemanticsProperties.Role) != Role.Button }
            .config[SemanticsActions.OnClick].action!!()
        assertEquals(0, dismissed)
        clickable.single { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
            .config[SemanticsActions.OnClick].action!!()
        ShadowLooper.idleMainLooper()
        assertEquals(1, dismissed)
    }
}
