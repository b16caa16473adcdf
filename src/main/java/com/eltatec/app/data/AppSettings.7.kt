package com.eltatec.app.data

import android.content.SharedPreferences
import androidx.compose.runtime.mutableFloatStateOf
import kotlinx.coroutines.flow.MutableStateFlow

object AppSettings {

    private const val KEY_CACHE_SIZE_LIMIT_MB  = "cache_size_limit_mb"
    private const val KEY_ALERT_LEAD_TIME       = "alert_lead_time_sec"
    private const val KEY_CURVE_ALERTS          = "curve_alerts_enabled"
    private const val KEY_CAMERA_ALERTS         = "camera_alerts_enabled"

    private const val KEY_DIGIT_ANIMATION   = "digit_animation"

    private const val KEY_AUTO_START_TRIP_ENABLED = "auto_start_trip_enabled"
    private const val KEY_AUTO_START_TRIP_THRESHOLD_KMH = "auto_start_trip_threshold_kmh"

    private const val KEY_BETA_INVITATION_SHOWN = "beta_invitation_shown"

    private const val KEY_COMMUNITY_ENABLED = "community_enabled"
    private const val KEY_CIRCUIT_CALIBRATION_LAP = "circuit_calibration_lap"
    private const val KEY_CIRCUIT_TTS_DELTA = "circuit_tts_delta"
    private const val KEY_CIRCUIT_TTS_INTERVAL_SEC = "circuit_tts_interval_sec"
    /**
     * These are the only interval values the setter of circuitTtsIntervalSec accepts.
     */
    private val CIRCUIT_TTS_INTERVAL_CHOICES = intArrayOf(0, 15, 30, 60)

    private const val KEY_AI_PHOTO_ENABLED = "ai_feat_photo"
    private const val KEY_AI_TRIP_TAG_ENABLED = "ai_feat_trip_tag"
    private const val KEY_AI_HEALTH_ENABLED = "ai_feat_vehicle_health"

    private const val KEY_CUSTOM_VEHICLE_T_CLASS = "custom_vehicle_toll_class"
    private const val KEY_CUSTOM_VEHICLE_HEIGHT = "custom_vehicle_height_m"
    private const val KEY_CUSTOM_VEHICLE_WEIGHT = "custom_vehicle_weight_kg"

    private const val KEY_ALERT_VOICE = "alert_voice"
    private const val KEY_ALERT_VOICE_NAME = "alert_voice_name"
    private const val KEY_ALERT_VOICE_RATE = "alert_voice_rate"

    private const val KEY_BIRD_EYE_MODE = "bird_eye_mode"
    private const val KEY_BUSINESS_MODE_ENABLED = "business_mode_enabled"
    private const val KEY_BUSINESS_TRIP_ACTIVE  = "business_trip_active"
    private const val KEY_CUSTOM_TOLL_RATES    = "custom_toll_rates"
    private const val KEY_BIRD_EYE_ZOOM = "bird_eye_zoom"
    private const val KEY_AUTO_UPDATE_CHECK = "auto_update_check"

    private const val KEY_BAR_SHOW_COMMUNITY       = "bar_show_community"
    private const val KEY_BAR_SHOW_CONTROL_ZONE    = "bar_show_control_zone"
    private const val KEY_BAR_SHOW_DANGEROUS_CURVE = "bar_show_dangerous_curve"
    private const val KEY_BAR_SHOW_JUNCTION        = "bar_show_junction"
    private const val KEY_BAR_SHOW_OTHER_POI       = "bar_show_other_poi"
    private const val KEY_BAR_SHOW_SCHOOL          = "bar_show_school"
    private const val KEY_BAR_SHOW_SPEED_CAMERA    = "bar_show_speed_camera"
    private const val KEY_BAR_SHOW_TOLL            = "bar_show_toll"
    private const val KEY_BAR_SHOW_WEATHER         = "bar_show_weather"

    /**
     * While this is null, every setter still changes the in-memory field but persists nothing,
     * because each `prefs?.edit()` chain short-circuits.
     */
    private var prefs: SharedPreferences? = null

    // Invoked when the camera or curve alert toggle actually changes.
    @Volatile var onAlertToggleChanged: (() -> Unit)? = null

    @Volatile var currentCircuitName: String = ""

    // ── Custom tolls ──────────────────────────────────────────────────
    var customTollRatesJson: String = ""
        set(value) {
            field = value
            prefs?.edit()?.putString(KEY_CUSTOM_TOLL_RATES, value)?.apply()
        }

