/*
 * Hosts screens and gauges in a ComponentActivity through the bridge helpers (bridgeComposer,
 * ModifierCompanion, BoxScope, ActionCallback) and checks them two ways. One is semantic text,
 * gathered by walking every compose root under the decor view. The other is text drawn onto a
 * bitmap canvas, read back from the canvas shadow's history. Clicks go through semantic OnClick
 * actions or Screen.tap. Every activity that show creates is torn down after each test, and tests
 * that change AppSettings or RouteSnapshot restore them in finally.
 */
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.RouteSnapshot
import com.eltatec.app.engine.NearbyPoi
import com.eltatec.app.engine.NearbyPois
import com.eltatec.app.launcher.Screen
import com.eltatec.app.ui.components.CamaroIrocGaugeKt
import com.eltatec.app.ui.components.KittGauge
import com.eltatec.app.ui.components.SciFiHudGauge
import com.eltatec.app.ui.components.NavigationGaugeKt
import com.eltatec.app.ui.screens.NearbyPoiScreenKt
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import unnamed.ActionCallback
import unnamed.BoxScope
import unnamed.ColorAlphaUtils
import unnamed.ModifierCompanion
import unnamed.bridgeComposer

/** The decompiled composables, called from a Kotlin screen through the bridge (stubs/unnamed). */
@RunWith(RobolectricTestRunner::class)
class BridgedComposablesTest {
    /**
     * Each controller is kept so that closeActivities can pause, stop and destroy it after the
     * test; without this, activities would outlive their test.
     */
    private val shown = mutableListOf<ActivityController<ComponentActivity>>()

    private fun show(content: @Composable () -> Unit): ComponentActivity {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { shown += it }
        controller.get().setContent(content = content)
        // Idling runs the first composition, so the semantics and layout exist when show returns.
        ShadowLooper.idleMainLooper()
        return controller.get()
    }

    @After
    fun closeActivities() = shown.forEach { it.pause().stop().destroy() }

    /**
     * Walks depth-first through the unmerged semantics tree of each ViewRootForTest found anywhere
     * under the decor view. In the unmerged tree, texts inside clickable parents stay separate
     * nodes.
     */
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

    /**
     * The Text property is a list of annotated strings. Nodes without it give an empty list, and
     * the result is every plain string in tree order.
     */
    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun signAndTollPanelShowTheirValues() {
        val activity = show {
            Column {
                SpeedLimitSignKt.SpeedLimitSign(90, false, true, ModifierCompanion.INSTANCE, bridgeComposer(), 0, 0)
                // The panel is given 1500 and is expected to show 1.5 km. The assertion formats
                // 1.5f with the same "%.1f km" pattern, so the decimal separator follows the
                // default locale on both sides.
                Box { TollPanelKt.TollPanel_FJfuzF0(BoxScope(this), 1500, true, true, 0f, bridgeComposer(), 0, 8) }
            }
        }
        val shown = texts(activity)
        assertTrue(shown.toString(), "90" in shown)
        assertTrue(shown.toString(), String.format("%.1f km", 1.5f) in shown)
    }

    /** The texts a composable draws on its canvas. */
    private fun drawnTexts(content: @Composable () -> Unit): List<String> {
        val view = show(content).window.decorView
        // Moves the looper clock on by 100 ms so delayed frame work runs before the draw.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The bitmap matches the laid-out decor view. Drawing into it records each drawText call
        // in the canvas shadow.
        val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        return shadowOf(canvas).let { c -> (0 until c.textHistoryCount).map { c.getDrawnTextEvent(it).text } }
    }

    @Test
    fun irocGaugeDrawsTheSpeedAndLimitItWasGiven() {
        val drawn = drawnTexts {
            Box(Modifier.size(400.dp, 200.dp)) {
                // A speed of 95 and a limit of 90 must both appear among the drawn strings.
                CamaroIrocGaugeKt.CamaroIrocGauge_lVb_Clg(95f, 90, ColorAlphaUtils.White, 80f, 12f, "FR", true, ModifierCompanion.INSTANCE,
                    bridgeComposer(), 0, 0)
            }
        }
        assertTrue(drawn.toString(), drawn.containsAll(listOf("95", "90")))
    }

