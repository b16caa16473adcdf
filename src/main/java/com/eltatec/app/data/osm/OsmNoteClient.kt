package com.eltatec.app.data.osm

import com.eltatec.app.data.JylApiClient
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends a map correction of the outbox to OpenStreetMap as an anonymous note (API 0.6 `notes`). */
object OsmNoteClient {
    /** Notes endpoint; `-Deltatec.osm_notes.url` or a test points it at the stand-in. */
    @Volatile var url: String = System.getProperty("eltatec.osm_notes.url")
        ?: "https://api.openstreetmap.org/api/0.6/notes"

    /** True when OSM opened the note at ([lat], [lon]) with [text]. */
    suspend fun submit(lat: Double, lon: Double, text: String): Boolean = withContext(Dispatchers.IO) {
        val query = "lat=$lat&lon=$lon&text=" + URLEncoder.encode(text, "UTF-8")
        JylApiClient.postFormDetailed("$url?$query", emptyMap()).httpCode in 200..299
    }
}
