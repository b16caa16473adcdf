package com.eltatec.app.data.voice

import android.content.Context
import com.eltatec.app.data.ai.MultiStopPlanner
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.FuelKind
import com.eltatec.app.data.community.PoiStateType
import com.eltatec.app.data.community.ReportType
import com.eltatec.app.data.vehicle.EnergyFill
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sqrt
import org.json.JSONObject

/**
 * Routes one recognised utterance to its voice action: "navigate to" a named place, a fuel price
 * dictation (tied to the nearest station, or completed by the station's name asked next), or a
 * community report at the last known position, with what follows the keyword as its description,
 * the start of the hands-free AI chat, the stops for the AI to put in order, a fill or charge of the
 * vehicle, a question on its range, or one of the app commands the AI assistant tells the driver to say.
 */
object VoiceIntentRouter {

    /** A question the router asked; the next utterance answers it. */
    sealed class FollowUp {
        data class AwaitingStationName(
            val lat: Double,
            val lon: Double,
            val fuelWireId: String,
            val priceEur: Float,
        ) : FollowUp()
    }

    /** A fuel station near the driver, as the caller knows it from the map data. */
    data class NearbyStation(val lat: Double, val lon: Double, val osmId: Long, val name: String)

    /** The app's own commands ([COMMAND_WORDS]), each done by the caller. */
    enum class Command {
        TRIP_START, TRIP_PRO_START, TRIP_STOP, AVOID_MOTORWAY, BUG_REPORT, BICYCLE, PEDESTRIAN, MOTORCYCLE,
        SPORT, CIRCUIT, GAUGE_SWITCH, TRIP_SUMMARY, RAIN_LIMIT_ON, RAIN_LIMIT_OFF, ECO_ON, ECO_OFF, NEARBY_POIS, FAVORITE,
    }

    /** What an utterance led to, for the caller to confirm aloud or to act on. */
    sealed class Outcome {
        data class NavigateTo(val target: String) : Outcome()
        data class FuelPriceSaved(val fuelWireId: String, val priceEur: Float, val stationName: String) : Outcome()
        data object FuelPriceAlready : Outcome()
        data object FuelPriceBadValue : Outcome()
        data object FuelPriceNoName : Outcome()
        data object AskStationName : Outcome()
        data object StartChat : Outcome()
        data class PlanStops(val stops: List<String>, val constraints: List<MultiStopPlanner.TimeConstraint>) : Outcome()
        /** [amount] in litres, the SoC reached (%) or kWh added, as [kind] says; [pricePerUnit] per litre or kWh. */
        data class Refilled(val kind: EnergyFill.FillKind, val amount: Float?, val pricePerUnit: Float?) : Outcome()
        /** A unit said without a number that reads ("quatre-vingts pour cent"), or a charge above 100 %. */
        data class BadAmount(val kind: EnergyFill.FillKind) : Outcome()
        data class Do(val command: Command) : Outcome()
        data object RangeAsked : Outcome()
        data class Reported(val type: ReportType) : Outcome()
        data object NoPosition : Outcome()
        data object NotUnderstood : Outcome()
    }

    @Volatile var followUp: FollowUp? = null
        private set

