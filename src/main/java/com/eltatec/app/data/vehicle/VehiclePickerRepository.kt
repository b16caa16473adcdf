/*
 * Loads the vehicle catalogue from a raw JSON resource into brand, model and trim objects and
 * caches the list in memory. brands() is the only entry point: it parses the file on the first
 * call and returns the cached list after that. The load takes no lock, so two first calls made at
 * the same time can each parse the file, and the last one stored is kept.
 */
package com.eltatec.app.data.vehicle

import android.content.Context
import com.eltatec.app.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * The vehicle picker's catalogue (brand -> model -> trim), read once from
 * res/raw/vehicle_catalogue.json. A trim carries the energy figures that picking it sets.
 */
object VehiclePickerRepository {

    data class Brand(val name: String, val models: List<ModelEntry>)

    data class ModelEntry(val name: String, val trims: List<Trim>)

    data class Trim(
        val id: Int,
        val name: String,
        val kind: FuelKind,
        val tankCapacityL: Float?,
        val consLitersPer100: Float?,
        val batteryCapacityKwh: Float?,
        val consKwhPer100: Float?,
    )

    @Volatile private var catalogue: List<Brand>? = null

    fun brands(context: Context): List<Brand> = catalogue ?: context.resources
        .openRawResource(R.raw.vehicle_catalogue).bufferedReader().use { JSONArray(it.readText()) }
        .let { arr -> List(arr.length()) { brand(arr.getJSONObject(it)) } }
        .also { catalogue = it }

    /**
     * A missing name, models, trims or id throws JSONException, which ends the whole load, so
     * nothing is cached.
     */
    private fun brand(o: JSONObject): Brand = Brand(o.getString("name"), o.getJSONArray("models").map { m ->
        ModelEntry(m.getString("name"), m.getJSONArray("trims").map { t ->
            Trim(
                id = t.getInt("id"),
                name = t.getString("name"),
                // An unknown kind reads as GASOLINE, as the store does.
                kind = FuelKind.fromWireId(t.getString("kind")) ?: FuelKind.GASOLINE,
                tankCapacityL = t.floatOrNull("tankL"),
                consLitersPer100 = t.floatOrNull("consL100"),
                batteryCapacityKwh = t.floatOrNull("batteryKwh"),
                consKwhPer100 = t.floatOrNull("consKwh100"),
            )
        })
    })

    /**
     * Keeps the array's order, so brands, models and trims appear in the order the file lists
     * them.
     */
    private fun <T> JSONArray.map(block: (JSONObject) -> T): List<T> = List(length()) { block(getJSONObject(it)) }

    /**
     * An absent key gives null, matching the config's unknown figures; a value that is present is
     * read as a double and narrowed to Float.
     */
    private fun JSONObject.floatOrNull(key: String): Float? = if (has(key)) getDouble(key).toFloat() else null
}
