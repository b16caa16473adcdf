/*
 * Records two trips through the dashboard's trip recorder, opens the trip history by intent and
 * checks the list order, the newest trip's map, its share text and its AI analysis. The recorder
 * writes to TripDatabase, which is emptied first. AiRig provides the AI server, and the test reads
 * the prompts that server received. mapView() finds the trip map by searching the view tree depth
 * first.
 */
package com.eltatec.app.ui.screens

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.eltatec.app.MainActivity
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.OfflinePackManager
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.data.ai.AiKeyStore
import com.eltatec.app.data.ai.AiRig
import com.eltatec.app.launcher.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.MapTileIndex
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The trip history the dashboard opens: the recorded trips, a trip's map, its share and its AI analysis. */
@RunWith(RobolectricTestRunner::class)
class TripHistoryTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun mapView(v: View): MapView? =
        v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { mapView(g.getChildAt(it)) } }

    @Test
    fun recordedTripsAreListedNewestFirstAndOpenTheirMapShareAndAnalysis() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppSettings.init(app)
        AppSettings.betaInvitationShown = true
        // Off while recording, so the trip tagger asks nothing.
        AppSettings.setAiAssistantEnabled(false)
        // Empties the trips so that only the two recorded here are listed.
        TripDatabase.get(app).deleteAll()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val rec = activity.driverAid!!.tripRecorder
        runBlocking {
            // Two trips along a meridian, where 0.01° of latitude is about 1.11 km: the first,
            // with two fixes, covers 1.1 km and the second, with three fixes, 2.2 km.
            for (lats in listOf(listOf(49.00, 49.01), listOf(49.10, 49.11, 49.12))) {
                // The first fix comes before forceStartTrip yet still belongs to the trip, as the
                // map's three points show.
                rec.onFix(lats[0], 4.0, 50f, false, null, "FR", null, isSnow = false, isRain = false)
                rec.forceStartTrip()
                for (lat in lats.drop(1)) rec.onFix(lat, 4.0, 50f, false, null, "FR", null, isSnow = false, isRain = false)
                rec.forceEndTrip()
                // The trips are ordered by their start (the wall clock's ms).
                Thread.sleep(5)
            }
        }
        AiRig().use { rig ->
            AiKeyStore.setGeminiKey(app, "user-key")
            // The extra makes MainActivity open the trip history.
            controller.newIntent(Intent(app, MainActivity::class.java).putExtra("com.eltatec.app.OPEN_HISTORY", true))
            // Trip rows are the texts that contain " km · ".
            fun rows() = Screen.texts(activity).filter { " km · " in it }
            Screen.settle { rows().size == 2 }
            // Newest first: the 2.2 km trip, recorded second, heads the list, and both trips last
            // 0 min because the fixes come back to back.
            assertTrue(rows().toString(), rows()[0].endsWith(" · 2.2 km · 0 min") && rows()[1].endsWith(" · 1.1 km · 0 min"))

            Screen.tap(activity, rows()[0])
            Screen.settle { mapView(activity.window.decorView) != null }
            val line = mapView(activity.window.decorView)!!.overlays.filterIsInstance<Polyline>().single()
            val source = mapView(activity.window.decorView)!!.tileProvider.tileSource as OnlineTileSourceBase
            // Tiles come from the offline pack's tile URL, in zoom/x/y order.
            assertEquals("${OfflinePackManager.tileUrl}/12/1/2.png", source.getTileURLString(MapTileIndex.getTileIndex(12, 1, 2)))
            assertEquals(listOf(49.10, 49.11, 49.12), line.actualPoints.map { it.latitude })

            shadowOf(activity).clearNextStartedActivities()
            Screen.tap(activity, AppSettings.label("trip_share_cd"))
            // The share starts a chooser, and the shared intent sits in its EXTRA_INTENT.
            val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
            val figures = text.lines().first()
            // The summary uses French formatting with decimal commas: 2.2 km, 50 km/h as both
            // average and maximum, and no toll distance.
            assertEquals("Trajet de 2,2 km en 0 min, vitesse moyenne 50 km/h, maximale 50 km/h, 0,0 km à péage.", figures)

            Screen.tap(activity, AppSettings.label("trip_analyze_ai_btn"))
            Screen.tap(activity, AppSettings.label("trip_analyze_ai_btn"))
            // After the two taps the figures line shows twice, and the AI server received exactly
            // one prompt, that same line.
            Screen.settle { Screen.texts(activity).count { it == figures } == 2 }
            assertEquals(listOf(figures), rig.server.prompts)
        }
        // Destroys the activity and drains pending work, since no @After does it in this class.
        controller.pause().stop().destroy()
        repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }
}