    /**
     * [stations] are the fuel stations around the driver; [places] the names of the places the
     * caller can navigate to.
     */
    suspend fun route(
        ctx: Context,
        text: String,
        stations: List<NearbyStation> = emptyList(),
        places: Collection<String> = emptyList(),
    ): Outcome {
        val said = text.trim()
        val t = said.lowercase(Locale.FRENCH)
        (followUp as? FollowUp.AwaitingStationName)?.let { state ->
            followUp = null
            if (said.isEmpty()) return Outcome.FuelPriceNoName
            val json = priceJson(state.fuelWireId, state.priceEur).put("name", said).toString()
            finalizeFuelPriceReport(ctx, state, json, said)
            return Outcome.FuelPriceSaved(state.fuelWireId, state.priceEur, said)
        }
        extractNavTarget(t, places)?.let { return Outcome.NavigateTo(it) }
        if (CHAT_WORDS.any { it in t }) return Outcome.StartChat
        COMMAND_WORDS.firstOrNull { it.first in t }?.let { return Outcome.Do(it.second) }
        MULTI_STOP_WORDS.firstOrNull { it in t }?.let { return planStops(said.substring(t.indexOf(it) + it.length)) }
        ENERGY_WORDS.firstOrNull { it.first in t }?.let { (word, kind) -> refilled(t.replace(word, " "), kind)?.let { return it } }
        if (RANGE.containsMatchIn(t)) return Outcome.RangeAsked

        val fuel = FUEL_WORDS.firstOrNull { it.first in t }
        val price = fuel?.let { priceIn(t.replace(it.first, " ")) }
        if (fuel != null && price == null && PRICE.containsMatchIn(t)) return Outcome.FuelPriceBadValue
        val report = if (price == null) REPORT_WORDS.firstOrNull { it.first in t } else null
        if (price == null && report == null) return Outcome.NotUnderstood
        val (lat, lon) = lastKnownLatLon(ctx) ?: return Outcome.NoPosition

        if (fuel != null && price != null) {
            val wire = fuel.second.wireId
            val station = stations.map { it to metres(lat, lon, it.lat, it.lon) }
                .filter { it.second <= STATION_RADIUS_M }.minByOrNull { it.second }?.first
            if (station == null) {
                followUp = FollowUp.AwaitingStationName(lat, lon, wire, price)
                return Outcome.AskStationName
            }
            if (fuelPriceAlreadyReported(ctx, station, wire, price)) return Outcome.FuelPriceAlready
            val json = priceJson(wire, price).put("name", station.name).toString()
            tryHandleFuelPriceReport(ctx, station, json, wire, price)
            return Outcome.FuelPriceSaved(wire, price, station.name)
        }
        val (word, type) = report ?: return Outcome.NotUnderstood
        val description = said.substring(t.indexOf(word) + word.length).trim(' ', ',', '.', ':', '-')
        if (description.isEmpty()) reportCommunity(ctx, type, lat, lon)
        else reportCommunityWithDescription(ctx, type, lat, lon, description)
        return Outcome.Reported(type)
    }

    /** The place after a navigation phrase: the longest known place named there, else the words. */
    private fun extractNavTarget(t: String, places: Collection<String>): String? {
        val trigger = NAV_WORDS.firstOrNull { t.startsWith(it) } ?: return null
        val rest = t.substring(trigger.length).trim()
        if (rest.isEmpty()) return null
        return sortAliasesLongestFirst(places).firstOrNull { it.lowercase(Locale.FRENCH) in rest } ?: rest
    }

    /** The stops listed after the keyword; "avant 16h" (or "à", "at", "before", "before 4 pm") after a stop is its latest time. */
    private fun planStops(list: String): Outcome.PlanStops {
        val constraints = mutableListOf<MultiStopPlanner.TimeConstraint>()
        val stops = list.split(STOP_SEPARATOR).map { it.trim(' ', ':', '.') }.filter { it.isNotEmpty() }.map { part ->
            val time = STOP_TIME.find(part) ?: return@map part
            part.substring(0, time.range.first).trim().also { label ->
                val hour = time.groupValues[1].toInt()
                val pm = time.groupValues[3].ifEmpty { time.groupValues[4] }.equals("pm", ignoreCase = true) && hour < 12
                constraints += MultiStopPlanner.TimeConstraint(label, if (pm) hour + 12 else hour, time.groupValues[2].toIntOrNull() ?: 0)
            }
        }
        return Outcome.PlanStops(stops, constraints)
    }

    /**
     * The fill or charge said: the unit of its amount ("40 litres", "80 %", "25 kWh") gives its kind, else the words do;
     * a unit without a number before it (one after the price, "à 1,85 le litre", is the price's), or a charge above
     * 100 %, is an amount that can't be read.
     */
    private fun refilled(t: String, said: EnergyFill.FillKind?): Outcome? {
        val amount = AMOUNT.find(t)
        val unit = amount?.groupValues?.get(2) ?: UNIT.find(t)?.value
        val kind = when (unit?.first()) {
            'k' -> EnergyFill.FillKind.CHARGE_KWH
            '%', 'p' -> EnergyFill.FillKind.CHARGE_SOC
            'l' -> EnergyFill.FillKind.FUEL_PLEIN
            else -> said
        } ?: return null
        if (unit != null && amount == null && UNIT.containsMatchIn(PRICE.find(t)?.let { t.substring(0, it.range.first) } ?: t)) return Outcome.BadAmount(kind)
        val value = amount?.groupValues?.get(1)?.replace(',', '.')?.toFloat()
        if (kind == EnergyFill.FillKind.CHARGE_SOC && (value ?: 0f) > 100f) return Outcome.BadAmount(kind)
        return Outcome.Refilled(kind, value, priceIn(if (amount == null) t else t.replace(amount.value, " ")))
    }

