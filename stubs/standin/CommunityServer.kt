/*
 * Stand-in for the community server (AppSettings.communityServerUrl, used by CommunitySync): stores the reports,
 * POI states and votes the app sends, counts each device's vote once, and returns the unexpired items of a
 * bounding box. It starts from the items of a data file the run provides: {"reports": [...], "pois": [...]},
 * in the wire form CommunitySync documents.
 */
package standin

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class CommunityServer(dataFile: File? = null) : JsonHttpStandIn() {

    private val data = readJson(dataFile)
    val reports: MutableList<JSONObject> = data.optJSONArray("reports").objects()
    val pois: MutableList<JSONObject> = data.optJSONArray("pois").objects()
    val votes: MutableList<JSONObject> = ArrayList()
    private var nextId = 1

    init {
        (reports + pois).filter { !it.has("id") }.forEach { it.put("id", "s${nextId++}") }
    }

    override fun answer(request: Request): Pair<Int, JSONObject> = when ("${request.method} ${request.path.substringAfterLast('/')}") {
        "POST reports" -> 201 to store(reports, JSONObject(request.body))
        "POST pois" -> 201 to store(pois, JSONObject(request.body))
        "POST votes" -> vote(JSONObject(request.body))
        "GET items" -> 200 to JSONObject()
            .put("reports", JSONArray(inBox(reports, request.query)))
            .put("pois", JSONArray(inBox(pois, request.query)))
        else -> 404 to JSONObject().put("error", "no ${request.method} ${request.path}")
    }

    private fun store(list: MutableList<JSONObject>, item: JSONObject): JSONObject {
        item.put("id", "s${nextId++}")
        list += item
        return JSONObject().put("id", item.getString("id"))
    }

    private fun vote(v: JSONObject): Pair<Int, JSONObject> {
        val report = reports.firstOrNull { it.getString("id") == v.getString("report_id") }
            ?: return 404 to JSONObject().put("error", "no report ${v.getString("report_id")}")
        if (votes.none { it.getString("report_id") == v.getString("report_id") && it.getString("voter_id") == v.getString("voter_id") }) {
            votes += v
            val key = if (v.getBoolean("up")) "up" else "down"
            report.put(key, report.optInt(key) + 1)
        }
        return 200 to JSONObject().put("ok", true)
    }

    private fun inBox(list: List<JSONObject>, q: Map<String, String>): List<JSONObject> {
        val now = System.currentTimeMillis()
        return list.filter {
            it.optLong("expires_at", Long.MAX_VALUE) > now &&
                it.getDouble("lat") in q.num("min_lat")..q.num("max_lat") &&
                it.getDouble("lon") in q.num("min_lon")..q.num("max_lon")
        }
    }
}
