/*
 * Keeps one vehicle's energy configuration, its running fuel and charge estimates with a fill
 * history, and a selected-vehicle label in one SharedPreferences file, and mirrors each of them in
 * a StateFlow. Call init first. Until then prefs is null, so the ?. chains skip every disk write
 * while the flow updates still happen. Config setters go through update, which copies the current
 * config, publishes it and saves it. The trip methods build a new state copy, publish it and then
 * persist it with saveState, which stores the history as a JSON array string.
 */
package com.eltatec.app.data.vehicle

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Persists the [VehicleEnergyConfig] and [VehicleEnergyState] of the
 * currently-active vehicle, together with the selected vehicle label,
 * and exposes each of them as a [StateFlow].
 */
object VehicleEnergyStore {

    // ── Public flows ──────────────────────────────────────────────────────

    private val _config      = MutableStateFlow(VehicleEnergyConfig())
    val configFlow: StateFlow<VehicleEnergyConfig> = _config.asStateFlow()

    private val _state       = MutableStateFlow(VehicleEnergyState())
    val stateFlow: StateFlow<VehicleEnergyState> = _state.asStateFlow()

    /** Display label of the selected vehicle, or null in manual mode. */
    private val _selectedVehicleLabel = MutableStateFlow<String?>(null)
    val selectedVehicleLabelFlow: StateFlow<String?> = _selectedVehicleLabel.asStateFlow()

    // ── Internal ──────────────────────────────────────────────────────────

    @Volatile private var prefs: SharedPreferences? = null

    /**
     * All keys live in this single private file, so reset's clear() removes every one of them,
     * including the selected vehicle id.
     */
    private const val PREFS_NAME              = "eltatec_vehicle_energy"
    /** Wire id of the [FuelKind] enum. */
    private const val K_FUEL_KIND             = "fuel_kind"
    private const val K_TANK_CAPACITY_L       = "tank_capacity_l"
    private const val K_CONS_L_100            = "cons_l_100"
    private const val K_BATTERY_KWH           = "battery_kwh"
    private const val K_CONS_KWH_100          = "cons_kwh_100"
    private const val K_USABLE_RATIO          = "usable_battery_ratio"

    private const val K_CURRENT_LITERS       = "current_liters_est"
    private const val K_CURRENT_SOC           = "current_soc_percent"
    private const val K_LAST_FILL_KM          = "last_fill_km"
    private const val K_LAST_FILL_TIME        = "last_fill_time"
    private const val K_RECENT_FILLS_JSON     = "recent_fills_json"

    private const val K_SELECTED_VEHICLE_ID   = "selected_vehicle_id"
    private const val K_SELECTED_VEHICLE_LABEL = "selected_vehicle_label"

    /**
     * Each record call keeps only the newest 200 fills through takeLast, dropping the oldest
     * first.
     */
    private const val MAX_RECENT_FILLS        = 200

