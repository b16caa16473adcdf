package com.eltatec.app.data

/**
 * A nearby point of interest with its distance in metres and coordinates.
 */
data class NearbyPoiEntry(
    val name: String,
    val distanceM: Int,
    val lat: Double,
    val lon: Double
)