    /** "1,859", "1.85" or "1 euro 85"; only a pump price between 0 and 5 euros counts. */
    private fun priceIn(t: String): Float? {
        val m = PRICE.find(t) ?: return null
        val p = "${m.groupValues[1]}.${m.groupValues[2]}".toFloatOrNull() ?: return null
        return p.takeIf { it > 0f && it < 5f }
    }

    /** The same price of the same fuel is still up at the [station]: saying it again adds nothing. */
    private suspend fun fuelPriceAlreadyReported(ctx: Context, station: NearbyStation, wire: String, price: Float) =
        CommunityRepository.get(ctx.applicationContext)
            .poisInBbox(station.lat - 0.001, station.lat + 0.001, station.lon - 0.001, station.lon + 0.001, PoiStateType.FUEL_PRICE)
            .any { it.osmId == station.osmId.toString() && JSONObject(it.stateJson).let { j -> j.optString("fuel") == wire && j.optDouble("price") == price.toDouble() } }

    private fun priceJson(wire: String, price: Float) = JSONObject().put("fuel", wire).put("price", price.toDouble())

    private fun metres(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dy = (lat2 - lat1) * 111_195.0
        val dx = (lon2 - lon1) * 111_195.0 * cos(Math.toRadians(lat1))
        return sqrt(dx * dx + dy * dy)
    }

    private const val STATION_RADIUS_M = 150.0
    private val PRICE = Regex("""(\d+)\s*(?:[.,]|euros?|€)\s*(\d{1,3})""")

    private val NAV_WORDS = listOf(
        "emmène-moi à", "emmène moi à", "navigue vers", "itinéraire vers", "aller à", "va à",
        "navigate to", "take me to", "go to",
    )

    /** The hands-free chat's voice command (the AI settings' chat help names it). */
    private val CHAT_WORDS = listOf("démarre la conversation", "lance la conversation", "start the conversation", "start conversation")

    /** The multi-stop planner's voice command (the AI settings' multi-stop help names it). */
    private val MULTI_STOP_WORDS = listOf("optimise mes courses", "optimise mes trajets", "optimize my errands")
    private val STOP_SEPARATOR = Regex(",|;| et | and ")
    private val STOP_TIME = Regex("""\s(?:à|avant|at|before)\s+(\d{1,2})(?:\s*(?:h|:)\s*(\d{2})?(?:\s*([ap]m)\b)?|\s*([ap]m)\b)""", RegexOption.IGNORE_CASE)

    /**
     * The app commands the AI assistant's catalogue tells the driver to say ("passe en mode expert" has no setting and
     * stays out), and those whose answers the label tables hold; longest first, so "désactive le mode éco" is not read
     * as "active le mode éco".
     */
    private val COMMAND_WORDS: List<Pair<String, Command>> = listOf(
        "démarre le trajet" to Command.TRIP_START, "start the trip" to Command.TRIP_START,
        "démarre un trajet pro" to Command.TRIP_PRO_START, "start a business trip" to Command.TRIP_PRO_START,
        "arrête le trajet" to Command.TRIP_STOP, "stop the trip" to Command.TRIP_STOP, "end the trip" to Command.TRIP_STOP,
        "pas d'autoroute" to Command.AVOID_MOTORWAY, "no motorway" to Command.AVOID_MOTORWAY, "avoid motorways" to Command.AVOID_MOTORWAY,
        "signaler un bug" to Command.BUG_REPORT, "signale un bug" to Command.BUG_REPORT, "report a bug" to Command.BUG_REPORT,
        "mode vélo" to Command.BICYCLE, "bicycle mode" to Command.BICYCLE, "bike mode" to Command.BICYCLE,
        "mode piéton" to Command.PEDESTRIAN, "pedestrian mode" to Command.PEDESTRIAN,
        "mode moto" to Command.MOTORCYCLE, "motorcycle mode" to Command.MOTORCYCLE, "motorbike mode" to Command.MOTORCYCLE,
        "mode sport" to Command.SPORT, "sport mode" to Command.SPORT, "mode circuit" to Command.CIRCUIT, "circuit mode" to Command.CIRCUIT,
        "change de compteur" to Command.GAUGE_SWITCH, "change the gauge" to Command.GAUGE_SWITCH, "switch the gauge" to Command.GAUGE_SWITCH,
        "résume mon trajet" to Command.TRIP_SUMMARY, "summarize my trip" to Command.TRIP_SUMMARY, "summarise my trip" to Command.TRIP_SUMMARY,
        "active la limite pluie" to Command.RAIN_LIMIT_ON, "désactive la limite pluie" to Command.RAIN_LIMIT_OFF,
        "rain limit on" to Command.RAIN_LIMIT_ON, "rain limit off" to Command.RAIN_LIMIT_OFF,
        "active le mode éco" to Command.ECO_ON, "désactive le mode éco" to Command.ECO_OFF,
        "eco mode on" to Command.ECO_ON, "eco mode off" to Command.ECO_OFF,
        "points d'intérêt" to Command.NEARBY_POIS, "points of interest" to Command.NEARBY_POIS,
        "en favori" to Command.FAVORITE, "aux favoris" to Command.FAVORITE, "to favorites" to Command.FAVORITE, "to favourites" to Command.FAVORITE,
    ).sortedByDescending { it.first.length }

