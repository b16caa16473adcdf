/*
 * Stand-in for OpenStreetMap's notes API (0.6), on the JDK HttpServer (HttpStandIn): `POST .../notes?lat=&lon=&text=`
 * opens a note, kept in `notes` for a run or test to read, and answers it as GeoJSON with its new id; a note without
 * text is refused (400), as OSM does. Put its `url` + "/api/0.6/notes" in `OsmNoteClient.url`.
 */
package standin

import java.util.Collections

class OsmNotesServer : HttpStandIn() {
    data class Note(val id: Long, val lat: Double, val lon: Double, val text: String)

    val notes: MutableList<Note> = Collections.synchronizedList(ArrayList())

    override fun answer(path: String, query: Map<String, String>): Pair<Int, String> {
        if (!path.endsWith("/notes")) return 404 to """{"error":"unknown path"}"""
        val text = query["text"].orEmpty()
        require(text.isNotBlank()) { "No text was given" }
        val note = Note(notes.size + 1L, query.getValue("lat").toDouble(), query.getValue("lon").toDouble(), text)
        notes += note
        return 200 to """{"type":"Feature","geometry":{"type":"Point","coordinates":[${note.lon},${note.lat}]},""" +
            """"properties":{"id":${note.id},"status":"open"}}"""
    }
}
