package com.eltatec.app

/** Bounding box of one cached OSM tile, in degrees (south, west, north, east). */
data class TileBbox(
    val minLat: Double,
    val minLon: Double,
    val maxLat: Double,
    val maxLon: Double,
)
