/*
 * Holds one road segment as immutable values: its identifier, highway class, point geometry, speed
 * limits overall and per direction, height, weight and toll limits, and signposted destinations
 * and lanes.
 */
package com.eltatec.app.data

/**
 * Only osmId, maxSpeedKmh, name, highway and geometry must be passed; every other field falls back
 * to null, false or an empty list.
 */
data class OsmRoadSegment(
    val osmId: Long,
    val maxSpeedKmh: Int?,
    val name: String?,
    val ref: String? = null,
    val highway: String,
    val geometry: List<DoubleArray>,
    val toll: Boolean = false,
    val operator: String? = null,
    val maxHeightM: Float? = null,
    val maxWeightT: Float? = null,
    val maxSpeedForwardKmh: Int? = null,
    val maxSpeedBackwardKmh: Int? = null,
    val destination: List<String> = emptyList(),
    val destinationRef: List<String> = emptyList(),
    val destinationLanes: List<List<String>> = emptyList(),
    val turnLanes: List<Set<String>> = emptyList(),
    val exitTo: String? = null
)
