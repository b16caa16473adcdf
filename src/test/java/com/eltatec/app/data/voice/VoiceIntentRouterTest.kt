/*
 * Feeds dictated French and English phrases to VoiceIntentRouter.route and checks the Outcome each
 * one maps to: fuel prices, fills and charges, reports, navigation, multi-stop plans and app
 * commands. Saved prices and reports land in CommunityRepository, so the tests read them back from
 * it. setUp wipes the repository, turns community on and sets a last known GPS fix in Paris;
 * tearDown turns community off again. Some routes span several calls, such as a price that waits
 * for a station name in the next utterance.
 */
package com.eltatec.app.data.voice

import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.Telemetry
import com.eltatec.app.data.ai.MultiStopPlanner
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.PoiStateType
import com.eltatec.app.data.community.ReportType
import com.eltatec.app.data.vehicle.EnergyFill.FillKind
import com.eltatec.app.data.voice.VoiceIntentRouter.Command
import com.eltatec.app.data.voice.VoiceIntentRouter.Outcome
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoiceIntentRouterTest {

    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls CommunityRepository.get with the context again.
     */
    private val repo get() = CommunityRepository.get(ctx)

    @Before
    fun setUp() = runBlocking {
        Telemetry.init(ctx)
        AppSettings.communityEnabled = true
        repo.wipeAll()
        // The granted fine location and the fix at 48.86, 2.34 give the tests a position inside
        // the box that prices() queries.
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = ctx.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.86; longitude = 2.34
        })
    }

    @After
    fun tearDown() {
        AppSettings.communityEnabled = false
    }

    /**
     * The box 48–49 N, 2–3 E contains the fix, so it returns the fuel-price states saved around
     * it.
     */
    private suspend fun prices() = repo.poisInBbox(48.0, 49.0, 2.0, 3.0, PoiStateType.FUEL_PRICE)

    @Test
    fun fuelPriceDictationAsksForTheStationWhenNoneIsNear() = runBlocking {
        // 7,50 is refused as a price. 1,79 with no station list asks for a name, and a blank reply
        // gives FuelPriceNoName. The price is then dictated again, and nothing has been saved yet.
        assertEquals(Outcome.FuelPriceBadValue, VoiceIntentRouter.route(ctx, "Gazole à 7,50"))
        assertEquals(Outcome.AskStationName, VoiceIntentRouter.route(ctx, "Gazole à 1,79"))
        assertEquals(Outcome.FuelPriceNoName, VoiceIntentRouter.route(ctx, " "))
        assertEquals(Outcome.AskStationName, VoiceIntentRouter.route(ctx, "Gazole à 1,79"))
        assertEquals(emptyList<Any>(), prices())

        // The bare name completes the pending price: Gazole is saved as DIESEL_B7 at 1.79, with
        // the name in its state JSON and no osmId.
        assertEquals(Outcome.FuelPriceSaved("DIESEL_B7", 1.79f, "Total Rivoli"), VoiceIntentRouter.route(ctx, "Total Rivoli"))
        val saved = prices().single()
        assertEquals("Total Rivoli", JSONObject(saved.stateJson).getString("name"))
        assertEquals(null, saved.osmId)
    }

    @Test
    fun fuelPriceDictationTiesToTheNearestStation() = runBlocking {
        // Both stations are due north of the fix at 48.86. Near, 0.0001° away, is about 11 m off
        // and Far about 55 m, so the price goes to Near and its id 22.
        val stations = listOf(
            VoiceIntentRouter.NearbyStation(48.8605, 2.34, 11L, "Far"),
            VoiceIntentRouter.NearbyStation(48.8601, 2.34, 22L, "Near"),
        )
        // "1 euro 85" reads as 1.85, and sp95-e10 as E10.
        assertEquals(Outcome.FuelPriceSaved("E10", 1.85f, "Near"), VoiceIntentRouter.route(ctx, "sp95-e10 1 euro 85", stations))
        assertEquals("22", prices().single().osmId)
        // The same fuel at the same price for the same station gives FuelPriceAlready and no
        // second entry.
        assertEquals(Outcome.FuelPriceAlready, VoiceIntentRouter.route(ctx, "E10 à 1,85", stations))
        assertEquals(1, prices().size)
    }

    @Test
    fun fillsChargesAndTheRangeQuestion() = runBlocking {
        // Refilled carries the kind, the amount and the unit price; the amount or the price is
        // null when it is not said.
        assertEquals(Outcome.Refilled(FillKind.FUEL_PLEIN, 40f, 1.85f), VoiceIntentRouter.route(ctx, "J'ai fait le plein de 40 litres à 1,85"))
        assertEquals(Outcome.Refilled(FillKind.FUEL_PLEIN, null, null), VoiceIntentRouter.route(ctx, "J'ai fait le plein"))
        // The litre of the price is no amount.
        assertEquals(Outcome.Refilled(FillKind.FUEL_PLEIN, null, 1.85f), VoiceIntentRouter.route(ctx, "J'ai fait le plein à 1,85 le litre"))
        // A percentage makes a state-of-charge charge, and kWh makes a charge by energy; decimal
        // commas read as points (25,5 → 25.5).
        assertEquals(Outcome.Refilled(FillKind.CHARGE_SOC, 80f, null), VoiceIntentRouter.route(ctx, "J'ai rechargé à 80 %"))
        assertEquals(Outcome.Refilled(FillKind.CHARGE_KWH, 25.5f, 0.25f), VoiceIntentRouter.route(ctx, "J'ai mis 25,5 kWh à 0,25 €"))
        assertEquals(Outcome.Refilled(FillKind.CHARGE_SOC, null, null), VoiceIntentRouter.route(ctx, "I charged"))
        assertEquals(Outcome.RangeAsked, VoiceIntentRouter.route(ctx, "Autonomie ?"))
        // Amounts spelled out in words are not parsed: the fill kind is still recognised, but
        // BadAmount is returned.
        assertEquals(Outcome.BadAmount(FillKind.CHARGE_SOC), VoiceIntentRouter.route(ctx, "J'ai rechargé à quatre-vingts pour cent"))
        assertEquals(Outcome.BadAmount(FillKind.FUEL_PLEIN), VoiceIntentRouter.route(ctx, "I filled up forty litres"))
        // Without an amount, "j'ai mis" is no fill.
        assertEquals(Outcome.NotUnderstood, VoiceIntentRouter.route(ctx, "J'ai mis la radio"))
    }

    @Test
    fun reportsNavigationAndNonsense() = runBlocking {
        // The text after the leading report word and comma becomes the description of the report
        // queued for push.
        assertEquals(Outcome.Reported(ReportType.ACCIDENT), VoiceIntentRouter.route(ctx, "Accident, deux voitures sur la voie de gauche"))
        assertEquals("deux voitures sur la voie de gauche", repo.pendingPushReports().single().description)
        // Both known places occur in the phrase, yet Tour Eiffel is returned rather than Eiffel.
        assertEquals(Outcome.NavigateTo("Tour Eiffel"), VoiceIntentRouter.route(ctx, "Emmène-moi à la tour Eiffel", places = listOf("Eiffel", "Tour Eiffel")))
        assertEquals(Outcome.NotUnderstood, VoiceIntentRouter.route(ctx, "quelle heure est-il"))
        // The stops split on commas and "et". "avant 16h30" becomes a constraint on école at
        // 16:30.
        assertEquals(Outcome.PlanStops(listOf("boulangerie", "pharmacie", "école"), listOf(MultiStopPlanner.TimeConstraint("école", 16, 30))),
            VoiceIntentRouter.route(ctx, "Optimise mes courses : boulangerie, pharmacie et école avant 16h30"))
        // As the planner's English help says it.
        assertEquals(Outcome.PlanStops(listOf("bakery", "pharmacy", "school"), listOf(MultiStopPlanner.TimeConstraint("school", 16, 0))),
            VoiceIntentRouter.route(ctx, "Optimize my errands: bakery, pharmacy, school before 4 pm"))
    }

    @Test
    fun appCommandsInFrenchAndEnglish() = runBlocking {
        val said = mapOf(
            "Démarre un trajet pro" to Command.TRIP_PRO_START, "Stop the trip" to Command.TRIP_STOP,
            "Pas d'autoroute" to Command.AVOID_MOTORWAY, "Report a bug" to Command.BUG_REPORT,
            "Passe en mode piéton" to Command.PEDESTRIAN, "Change de compteur" to Command.GAUGE_SWITCH,
            "Désactive le mode éco" to Command.ECO_OFF, "Active le mode éco" to Command.ECO_ON, "Rain limit off" to Command.RAIN_LIMIT_OFF,
            "Montre les points d'intérêt" to Command.NEARBY_POIS, "Mets la destination en favori" to Command.FAVORITE,
        )
        // The phrase is the assertion message, so a failing entry names itself.
        said.forEach { (text, command) -> assertEquals(text, Outcome.Do(command), VoiceIntentRouter.route(ctx, text)) }
        // An unknown mode after "passe en mode" gives NotUnderstood.
        assertEquals(Outcome.NotUnderstood, VoiceIntentRouter.route(ctx, "Passe en mode expert"))
        val places = listOf("Cathédrale Notre-Dame de Reims, Rue Chanzy, Reims, France", "Cathédrale Notre-Dame de Paris, Paris, France")
        // pickPlace returns the index of the place the follow-up singles out. "de Paris" fits only
        // index 1; "La cathédrale" fits both and gives null.
        assertEquals(1, VoiceIntentRouter.pickPlace("Celle de Paris", places))
        assertEquals(null, VoiceIntentRouter.pickPlace("La cathédrale", places))
    }
}
