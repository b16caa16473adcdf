/*
 * Groups the schools, roads, POIs and junctions for one latitude and longitude box, with the time
 * it was fetched.
 */
package com.eltatec.app.data

data class OsmTile(
    val id: String,
    val minLat: Double,
    val maxLat: Double,
    val minLon: Double,
    val maxLon: Double,
    val fetchedAt: Long,
    val schools: List<OsmSchool>,
    val roads: List<OsmRoadSegment>,
    val pois: List<OsmPoi> = emptyList(),
    val junctions: List<OsmJunction> = emptyList()
)
