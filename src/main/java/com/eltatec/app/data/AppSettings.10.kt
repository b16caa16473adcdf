package com.eltatec.app.data

import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

// This file shows one part of the AppSettings object: the setters that persist
// preferences and publish their flows, the speed unit and vehicle helpers, the
// toggling of favorite destinations, and the nested enums and data types.
// Members used here but declared in other parts of the object:
//   private fun persistRecent(list: List<RecentDestination>)
//   val recentDestinations: List<RecentDestination>
@Suppress("MemberVisibilityCanBePrivate")
object AppSettings {


    // ── fields ────────────────────────────────────────────────────────────────
    @Volatile private var loadingFromPrefs: Boolean = false
    /**
     * While this is null, setters still update memory and flows but persist nothing.
     */
    private var prefs: SharedPreferences? = null
    private var unitSystem: UnitSystem = UnitSystem.METRIC

    private var themeMode                  : ThemeMode         = ThemeMode.LIGHT
    /**
     * The lateinit flows must be set before any setter that publishes to them runs, or the setter
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _themeModeFlow: MutableStateFlow<ThemeMode>


    /**
     * Invoked synchronously on the caller's thread by the alert setters, after the new value is
     * stored and written.
     */
    @Volatile private var onAlertToggleChanged: (() -> Unit)? = null

    private var stopSignAlertsEnabled      : Boolean           = false
    private var trafficSignalAlertsEnabled : Boolean           = false

    @Volatile private var tollAlertsEnabled: Boolean = false
    private var weightLimitAlertsEnabled   : Boolean           = false

    private var tollProximitySoundEnabled : Boolean   = false
    @Volatile private var voiceTriggerEnabled     : Boolean   = false

    private var useHmmMapMatching         : Boolean           = false
    private lateinit var _useHmmMapMatchingFlow: MutableStateFlow<Boolean>

    private lateinit var sportSubMode: SportSubMode
    private var tabletSplitView: Boolean = false
    private lateinit var _tabletSplitViewFlow: MutableStateFlow<Boolean>

    private lateinit var _sportSubModeFlow: MutableStateFlow<SportSubMode>

    enum class NavAudioOutput { AUTO, MEDIA, PHONE_ONLY }

    private var sportModeHintShown: Boolean = false
    private lateinit var _sportModeHintEvents: MutableSharedFlow<Unit>

    private lateinit var vehicleType: VehicleType
    private lateinit var _vehicleTypeFlow: MutableStateFlow<VehicleType>

    private lateinit var gaugeDisplayMode: GaugeDisplayMode
    private lateinit var gaugeTheme: String

    /** Whether the Sport Lock scroll button is shown. */
    @Volatile private var sportLockButtonEnabled: Boolean = false
    fun setSportLockButtonEnabled(value: Boolean) {
        sportLockButtonEnabled = value
        prefs?.edit()?.putBoolean("sport_lock_button_enabled", value)?.apply()
    }

    /** Map zoom level used in Sport mode, kept within 14–19. */
    private lateinit var _sportMapZoom: MutableFloatState

    fun setSportMapZoom(value: Float) {
        // Clamped once and used for both the state and preferences, so they always agree. For
        // example, 22 becomes 19 and 10 becomes 14.
        val clamped = value.coerceIn(14f, 19f)
        _sportMapZoom.floatValue = clamped
        prefs?.edit()?.putFloat("sport_map_zoom", clamped)?.apply()
    }

    fun setSportModeHintShown(v: Boolean) {
        sportModeHintShown = v
        prefs?.edit()?.putBoolean("sport_mode_hint_shown", v)?.apply()
    }

    /** Sport mode sub-mode; persisted and published to its flow. */
    fun setSportSubMode(value: SportSubMode) {
        sportSubMode = value
        // Written as the enum constant's name, so renaming a constant changes the stored string.
        prefs?.edit()?.putString("sport_sub_mode", value.name)?.apply()
        _sportSubModeFlow.value = value
    }