    /** Idempotent; only the first call loads the stored preferences. */
    fun init(context: Context) {
        // Returning early stops a later call from reloading storage over in-memory values that
        // have changed since the first call.
        if (prefs != null) return
        val p = context.applicationContext.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        )
        prefs = p
        loadConfig(p)
        loadState(p)
        // A stored blank label is read back as null, the same as manual mode.
        _selectedVehicleLabel.value = p.getString(K_SELECTED_VEHICLE_LABEL, null)
            ?.takeIf { it.isNotBlank() }
        Log.i(TAG, "Initialised — kind=${_config.value.kind.wireId} " +
            "usable=${_config.value.isUsable} " +
            "vehicleLabel=${_selectedVehicleLabel.value ?: "<manual>"}")
    }

    /**
     * These are snapshots of the current flow values; collect the flows to see later changes.
     */
    val config: VehicleEnergyConfig get() = _config.value
    val state:  VehicleEnergyState get() = _state.value
    /** Currently selected vehicle label, or null in manual mode. */
    val selectedVehicleLabel: String? get() = _selectedVehicleLabel.value

    // ── Config mutations ──────────────────────────────────────────────────

    fun setKind(value: FuelKind) = update { it.copy(kind = value) }
    /**
     * A null argument makes saveConfig remove the key instead of storing a number, so the next
     * load reads null again.
     */
    fun setTankCapacityL(value: Float?) = update { it.copy(tankCapacityL = value) }
    fun setConsLitersPer100(value: Float?) = update { it.copy(consLitersPer100 = value) }
    fun setBatteryCapacityKwh(value: Float?) = update { it.copy(batteryCapacityKwh = value) }
    fun setConsKwhPer100(value: Float?) = update { it.copy(consKwhPer100 = value) }
    fun setUsableBatteryRatio(value: Float) = update { it.copy(usableBatteryRatio = value) }

    /**
     * Persist the selected vehicle id. `null` clears it (manual mode).
     */
    fun setSelectedVehicleId(id: Int?) {
        // Only storage is touched here; no flow carries the id.
        prefs?.edit()?.apply {
            if (id == null) remove(K_SELECTED_VEHICLE_ID) else putInt(K_SELECTED_VEHICLE_ID, id)
        }?.apply()
    }

    /**
     * Update and persist the selected vehicle label; a null or blank label
     * is removed from storage.
     */
    fun setSelectedVehicleLabel(label: String?) {
        // The flow receives the label exactly as given, even a blank one, while storage drops
        // blanks; a blank label therefore becomes null only after the next init.
        _selectedVehicleLabel.value = label
        prefs?.edit()?.apply {
            if (label.isNullOrBlank()) remove(K_SELECTED_VEHICLE_LABEL)
            else putString(K_SELECTED_VEHICLE_LABEL, label)
        }?.apply()
    }

    // ── Energy mutations during a trip ────────────────────────────────────

    /**
     * Charge the battery to [socPercent] at the current cumulative [odometerKm].
     * Appends a [EnergyFill] to the rolling history.
     */
    fun recordChargeBySoc(
        socPercent: Float,
        odometerKm: Float,
        pricePerUnit: Float? = null,
        timestamp: Long = System.currentTimeMillis(),
    ) {
        val st  = _state.value
        // A lastFillOdometerKm of 0 means there is no earlier fill, so the first fill records 0;
        // an odometer lower than the last fill also gives 0. Example: last fill 12000 km, now
        // 12350 km, delta 350.
        val delta = if (st.lastFillOdometerKm > 0f) {
            (odometerKm - st.lastFillOdometerKm).coerceAtLeast(0f)
        } else 0f
        // The stored amount is the clamped target SoC, so a request of 120 is recorded as 100.
        val fill = EnergyFill(
            timestamp = timestamp,
            odometerKm = odometerKm,
            kind = EnergyFill.FillKind.CHARGE_SOC,
            amount = socPercent.coerceIn(0f, 100f),
            distanceSinceLastFillKm = delta,
            pricePerUnit = pricePerUnit,
        )
        // The new fill is appended and the list is trimmed to the newest MAX_RECENT_FILLS entries.
        val newState = st.copy(
            currentSocPercent = socPercent.coerceIn(0f, 100f),
            lastFillOdometerKm = odometerKm,
            lastFillTime = timestamp,
            recentFills = (st.recentFills + fill).takeLast(MAX_RECENT_FILLS),
        )
        // The flow is published before the asynchronous save, so collectors see the change even
        // when nothing is persisted.
        _state.value = newState
        saveState(newState)
        Log.i(TAG, "Charge to ${socPercent}% at ${odometerKm}km")
    }

    /**
     * Add [kwhAdded] kWh to the battery at [odometerKm].
     */
    fun recordChargeByKwh(
        kwhAdded: Float,
        odometerKm: Float,
        pricePerUnit: Float? = null,
        timestamp: Long = System.currentTimeMillis(),
    ) {
        val cfg = _config.value
        val st  = _state.value
        // Without a battery capacity the kWh cannot become a SoC, so the call returns and records
        // nothing.
        val capacity = cfg.batteryCapacityKwh ?: return
        // Usable energy is the capacity times the ratio, for example 60 kWh × 0.95 = 57 kWh.
        val usable = capacity * cfg.usableBatteryRatio
        // If the current SoC is unknown, assume 50 %.
        val currentSoc = st.currentSocPercent ?: 50f
        // Example with 57 kWh usable: 40 % is 22.8 kWh, and adding 20 kWh gives 42.8 kWh, about
        // 75.1 %. Adding 50 kWh gives 72.8 kWh, which is capped at 57 kWh, so 100 %.
        val nextSoc = (currentSoc / 100f * usable + kwhAdded)
            .coerceAtMost(usable)            // do not exceed max SoC
            .let { (it / usable * 100f).coerceIn(0f, 100f) }
        val delta = if (st.lastFillOdometerKm > 0f) {
            (odometerKm - st.lastFillOdometerKm).coerceAtLeast(0f)
        } else 0f
        val fill = EnergyFill(
            timestamp = timestamp,
            odometerKm = odometerKm,
            kind = EnergyFill.FillKind.CHARGE_KWH,
            amount = kwhAdded,
            distanceSinceLastFillKm = delta,
            pricePerUnit = pricePerUnit,
        )
        val newState = st.copy(
            currentSocPercent = nextSoc,
            lastFillOdometerKm = odometerKm,
            lastFillTime = timestamp,
            recentFills = (st.recentFills + fill).takeLast(MAX_RECENT_FILLS),
        )
        _state.value = newState
        saveState(newState)
        Log.i(TAG, "Charge +${kwhAdded}kWh → SoC ${nextSoc}% at ${odometerKm}km")
    }

    /**
     * Add [litersAdded] litres to the tank at [odometerKm].
     */
    fun recordFuelFill(
        litersAdded: Float,
        odometerKm: Float,
        pricePerUnit: Float? = null,
        timestamp: Long = System.currentTimeMillis(),
    ) {
        val st  = _state.value
        val delta = if (st.lastFillOdometerKm > 0f) {
            (odometerKm - st.lastFillOdometerKm).coerceAtLeast(0f)
        } else 0f
        val fill = EnergyFill(
            timestamp = timestamp,
            odometerKm = odometerKm,
            kind = EnergyFill.FillKind.FUEL_PLEIN,
            amount = litersAdded,
            distanceSinceLastFillKm = delta,
            pricePerUnit = pricePerUnit,
        )
        // A fuel fill counts as a full tank: the estimate becomes the tank capacity, not the
        // previous amount plus the litres. With a 50 L tank, adding 30 L sets 50. The litres added
        // are used only when the capacity is unknown.
        val capacity = _config.value.tankCapacityL ?: litersAdded
        val newState = st.copy(
            currentLitersEst = capacity,
            lastFillOdometerKm = odometerKm,
            lastFillTime = timestamp,
            recentFills = (st.recentFills + fill).takeLast(MAX_RECENT_FILLS),
        )
        _state.value = newState
        saveState(newState)
        Log.i(TAG, "Fuel fill: ${litersAdded}L at ${odometerKm}km (prev distance: ${delta}km)")
    }

    /**
     * Decrement the current liters / SoC estimate by the given [travelledKm].
     */
    fun consumeDistance(travelledKm: Float) {
        // Zero or negative distances leave the state untouched and write nothing.
        if (travelledKm <= 0f) return
        val cfg = _config.value
        val st  = _state.value

        var nextLiters = st.currentLitersEst
        var nextSoc    = st.currentSocPercent

        // The fuel estimate changes only when the kind has a tank and both the current litres and
        // the consumption are known. Example: 6.5 L/100 km over 120 km loses 7.8 L, so 20 L
        // becomes 12.2 L; it never goes below 0.
        if (cfg.kind.hasFuelTank() && st.currentLitersEst != null && cfg.consLitersPer100 != null) {
            val lost = cfg.consLitersPer100 * travelledKm / 100f
            nextLiters = (st.currentLitersEst - lost).coerceAtLeast(0f)
        }

        // This branch runs independently of the fuel branch, so a kind with both a tank and a
        // pluggable battery updates both. Example: 80 % of 57 kWh is 45.6 kWh; 18 kWh/100 km over
        // 100 km loses 18 kWh, leaving 27.6 kWh, about 48.4 %.
        if (cfg.kind.hasPluggableBattery() && st.currentSocPercent != null
            && cfg.batteryCapacityKwh != null && cfg.consKwhPer100 != null) {
            val usable = cfg.batteryCapacityKwh * cfg.usableBatteryRatio
            val currentKwh = st.currentSocPercent / 100f * usable
            val lost = cfg.consKwhPer100 * travelledKm / 100f
            val nextKwh = (currentKwh - lost).coerceAtLeast(0f)
            nextSoc = (nextKwh / usable * 100f).coerceIn(0f, 100f)
        }

        // Only persist if values actually changed.
        if (nextLiters == st.currentLitersEst && nextSoc == st.currentSocPercent) return

        // Only the two estimates change; the last-fill fields and the history stay as they were.
        val newState = st.copy(currentLitersEst = nextLiters, currentSocPercent = nextSoc)
        _state.value = newState
        saveState(newState)
    }

    /** Wipe all user-entered data (config + state + selected vehicle). */
    fun reset() {
        // The flows go back to their defaults before storage is cleared, so observers see the
        // reset at once.
        _config.value = VehicleEnergyConfig()
        _state.value  = VehicleEnergyState()
        _selectedVehicleLabel.value = null
        prefs?.edit()?.clear()?.apply()
        Log.i(TAG, "Reset")
    }

    // ── Internal helpers ──────────────────────────────────────────────────

    private inline fun update(block: (VehicleEnergyConfig) -> VehicleEnergyConfig) {
        // The block receives the current config and returns a modified copy, which is published
        // and then saved in full.
        val newConfig = block(_config.value)
        _config.value = newConfig
        saveConfig(newConfig)
    }

    private fun loadConfig(p: SharedPreferences) {
        // A missing or unrecognised wire id falls back to GASOLINE.
        val kindId = p.getString(K_FUEL_KIND, FuelKind.GASOLINE.wireId)
        // Optional numbers come back as null when their key is absent, while the usable ratio
        // defaults to 0.95.
        _config.value = VehicleEnergyConfig(
            kind = FuelKind.fromWireId(kindId) ?: FuelKind.GASOLINE,
            tankCapacityL      = p.getFloatOrNull(K_TANK_CAPACITY_L),
            consLitersPer100   = p.getFloatOrNull(K_CONS_L_100),
            batteryCapacityKwh = p.getFloatOrNull(K_BATTERY_KWH),
            consKwhPer100      = p.getFloatOrNull(K_CONS_KWH_100),
            usableBatteryRatio = p.getFloat(K_USABLE_RATIO, 0.95f),
        )
    }

    private fun saveConfig(c: VehicleEnergyConfig) {
        prefs?.edit()?.apply {
            putString(K_FUEL_KIND, c.kind.wireId)
            // Each nullable field is either written or removed, so a value cleared in memory does
            // not survive in storage.
            c.tankCapacityL?.let { putFloat(K_TANK_CAPACITY_L, it) } ?: remove(K_TANK_CAPACITY_L)
            c.consLitersPer100?.let { putFloat(K_CONS_L_100, it) } ?: remove(K_CONS_L_100)
            c.batteryCapacityKwh?.let { putFloat(K_BATTERY_KWH, it) } ?: remove(K_BATTERY_KWH)
            c.consKwhPer100?.let { putFloat(K_CONS_KWH_100, it) } ?: remove(K_CONS_KWH_100)
            putFloat(K_USABLE_RATIO, c.usableBatteryRatio)
        }?.apply()
    }

    private fun loadState(p: SharedPreferences) {
        val json = p.getString(K_RECENT_FILLS_JSON, "[]")
        // A missing last-fill odometer loads as 0, which the record methods treat as "no earlier
        // fill".
        _state.value = VehicleEnergyState(
            currentLitersEst       = p.getFloatOrNull(K_CURRENT_LITERS),
            currentSocPercent      = p.getFloatOrNull(K_CURRENT_SOC),
            lastFillOdometerKm     = p.getFloat(K_LAST_FILL_KM, 0f),
            lastFillTime           = p.getLong(K_LAST_FILL_TIME, 0L),
            recentFills            = parseFillsJson(json),
        )
    }

    private fun saveState(s: VehicleEnergyState) {
        prefs?.edit()?.apply {
            s.currentLitersEst?.let { putFloat(K_CURRENT_LITERS, it) } ?: remove(K_CURRENT_LITERS)
            s.currentSocPercent?.let { putFloat(K_CURRENT_SOC, it) } ?: remove(K_CURRENT_SOC)
            putFloat(K_LAST_FILL_KM, s.lastFillOdometerKm)
            putLong(K_LAST_FILL_TIME, s.lastFillTime)
            // The whole history is serialised again on every state save, up to 200 entries.
            putString(K_RECENT_FILLS_JSON, serializeFills(s.recentFills))
        }?.apply()
    }

    // ── Tiny JSON helpers (no extra dependency) ───────────────────────────

    private fun parseFillsJson(json: String?): List<EnergyFill> {
        // A null or blank string gives an empty history without logging.
        if (json.isNullOrBlank()) return emptyList()
        // Any parse failure, such as malformed JSON or an entry that is not an object, throws away
        // the whole history, logs a warning and returns an empty list.
        return runCatching {
            val arr = JSONArray(json)
            List(arr.length()) { i ->
                val o = arr.getJSONObject(i)
                // Missing numeric fields do not throw: optLong gives 0 for ts, and optDouble gives
                // NaN for km, amount and dist.
                EnergyFill(
                    timestamp = o.optLong("ts"),
                    odometerKm = o.optDouble("km").toFloat(),
                    kind = runCatching {
                        // optString returns an empty string for a missing kind, and valueOf then
                        // throws; both that case and an unknown name fall back to FUEL_PLEIN.
                        EnergyFill.FillKind.valueOf(o.optString("kind"))
                    }.getOrDefault(EnergyFill.FillKind.FUEL_PLEIN),
                    amount = o.optDouble("amount").toFloat(),
                    distanceSinceLastFillKm = o.optDouble("dist").toFloat(),
                    pricePerUnit = if (o.has("price")) o.optDouble("price").toFloat() else null,
                )
            }
        }.getOrElse {
            Log.w(TAG, "parseFillsJson failed: ${it.message}")
            emptyList()
        }
    }

    /**
     * The keys match parseFillsJson. "price" is left out when it is null, so has("price") reads it
     * back as null.
     */
    private fun serializeFills(fills: List<EnergyFill>): String {
        val arr = JSONArray()
        fills.forEach { f ->
            arr.put(JSONObject().apply {
                put("ts", f.timestamp)
                put("km", f.odometerKm)
                put("kind", f.kind.name)
                put("amount", f.amount)
                put("dist", f.distanceSinceLastFillKm)
                f.pricePerUnit?.let { put("price", it) }
            })
        }
        return arr.toString()
    }

    /**
     * The contains check separates a key that was never stored from a stored 0, which getFloat
     * alone cannot do.
     */
    private fun SharedPreferences.getFloatOrNull(key: String): Float? =
        if (contains(key)) getFloat(key, 0f) else null

    private const val TAG = "VehicleEnergyStore"
}
