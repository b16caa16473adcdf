/*
 * Stand-in for the app's backend at api.example (AppSettings.backendApiUrl, the get_peage.php URL whose
 * siblings the leaderboard, the update check and the usage heartbeat call). It keeps the scores uploaded to it in memory:
 *   POST .../trophies_upload.php (form DeviceId, DisplayName, TotalPoints, BronzeCount ... DiamondCount,
 *     CountryIso, AppVersion) stores the device's latest score and answers its global rank;
 *   GET .../trophies_leaderboard.php?scope=global|country&country=&limit=&device_id= ranks the stored scores,
 *     all or those of one country, most points first;
 *   POST .../heartbeat.php (form DeviceId, AppVersion, CountryIso) is kept in `pings`;
 *   GET .../check_update.php?pkg= answers from the versions file the run provides:
 *     {"com.eltatec.app": {"version": "2.9.11", "url": "https://...", "size": 123, "publishedAt": 1700000000000}}
 * Other devices' scores, ranked with the uploads, come from the scores file the run provides, each as its upload's form:
 *   {"scores": [{"DeviceId": "a1", "DisplayName": "Marc", "TotalPoints": 42, "GoldCount": 1, "CountryIso": "BE"}, ...]}
 * Start it with `ApiServer(File("versions.json"), File("scores.json")).apply { start() }` and set
 * `AppSettings.backendApiUrl = server.url + "/EltaTec/api/get_peage.php"`.
 */
package standin

import java.io.File
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

class ApiServer(versionsFile: File? = null, scoresFile: File? = null) : JsonHttpStandIn() {

    private val versions = readJson(versionsFile)

    /** The heartbeats received (their form bodies), in order. */
    val pings = ArrayList<String>()

    /** The latest upload of each device, by device id. */
    val scores = LinkedHashMap<String, Map<String, String>>()

    init {
        readJson(scoresFile).optJSONArray("scores").objects().forEach { s ->
            scores[s.getString("DeviceId")] = s.keys().asSequence().associateWith { s.get(it).toString() }
        }
    }

    override fun answer(request: Request): Pair<Int, JSONObject> = when (request.path.substringAfterLast('/')) {
        "trophies_upload.php" -> {
            val form = request.body.split('&').filter { '=' in it }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            val device = form.getValue("DeviceId")
            require(form.getValue("TotalPoints").toIntOrNull() != null) { "TotalPoints is not a number" }
            scores[device] = form
            ok(JSONObject().put("rank_global", ranked(null).indexOfFirst { it.key == device } + 1))
        }
        "trophies_leaderboard.php" -> {
            val country = if (request.query["scope"] == "country") request.query.getValue("country").uppercase() else null
            val all = ranked(country)
            val me = request.query["device_id"]
            val rows = JSONArray()
            all.take(request.query["limit"]?.toIntOrNull() ?: 100).forEachIndexed { i, (device, s) ->
                rows.put(JSONObject().put("rank", i + 1).put("name", s["DisplayName"] ?: "#" + device.take(6))
                    .put("points", s.getValue("TotalPoints").toInt()).put("country", s["CountryIso"].orEmpty())
                    .put("bronze", count(s, "Bronze")).put("silver", count(s, "Silver")).put("gold", count(s, "Gold"))
                    .put("platinum", count(s, "Platinum")).put("diamond", count(s, "Diamond")).put("is_me", device == me))
            }
            ok(JSONObject().put("country", country.orEmpty()).put("total_players", all.size)
                .put("my_rank", all.indexOfFirst { it.key == me } + 1).put("rows", rows))
        }
        "heartbeat.php" -> {
            pings += request.body
            ok(JSONObject())
        }
        "check_update.php" -> versions.optJSONObject(request.query["pkg"].orEmpty())?.let { ok(it) }
            ?: (404 to JSONObject().put("status", "error").put("message", "unknown package"))
        else -> 404 to JSONObject().put("status", "error").put("message", "unknown path ${request.path}")
    }

    private fun ranked(country: String?) = scores.entries
        .filter { country == null || it.value["CountryIso"].equals(country, ignoreCase = true) }
        .sortedByDescending { it.value.getValue("TotalPoints").toInt() }

    private fun count(score: Map<String, String>, tier: String) = score["${tier}Count"]?.toIntOrNull() ?: 0

    private fun ok(data: JSONObject) = 200 to JSONObject().put("status", "ok").put("data", data)
}