    // ── Business mode ─────────────────────────────────────────────────
    private val _businessModeEnabledFlow = MutableStateFlow(false)

    var businessModeEnabled: Boolean = false
        set(v) { field = v
                 prefs?.edit()?.putBoolean(KEY_BUSINESS_MODE_ENABLED, v)?.apply()
                 // The flow is updated last, so a collector that reads the property when it is
                 // notified sees the value already assigned and queued for storage. A StateFlow
                 // does not emit again when the same value is assigned.
                 _businessModeEnabledFlow.value = v }

    private val _businessTripActiveFlow = MutableStateFlow(false)

    var businessTripActive: Boolean = false
        set(v) { field = v
                 prefs?.edit()?.putBoolean(KEY_BUSINESS_TRIP_ACTIVE, v)?.apply()
                 // The flow is set after the field and the preference write, so the property
                 // already holds the new value when collectors are notified.
                 _businessTripActiveFlow.value = v }

    // ── Bird eye mode ─────────────────────────────────────────────────
    private val _birdEyeModeFlow = MutableStateFlow(false)

    var birdEyeMode: Boolean = false
        set(v) { field = v
                 prefs?.edit()?.putBoolean(KEY_BIRD_EYE_MODE, v)?.apply()
                 // The flow is set last, after the field and the stored preference are updated.
                 _birdEyeModeFlow.value = v }

    /**
     * Compose state, so composables that read birdEyeZoom recompose when it changes.
     */
    private val _birdEyeZoom = mutableFloatStateOf(10.0f)

    // Zoom for bird eye mode, clamped to 6..14 before it is stored.
    var birdEyeZoom: Float
        get() = _birdEyeZoom.floatValue
        set(value) {
            // For example, 20 becomes 14 and 3 becomes 6; memory and storage both get the clamped
            // value.
            val zoom = value.coerceIn(6.0f, 14.0f)
            _birdEyeZoom.floatValue = zoom
            prefs?.edit()?.putFloat(KEY_BIRD_EYE_ZOOM, zoom)?.apply()
        }

    var alertVoiceName: String = ""
        set(value) {
            field = value
            prefs?.edit()?.putString(KEY_ALERT_VOICE_NAME, value)?.apply()
        }

    var alertLeadTimeSeconds: Int = 150
        set(value) {
            // The value is clamped before it is stored, so 30 keeps and persists 20, and 2 keeps
            // and persists 5.
            field = value.coerceIn(5, 20)
            prefs?.edit()?.putInt(KEY_ALERT_LEAD_TIME, field)?.apply()
        }

    @Volatile var curveAlertsEnabled: Boolean = true
        set(value) {
            // Compare before assigning, because after the write the field already equals the new
            // value and no change would be detected.
            val changed = field != value
            field = value
            prefs?.edit()?.putBoolean(KEY_CURVE_ALERTS, value)?.apply()
            // The callback fires only on a real change, but the preference is written on every
            // assignment, even with the same value.
            if (changed) onAlertToggleChanged?.invoke()
        }

    @Volatile var cameraAlertsEnabled: Boolean = true
        set(value) {
            val changed = field != value
            field = value
            prefs?.edit()?.putBoolean(KEY_CAMERA_ALERTS, value)?.apply()
            if (changed) onAlertToggleChanged?.invoke()
        }

    var alertVoiceEnabled: Boolean = true
        set(v) { field = v
                 prefs?.edit()?.putBoolean(KEY_ALERT_VOICE, v)?.apply() }

    // Only toll classes 1..5 are persisted; any other value clears the stored one.
    var customVehicleTollClass: Int? = null
        set(value) {
            field = value
            // The in-memory field is set before this check, so with no preferences the new value
            // is kept in memory only and nothing is stored.
            val editor = prefs?.edit() ?: return
            // An out-of-range class such as 7 stays in the field but removes the stored key, so
            // memory and storage can differ until the next load.
            if (value != null && value in 1..5) editor.putInt(KEY_CUSTOM_VEHICLE_T_CLASS, value)
            else editor.remove(KEY_CUSTOM_VEHICLE_T_CLASS)
            editor.apply()
        }

    var customVehicleHeightM: Float? = null
        set(value) {
            field = value
            // With no preferences the height stays in memory only. A null value removes the stored
            // key rather than storing a placeholder.
            val editor = prefs?.edit() ?: return
            if (value != null) editor.putFloat(KEY_CUSTOM_VEHICLE_HEIGHT, value)
            else editor.remove(KEY_CUSTOM_VEHICLE_HEIGHT)
            editor.apply()
        }

