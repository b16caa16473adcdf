/*
 * Stand-in for Nominatim (AppSettings.nominatimUrl, used by NominatimGeocoder). It answers from a places file
 * the run provides:
 *   {"places": [{"display_name": "Cathédrale Notre-Dame, Reims, France", "lat": 49.2536, "lon": 4.0340,
 *     "type": "cathedral", "importance": 0.7, "country_code": "fr", "city": "Reims", "osm_id": 1}, ...]}
 * GET /search?q=&limit=[&countrycodes=] returns, in Nominatim's JSON array form, the places whose name holds
 * every word of the query (case and accents aside), in the countries asked, most important first;
 * GET /reverse?lat=&lon= returns the nearest place's address (its city).
 */
package standin

import java.io.File
import java.text.Normalizer
import org.json.JSONArray
import org.json.JSONObject

class NominatimServer(placesFile: File) : HttpStandIn() {

    private val places: List<JSONObject> =
        JSONObject(placesFile.readText()).getJSONArray("places").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    override fun answer(path: String, query: Map<String, String>): Pair<Int, String> = when (path.trimEnd('/')) {
        "/search" -> {
            val words = fold(query.getValue("q")).split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
            val countries = query["countrycodes"]?.split(',')?.map { it.trim().lowercase() }
            val hits = places
                .filter { p -> words.isNotEmpty() && words.all { it in fold(p.optString("display_name")) } }
                .filter { p -> countries == null || p.optString("country_code").lowercase() in countries }
                .sortedByDescending { it.optDouble("importance", 0.0) }
                .take(query["limit"]?.toIntOrNull() ?: 10)
            200 to JSONArray(hits.map { p ->
                JSONObject().put("osm_type", "node").put("osm_id", p.optLong("osm_id"))
                    .put("lat", p.getDouble("lat").toString()).put("lon", p.getDouble("lon").toString())
                    .put("display_name", p.optString("display_name")).put("type", p.optString("type"))
                    .put("importance", p.optDouble("importance", 0.0))
            }).toString()
        }
        "/reverse" -> {
            val lat = query.getValue("lat").toDouble()
            val lon = query.getValue("lon").toDouble()
            val near = places.minByOrNull { Math.hypot(it.getDouble("lat") - lat, (it.getDouble("lon") - lon) * Math.cos(Math.toRadians(lat))) }
            if (near == null) 200 to JSONObject().put("error", "Unable to geocode").toString()
            else 200 to JSONObject().put("display_name", near.optString("display_name"))
                .put("address", JSONObject().put("city", near.optString("city"))).toString()
        }
        else -> 404 to JSONObject().put("error", "unknown path $path").toString()
    }

    private fun fold(s: String): String =
        Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()
}
