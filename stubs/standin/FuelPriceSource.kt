/*
 * Stand-in for the fuel-price source (AppSettings.fuelPriceSourceUrl, used by FuelPriceRefresher): serves the
 * stations of a data file the run provides, {"stations": [{"id", "country", "lat", "lon", "name", "updated_at",
 * "prices": {"E10": 1.859, ...}}]}, those of the country the request asks for.
 */
package standin

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class FuelPriceSource(dataFile: File) : JsonHttpStandIn() {

    private val stations = readJson(dataFile).optJSONArray("stations").objects()

    override fun answer(request: Request): Pair<Int, JSONObject> {
        val country = request.query["country"] ?: return 400 to JSONObject().put("error", "country missing")
        return 200 to JSONObject().put("stations", JSONArray(stations.filter { it.optString("country").equals(country, true) }))
    }
}