    /** Picks, among the places [names] the caller listed, the one whose words the driver said most; null when none or a tie. */
    fun pickPlace(said: String, names: List<String>): Int? {
        val words = said.lowercase(Locale.FRENCH).split(Regex("""[^\p{L}\p{N}]+""")).filter { it.length > 2 }.toSet()
        val hits = names.map { n -> n.lowercase(Locale.FRENCH).split(Regex("""[^\p{L}\p{N}]+""")).count { it in words } }
        val best = hits.maxOrNull()?.takeIf { it > 0 } ?: return null
        return hits.indexOf(best).takeIf { hits.count { it == best } == 1 }
    }

    /** The fill and charge commands the vehicle card names; "j'ai mis 25 kWh" takes its kind from the unit. */
    private val ENERGY_WORDS = listOf(
        "fait le plein" to EnergyFill.FillKind.FUEL_PLEIN, "rechargé" to EnergyFill.FillKind.CHARGE_SOC, "ai mis" to null,
        "filled up" to EnergyFill.FillKind.FUEL_PLEIN, "charged" to EnergyFill.FillKind.CHARGE_SOC,
    )
    private val AMOUNT = Regex("""(\d+(?:[.,]\d+)?)\s*(kwh|kilowatt|%|pour ?cent|percent|litres?|liters?|l\b)""")
    private val UNIT = Regex("""kwh|kilowatt|%|pour ?cent|percent|litres?|liters?""")
    private val RANGE = Regex("""\b(?:autonomie|range)\b""")

    /** Spoken fuel names; "sp95-e10" names E10, so E10 is looked for first. */
    private val FUEL_WORDS = listOf(
        "e10" to FuelKind.E10, "e85" to FuelKind.E85, "éthanol" to FuelKind.E85,
        "sp98" to FuelKind.SP98, "sans plomb 98" to FuelKind.SP98,
        "sp95" to FuelKind.SP95, "sans plomb 95" to FuelKind.SP95,
        "gazole" to FuelKind.DIESEL_B7, "gasoil" to FuelKind.DIESEL_B7, "diesel" to FuelKind.DIESEL_B7,
        "gpl" to FuelKind.LPG, "lpg" to FuelKind.LPG,
    )

    /** French words for the common reports, and every type's wire id as English words; longest first. */
    private val REPORT_WORDS: List<Pair<String, ReportType>> = (
        listOf(
            "bouchon" to ReportType.TRAFFIC_JAM, "embouteillage" to ReportType.TRAFFIC_JAM,
            "accident" to ReportType.ACCIDENT, "route barrée" to ReportType.ROAD_CLOSED,
            "route fermée" to ReportType.ROAD_CLOSED, "véhicule arrêté" to ReportType.STOPPED_VEHICLE,
            "contresens" to ReportType.WRONG_WAY_DRIVER, "travaux" to ReportType.ROADWORKS,
            "nid de poule" to ReportType.POTHOLE, "objet sur la route" to ReportType.DEBRIS,
            "inondation" to ReportType.FLOODING, "animal" to ReportType.ANIMAL_HAZARD,
            "brouillard" to ReportType.FOG, "verglas" to ReportType.ICE_RISK, "neige" to ReportType.SNOW_ON_ROAD,
        ) + ReportType.entries.map { it.wireId.replace('_', ' ') to it }
        ).sortedByDescending { it.first.length }
}
