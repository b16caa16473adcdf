package com.eltatec.app.data

/** A WGS84 position in degrees. */
data class LatLon(val lat: Double, val lon: Double)
