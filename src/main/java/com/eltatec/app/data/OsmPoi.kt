package com.eltatec.app.data

import com.eltatec.app.engine.RoadAlertState

/** The kinds of OSM points of interest a tile keeps: the nearby lists and the toll stations ahead. */
enum class PoiKind { FUEL_STATION, PARKING, SERVICES, CHARGING_STATION, TOLL_BOOTH }

/** One OSM point of interest; brand and name are null when the map has none. */
data class OsmPoi(
    val kind: PoiKind,
    val osmId: Long,
    val lat: Double,
    val lon: Double,
    val brand: String? = null,
    val name: String? = null,
)

/**
 * An OSM node on the road that raises an alert when approached: traffic signals, stop sign,
 * level crossing or speed camera ([kind] is the alert it raises).
 */
data class OsmJunction(
    val osmId: Long,
    val lat: Double,
    val lon: Double,
    val kind: RoadAlertState.Kind,
)
