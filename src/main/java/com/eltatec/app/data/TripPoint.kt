package com.eltatec.app.data

/** A geo-located sample. */
data class TripPoint(
    val lat: Double,
    val lon: Double,
    val speedKmh: Float,
    val timestamp: Long
)
