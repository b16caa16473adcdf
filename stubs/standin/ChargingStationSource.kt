/*
 * Stand-in for the charging-station source (AppSettings.chargingStationSourceUrl, used by
 * ChargingStationRefresher): serves the stations of a data file the run provides, {"stations": [{"id", "lat",
 * "lon", "network", "kw", "free", "total", "price_kwh", "tariff", "updated_at"}]}, those within the request's
 * radius_km of its lat/lon.
 */
package standin

import java.io.File
import kotlin.math.cos
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

class ChargingStationSource(dataFile: File) : JsonHttpStandIn() {

    private val stations = readJson(dataFile).optJSONArray("stations").objects()

    override fun answer(request: Request): Pair<Int, JSONObject> {
        val q = request.query
        val lat = q.num("lat")
        val lon = q.num("lon")
        val near = stations.filter {
            val dy = (it.getDouble("lat") - lat) * 111.195
            val dx = (it.getDouble("lon") - lon) * 111.195 * cos(Math.toRadians(lat))
            sqrt(dx * dx + dy * dy) <= q.num("radius_km")
        }
        return 200 to JSONObject().put("stations", JSONArray(near))
    }
}