    fun setStopSignAlertsEnabled(v: Boolean) {
        // Compared before assigning, so the callback runs only on a real change. Setting the same
        // value again still writes it to preferences but stays silent.
        val changed = stopSignAlertsEnabled != v
        stopSignAlertsEnabled = v
        prefs?.edit()?.putBoolean("stop_sign_alerts_enabled", v)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setTabletSplitView(v: Boolean) {
        tabletSplitView = v
        prefs?.edit()?.putBoolean("tablet_split_view", v)?.apply()
        _tabletSplitViewFlow.value = v
    }

    fun setThemeMode(mode: ThemeMode) {
        themeMode = mode
        prefs?.edit()?.putString("theme_mode", mode.name)?.apply()
        _themeModeFlow.value = mode
    }

    fun setTollAlertsEnabled(v: Boolean) {
        val changed = tollAlertsEnabled != v
        tollAlertsEnabled = v
        prefs?.edit()?.putBoolean("toll_alerts_enabled", v)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setTollProximitySoundEnabled(v: Boolean) {
        tollProximitySoundEnabled = v
        prefs?.edit()?.putBoolean("toll_proximity_sound", v)?.apply()
    }

    fun setTrafficSignalAlertsEnabled(v: Boolean) {
        val changed = trafficSignalAlertsEnabled != v
        trafficSignalAlertsEnabled = v
        prefs?.edit()?.putBoolean("traffic_signal_alerts_enabled", v)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setUnitSystem(system: UnitSystem) {
        unitSystem = system
        prefs?.edit()?.putString("unit_system", system.name)?.apply()
    }


    fun setUseHmmMapMatching(v: Boolean) {
        useHmmMapMatching = v
        prefs?.edit()?.putBoolean("nav_hmm_matching", v)?.apply()
        _useHmmMapMatchingFlow.value = v
    }


    fun setVehicleType(type: VehicleType) {
        // The old type is captured before it is overwritten, because the hint check below compares
        // the previous vehicle with the new one.
        val previous = vehicleType
        vehicleType = type
        prefs?.edit()?.putString("vehicle_type", type.name)?.apply()
        _vehicleTypeFlow.value = type
        // One-shot hint when switching from another vehicle to Bicycle /
        // Pedestrian. Skipped while restoring from preferences.
        if (!loadingFromPrefs) {
            val isOnFoot = type == VehicleType.PEDESTRIAN || type == VehicleType.BICYCLE
            // Anything other than Pedestrian or Bicycle counts here, so switching between Bicycle
            // and Pedestrian never fires the hint.
            val wasMotorised = previous != VehicleType.PEDESTRIAN && previous != VehicleType.BICYCLE
            if (isOnFoot && wasMotorised && !sportModeHintShown) {
                // tryEmit never suspends. The hint is marked as shown only when the emit is
                // accepted, so a rejected emit leaves it eligible for the next switch.
                val ok = _sportModeHintEvents.tryEmit(Unit)
                if (ok) {
                    setSportModeHintShown(true)
                    Log.i("AppSettings", "Sport mode hint fired (vehicle=${type.name})")
                } else {
                    Log.w("AppSettings", "Sport mode hint tryEmit returned false — buffer full?")
                }
            }
        }
    }

    fun setVoiceTriggerEnabled(v: Boolean) {
        voiceTriggerEnabled = v
        prefs?.edit()?.putBoolean("voice_trigger_enabled", v)?.apply()
    }

    fun setWeightLimitAlertsEnabled(v: Boolean) {
        val changed = weightLimitAlertsEnabled != v
        weightLimitAlertsEnabled = v
        prefs?.edit()?.putBoolean("weight_limit_alerts_enabled", v)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    // ── convenience getters ───────────────────────────────────────────────────
    fun speedUnit(): String = when (unitSystem) {
        // Exhaustive over UnitSystem, so a new system needs its own label here.
        UnitSystem.METRIC   -> "km/h"
        UnitSystem.IMPERIAL -> "mph"
    }

    // ── theme ─────────────────────────────────────────────────────────────────

    /**
     * Resolves the active gauge theme ID for the given vehicle type.
     *
     * In Sport mode:
     *  - BICYCLE → "bicycle"
     *  - PEDESTRIAN → "pedestrian"
     *  - All other vehicles → gaugeTheme
     *
     * Outside Sport mode gaugeTheme is always returned.
     */
    fun themeIdForVehicle(type: VehicleType): String {
        // Outside Sport the vehicle type is ignored entirely.
        if (gaugeDisplayMode != GaugeDisplayMode.SPORT) return gaugeTheme
        return when (type) {
            VehicleType.BICYCLE    -> "bicycle"
            VehicleType.PEDESTRIAN -> "pedestrian"
            else                   -> gaugeTheme
        }
    }

    fun toggleFavoriteDestination(lat: Double, lon: Double) {
        val list = recentDestinations.toMutableList()
        val idx = list.indexOfFirst { metresApart(it.lat, it.lon, lat, lon) <= 100.0 }
        // When no entry has metresApart at most 100, nothing happens and no new entry is added.
        // Only the first match is toggled, even if later entries also lie within 100.
        if (idx < 0) return
        val entry = list[idx]
        // Only isFavorite flips; label and savedAt are kept.
        list[idx] = entry.copy(isFavorite = !entry.isFavorite)
        persistRecent(list)
    }

    // ── vehicle speed source helper ───────────────────────────────────────────
    fun usesPace(type: VehicleType): Boolean = type == VehicleType.PEDESTRIAN

    // ── per-vehicle physical dimension defaults ───────────────────────────────
    fun vehicleDefaultHeightM(type: VehicleType): Float = when (type) {
        // This when is exhaustive with no else branch, so adding a VehicleType fails to compile
        // until every default function gets a branch.
        VehicleType.CAR            -> 1.60f   // standard car cabin
        VehicleType.CAMPER_VAN     -> 3.0f    // typical motorhome / van
        VehicleType.TRUCK          -> 3.5f    // truck
        VehicleType.SEMI_TRAILER   -> 4.0f    // articulated semi-trailer
        VehicleType.MOTORCYCLE     -> 1.5f    // motorcycle with rider
        VehicleType.BICYCLE        -> 1.2f    // cyclist
        VehicleType.PEDESTRIAN     -> 1.8f    // adult
    }

    fun vehicleDefaultWeightT(type: VehicleType): Float = when (type) {
        // Values are in tonnes; for example, 2.0 means 2000 kg.
        VehicleType.CAR            -> 2.0f    // car + driver
        VehicleType.CAMPER_VAN     -> 3.5f    // loaded motorhome
        VehicleType.TRUCK          -> 7.5f    // heavy goods
        VehicleType.SEMI_TRAILER   -> 40.0f   // full articulated
        VehicleType.MOTORCYCLE     -> 0.3f    // bike + rider
        VehicleType.BICYCLE        -> 0.02f   // light bike
        // 0.075 t is 75 kg.
        VehicleType.PEDESTRIAN     -> 0.075f
    }

    /** Default height for the currently selected vehicle type. */
    fun vehicleDefaultHeightM(): Float = vehicleDefaultHeightM(vehicleType)

    /** Default gross weight for the currently selected vehicle type. */
    fun vehicleDefaultWeightT(): Float = vehicleDefaultWeightT(vehicleType)

    // ── enums & data ──────────────────────────────────────────────────────────
    enum class Language   { FR, EN, DE, ES, NL, PT, IT, PL, NO, RO, SE, FI, BR, EU, CO, OC, CA, BG, CS, DA, EL, ET, GA, HR, HU, LT, LV, MT, SK, SL, UK, AR, HE }
    enum class ThemeMode  { LIGHT, DARK, AUTO, SYSTEM }
    enum class UnitSystem { METRIC, IMPERIAL }
    enum class RoutingMode { FASTEST, SHORTEST, OPTIMAL }

    enum class RoutingPreference {
        FASTEST,
        AVOID_MOTORWAY,
        AVOID_TOLL,
        AVOID_BOTH
    }

    enum class VehicleType { PEDESTRIAN, BICYCLE, MOTORCYCLE, CAR, CAMPER_VAN, TRUCK, SEMI_TRAILER }

    /** Tone of the AI voice. */
    enum class AiPersonality { NEUTRAL, SARCASTIC, CALM_COACH, PUNCHY, POETIC }


    data class RecentDestination(
        val lat: Double, val lon: Double,
        val label: String, val savedAt: Long,
        val isFavorite: Boolean,
    )
    data class Waypoint(val lat: Double, val lon: Double, val label: String)
}
