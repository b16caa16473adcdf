package com.eltatec.app.engine

/** POIs próximos agrupados por categoria. */
data class NearbyPois(
    val fuel: List<NearbyPoi> = emptyList(),
    val parking: List<NearbyPoi> = emptyList(),
    val services: List<NearbyPoi> = emptyList(),
    val charging: List<NearbyPoi> = emptyList(),
)
