package com.eltatec.app.data

/**
 * Maps an OSM `highway` value to a target speed (km/h).
 */
data class SpeedLimitProfile(
    val urban: Int,
    val rural: Int,
    val expressway: Int,
    val motorway: Int,
    val livingStreet: Int = 20,
) {
    /** Returns null if the highway type is unknown. */
    fun forHighway(h: String): Int? = when (h) {
        "motorway", "motorway_link" -> motorway
        "trunk", "trunk_link" -> expressway
        "primary", "primary_link" -> rural
        "secondary", "secondary_link" -> rural
        "tertiary", "tertiary_link" -> rural
        "residential", "unclassified" -> urban
        "living_street" -> livingStreet
        else -> null
    }
}