    var customVehicleWeightKg: Float? = null
        set(value) {
            field = value
            val editor = prefs?.edit() ?: return
            if (value != null) editor.putFloat(KEY_CUSTOM_VEHICLE_WEIGHT, value)
            else editor.remove(KEY_CUSTOM_VEHICLE_WEIGHT)
            editor.apply()
        }

    // ── AI features ───────────────────────────────────────────────────
    @Volatile var aiPhotoEnabled: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_AI_PHOTO_ENABLED, value)?.apply()
        }

    @Volatile var aiTripTagEnabled: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_AI_TRIP_TAG_ENABLED, value)?.apply()
        }

    @Volatile var aiVehicleHealthEnabled: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_AI_HEALTH_ENABLED, value)?.apply()
        }

    var alertVoiceRate: Float = 1.0f
        set(value) {
            // For example, 3.0 becomes 2.0 and 0.1 becomes 0.5 before it is stored.
            field = value.coerceIn(0.5f, 2.0f)
            prefs?.edit()?.putFloat(KEY_ALERT_VOICE_RATE, field)?.apply()
        }

    // ── Auto start trip ───────────────────────────────────────────────
    var autoStartTripEnabled: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_AUTO_START_TRIP_ENABLED, value)?.apply()
        }

    var autoStartTripThresholdKmh: Int = 0
        set(value) {
            // The threshold is clamped to 5..20 km/h, so 0 becomes 5.
            field = value.coerceIn(5, 20)
            prefs?.edit()?.putInt(KEY_AUTO_START_TRIP_THRESHOLD_KMH, field)?.apply()
        }

    var autoUpdateCheckEnabled: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_AUTO_UPDATE_CHECK, value)?.apply()
        }

    // ── Bar visibility ────────────────────────────────────────────────
    var barShowCommunityHazard: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_COMMUNITY, value)?.apply()
        }

    var barShowControlZone: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_CONTROL_ZONE, value)?.apply()
        }

    var barShowDangerousCurve: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_DANGEROUS_CURVE, value)?.apply()
        }

    var barShowMotorwayJunction: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_JUNCTION, value)?.apply()
        }

    var barShowOtherPoi: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_OTHER_POI, value)?.apply()
        }

    var barShowSchool: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_SCHOOL, value)?.apply()
        }

    var barShowSpeedCamera: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_SPEED_CAMERA, value)?.apply()
        }

    var barShowToll: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_TOLL, value)?.apply()
        }

    var barShowWeather: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_WEATHER, value)?.apply()
        }

    var betaInvitationShown: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BETA_INVITATION_SHOWN, value)?.apply()
        }

    var cacheSizeLimitMb: Int = 0
        set(value) {
            // The limit is clamped to 10..500 MB, so 600 is stored as 500 and 0 as 10.
            field = value.coerceIn(10, 500)
            prefs?.edit()?.putInt(KEY_CACHE_SIZE_LIMIT_MB, field)?.apply()
        }

    // ── Circuit ───────────────────────────────────────────────────────
    @Volatile var circuitCalibrationLap: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_CIRCUIT_CALIBRATION_LAP, value)?.apply()
        }

    @Volatile var circuitTtsDelta: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_CIRCUIT_TTS_DELTA, value)?.apply()
        }

    @Volatile var circuitTtsIntervalSec: Int = 0
        set(value) {
            // Intervals outside the offered choices fall back to 0.
            val interval = if (value in CIRCUIT_TTS_INTERVAL_CHOICES) value else 0
            // For example, 45 stores 0. The field and the stored value are always one of the
            // offered choices.
            field = interval
            prefs?.edit()?.putInt(KEY_CIRCUIT_TTS_INTERVAL_SEC, interval)?.apply()
        }

    // ── Community ─────────────────────────────────────────────────────
    private val _communityEnabledFlow = MutableStateFlow(false)

    var communityEnabled: Boolean = false
        set(v) { field = v
                 prefs?.edit()?.putBoolean(KEY_COMMUNITY_ENABLED, v)?.apply()
                 // The flow is updated after the field and the preference write, matching the
                 // other flow-backed settings.
                 _communityEnabledFlow.value = v }

    var digitAnimation: String = ""
        set(value) {
            field = value
            prefs?.edit()?.putString(KEY_DIGIT_ANIMATION, value)?.apply()
        }
}
