package com.eltatec.app.data.community

private const val MIN = 60_000L
private const val HOUR = 60 * MIN
private const val DAY = 24 * HOUR

/**
 * Kind of a community report. [wireId] is the form stored and sent, kept apart from the constant
 * name; [defaultTtlMs] is how long a new report (or an up vote on it) keeps it alive.
 * [osmHint] is set only for map errors: the OSM key the correction concerns.
 */
enum class ReportType(val wireId: String, val defaultTtlMs: Long, private val osmHint: String? = null) {
    // Traffic
    TRAFFIC_JAM("traffic_jam", 30 * MIN),
    ACCIDENT("accident", 1 * HOUR),
    ROAD_CLOSED("road_closed", 6 * HOUR),
    STOPPED_VEHICLE("stopped_vehicle", 30 * MIN),
    WRONG_WAY_DRIVER("wrong_way_driver", 15 * MIN),
    EMERGENCY_VEHICLE("emergency_vehicle", 15 * MIN),
    PROTEST_BLOCKAGE("protest_blockage", 3 * HOUR),
    REST_AREA_FULL("rest_area_full", 1 * HOUR),

    // Road
    ROADWORKS("roadworks", 1 * DAY),
    POTHOLE("pothole", 7 * DAY),
    DEBRIS("debris", 1 * HOUR),
    DAMAGED_BARRIER("damaged_barrier", 7 * DAY),
    BROKEN_TRAFFIC_LIGHT("broken_traffic_light", 6 * HOUR),
    FLOODING("flooding", 6 * HOUR),
    OIL_SPILL("oil_spill", 3 * HOUR),
    SCHOOL_ZONE("school_zone", 30 * DAY),

    // Nature
    ANIMAL_HAZARD("animal_hazard", 30 * MIN),
    FOG("fog", 2 * HOUR),
    ICE_RISK("ice_risk", 6 * HOUR),
    SNOW_ON_ROAD("snow_on_road", 6 * HOUR),
    STRONG_WIND("strong_wind", 3 * HOUR),
    SMOKE_POLLUTION("smoke_pollution", 3 * HOUR),

    // Map errors: they last until the map is fixed, and go to the OSM outbox when opted in.
    WRONG_SPEED_LIMIT("wrong_speed_limit", 30 * DAY, "maxspeed"),
    WRONG_ROAD_NAME("wrong_road_name", 30 * DAY, "name"),
    WRONG_DIRECTION("wrong_direction", 30 * DAY, "oneway"),
    MISSING_ROAD("missing_road", 30 * DAY, "highway"),
    WRONG_TURN_RESTRICTION("wrong_turn_restriction", 30 * DAY, "restriction");

    /** True for the map errors, the reports an OSM note can correct. */
    fun isOsmMapRelevant(): Boolean = osmHint != null

    /** The OSM key a map error concerns; the wire id for the other kinds. */
    fun osmCategoryHint(): String = osmHint ?: wireId

    companion object {
        /** Null for an unknown id; the caller decides the fallback. */
        fun fromWireId(wireId: String?): ReportType? = entries.firstOrNull { it.wireId == wireId }
    }
}
