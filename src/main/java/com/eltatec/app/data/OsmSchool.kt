/*
 * Records one school as an identifier, a latitude and longitude, and an optional name.
 */
package com.eltatec.app.data

data class OsmSchool(
    val osmId: Long,
    val lat: Double,
    val lon: Double,
    val name: String?
)