    @Test
    fun gaugesDrawTheSpeedInTheUnitTheyName() {
        AppSettings.setUnitSystem(AppSettings.UnitSystem.IMPERIAL)
        // Frames come as the clock advances, not at each vsync request: KITT's scanner never ends.
        ShadowChoreographer.setPaused(true)
        try {
            // 76 km/h is 47 mph.
            val iroc = drawnTexts { Box(Modifier.size(200.dp, 400.dp)) {
                CamaroIrocGaugeKt.CamaroIrocGauge_lVb_Clg(76f, null, ColorAlphaUtils.White, 0f, 0f, "FR", true, ModifierCompanion.INSTANCE, bridgeComposer(), 0, 0)
            } }
            // Requiring that "76" is absent shows the gauge draws only the converted value: 76 ×
            // 0.621 ≈ 47.2, shown as 47.
            assertTrue(iroc.toString(), iroc.containsAll(listOf("47", "MPH")) && "76" !in iroc)
            val kitt = drawnTexts { Box(Modifier.size(400.dp)) { KittGauge(76f, null, Color.White) } }
            // KITT draws the number and the unit as a single string joined by two spaces.
            assertTrue(kitt.toString(), "47  MPH" in kitt)
            val hud = drawnTexts { Box(Modifier.size(400.dp)) { SciFiHudGauge(76f, null, Color.White) } }
            assertTrue(hud.toString(), hud.containsAll(listOf("47", "MPH")) && "76" !in hud)
        } finally {
            // Metric and the unpaused choreographer are restored even on failure, since both
            // settings are process-wide.
            AppSettings.setUnitSystem(AppSettings.UnitSystem.METRIC)
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun navigationGaugeShowsSpeedRouteProgressAndDestination() {
        // RouteSnapshot is global, so it is cleared in finally.
        RouteSnapshot.update(10, 30, "Reims", null)
        try {
            val activity = show {
                Box(Modifier.size(400.dp)) {
                    NavigationGaugeKt.NavigationGauge_IkByU14(87.9f, 90, ColorAlphaUtils.White, 120f, 0f, 0f, "FR", true,
                        ModifierCompanion.INSTANCE, bridgeComposer(), 0, 48)
                }
            }
            // The speed 87.9 must appear as "87": the fraction is dropped, not rounded up to 88.
            assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("87", "75 %", "Reims", "tout droit")))
        } finally {
            RouteSnapshot.clear()
        }
    }

    @Test
    fun nearbyListOpensAFuelStationsSheet() {
        AppSettings.init(RuntimeEnvironment.getApplication())
        // Station info on and a non-electric vehicle, so tapping a fuel station opens its sheet
        // with the fuel navigation action.
        AppSettings.setShowStationInfo(true)
        AppSettings.setElectricVehicle(false)
        var closed = 0
        val pois = NearbyPois(fuel = listOf(NearbyPoi("Total Reims", 300, 49.25, 4.03)), parking = listOf(NearbyPoi("Parking Erlon", 1200)))
        val activity = show { NearbyPoiScreenKt.NearbyPoiScreen(pois, ActionCallback { closed++ }, bridgeComposer(), 0) }
        // 300 stays in metres, while 1200 becomes 1.2 km, formatted the same locale-dependent way.
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Total Reims", "300 m", "Parking Erlon", String.format("%.1f km", 1.2f))))
        Screen.tap(activity, "Total Reims")
        assertTrue(Screen.texts(activity).toString(), AppSettings.label("poi_fuel_navigate") in Screen.texts(activity))
        Screen.tap(activity, AppSettings.label("info_close"))
        // After the sheet closes, only the list row still shows the station name.
        assertEquals(1, Screen.texts(activity).count { it == "Total Reims" })
        Screen.tap(activity, AppSettings.label("close"))
        // Only the list's own close button reaches the callback, exactly once.
        assertEquals(1, closed)
    }

    @Test
    fun restAlertButtonCallsOnDismiss() {
        var dismissed = 0
        val activity = show { RestAlertModalKt.RestAlertModal(ActionCallback { dismissed++ }, bridgeComposer(), 0) }
        val clickable = nodes(activity).filter { SemanticsActions.OnClick in it.config }
        // Tapping the first clickable node that is not a Button must leave the dismiss count at
        // zero.
        clickable.first { it.config.getOrNull(SemanticsProperties.Role) != Role.Button }
            .config[SemanticsActions.OnClick].action!!()
        assertEquals(0, dismissed)
        // Exactly one Button must exist, and only it dismisses.
        clickable.single { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
            .config[SemanticsActions.OnClick].action!!()
        // Idling lets the click's effects run before the count is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(1, dismissed)
    }
}
