/*
 * Describes one nearby named place with its distance in meters.
 */
package com.eltatec.app.engine

/**
 * Latitude and longitude default to 0.0 when omitted.
 */
data class NearbyPoi(val name: String, val distanceM: Int, val lat: Double = 0.0, val lon: Double = 0.0)
