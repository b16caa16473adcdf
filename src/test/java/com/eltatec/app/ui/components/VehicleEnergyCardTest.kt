/*
 * Shows VehicleEnergyCard in an activity and fills in tank capacity and consumption through its
 * fields' SetText actions. It then records a fuel fill and checks the card's remaining level and
 * range, plus EnergyAutonomyEngine's estimate. The stats button must call its callback exactly
 * once. VehicleEnergyStore and AppSettings are process-wide, so the store is reset before use.
 */
package com.eltatec.app.ui.components

import androidx.activity.ComponentActivity
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.vehicle.EnergyAutonomyEngine
import com.eltatec.app.data.vehicle.FuelKind
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import com.eltatec.app.launcher.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.ActionCallback
import unnamed.bridgeComposer

@RunWith(RobolectricTestRunner::class)
class VehicleEnergyCardTest {
    /**
     * Returns the first ViewRootForTest in depth-first order, or null if the tree has none.
     */
    private fun composeRoot(v: View): ViewRootForTest? =
        v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /** The card's field labelled [label]. */
    private fun field(activity: ComponentActivity, label: String): SemanticsNode {
        // Flattens the unmerged tree, each node before its children.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val nodes = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
        val labelNode = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        // The label's text node is not itself editable, so ancestors are climbed to the first that
        // accepts SetText. This throws if none does.
        return generateSequence(labelNode) { it.parent }.first { it.config.getOrNull(SemanticsActions.SetText) != null }
    }

    /** Types [text] into the card's field labelled [label]. */
    private fun type(activity: ComponentActivity, label: String, text: String) {
        // SetText replaces the whole text, so a caller that mimics typing passes the full new
        // content.
        field(activity, label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Idling lets the store and the card recompose before the next read.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun fieldsSetTheTankAndAFillRaisesLevelAndRange() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        VehicleEnergyStore.init(activity)
        VehicleEnergyStore.reset()
        VehicleEnergyStore.setKind(FuelKind.GASOLINE)
        AppSettings.init(activity)
        AppSettings.setLanguage(AppSettings.Language.FR)
        AppSettings.vehicleType = AppSettings.VehicleType.CAR
        var stats = 0
        activity.setContent {
            VehicleEnergyCardKt.VehicleEnergyCard(null, ActionCallback { stats++ }, ActionCallback { }, bridgeComposer(), 0, 0)
        }
        ShadowLooper.idleMainLooper()
        // Key by key, as the keyboard adds each key to the field's text.
        type(activity, AppSettings.label("vehicle_tank_capacity_l"), "5")
        // The field's current text is read back and "0" is appended, so "5" becomes "50". This
        // checks that the partial entry survives recomposition.
        val typed = field(activity, AppSettings.label("vehicle_tank_capacity_l")).config[SemanticsProperties.EditableText].text
        type(activity, AppSettings.label("vehicle_tank_capacity_l"), typed + "0")
        type(activity, AppSettings.label("vehicle_cons_l_100"), "5")
        // Tank 50 L and 5 L/100 km, both read back from the store.
        assertEquals(50f, VehicleEnergyStore.config.tankCapacityL!!, 0.001f)
        assertEquals(5f, VehicleEnergyStore.config.consLitersPer100!!, 0.001f)

        VehicleEnergyStore.recordFuelFill(42f, 1000f)
        ShadowLooper.idleMainLooper()
        val texts = Screen.texts(activity)
        // After the fill, the level is the full 50 L tank. At 5 L/100 km that gives 50 / 5 × 100 =
        // 1000 km of range.
        assertTrue(texts.toString(), "50.0 L restants" in texts)
        assertTrue(texts.toString(), "~1000 km" in texts)
        assertEquals(1000f, EnergyAutonomyEngine.estimatedRangeKm()!!, 0.01f)
        // The stats button is the first ActionCallback; the second is never counted.
        Screen.tap(activity, AppSettings.label("energy_stats_open_btn"))
        assertEquals(1, stats)
        VehicleEnergyStore.reset()
    }
}
