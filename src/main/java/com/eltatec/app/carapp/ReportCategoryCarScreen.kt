package com.eltatec.app.carapp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.util.Log
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.Header
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.ReportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sub-list of community report categories for the car app.
 *
 * Each row submits the matching [ReportType] at the user's last known
 * GPS fix, then closes the screen with a toast and a TTS confirmation.
 *
 * Rows show an emoji + label. When the label key resolves to a blank
 * string, the fallback label (which already carries the emoji) is shown.
 */
class ReportCategoryCarScreen(carContext: CarContext) : Screen(carContext) {

    /**
     * Default dispatcher plus SupervisorJob keeps the network call off the main thread, and a
     * failing report job does not cancel the scope for later taps.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    init {
        // Only onDestroy does work: cancelling here stops a pending submission, so its toast and
        // finish() never run once the screen is gone.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) = Unit
            override fun onStart(owner: LifecycleOwner) = Unit
            override fun onResume(owner: LifecycleOwner) = Unit
            override fun onPause(owner: LifecycleOwner) = Unit
            override fun onStop(owner: LifecycleOwner) = Unit
            override fun onDestroy(owner: LifecycleOwner) {
                scope.cancel()
            }
        })
    }

    /**
     * Report category, with the fallback label carrying the emoji so that
     * when the locale lookup fails we still offer a readable row
     * (e.g. "🚧  Bouchon").
     */
    data class Category(
        val type: ReportType,
        val labelKey: String,
        val labelFallback: String,
    )

    private val categories: List<Category> = listOf(
        Category(ReportType.TRAFFIC_JAM, "comm_traffic_jam", "🚧  Bouchon"),
        Category(ReportType.ACCIDENT, "comm_accident", "🚑  Accident"),
        Category(ReportType.ANIMAL_HAZARD, "comm_animal", "🦌  Animal sur la route"),
        Category(ReportType.ROAD_CLOSED, "comm_road_closed", "🚫  Route barrée"),
        Category(ReportType.FOG, "comm_fog", "🌫  Brouillard dense"),
        Category(ReportType.ICE_RISK, "comm_ice", "❄  Verglas"),
    )

    /** Read the last known GPS fix as (latitude, longitude), or null if nothing usable is on file. */
    private fun lastKnownLatLon(): Pair<Double, Double>? {
        val ctx = carContext.applicationContext
        return try {
            val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
            val fine = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
            // Only fine location is checked, so a coarse-only grant yields null and the report is
            // refused.
            if (fine != PackageManager.PERMISSION_GRANTED) return null
            // Providers are tried in this order and the first non-null fix wins, so GPS is
            // preferred and passive is the last resort.
            listOf(
                LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER,
            ).firstNotNullOfOrNull { provider ->
                runCatching {
                    @Suppress("MissingPermission")
                    lm.getLastKnownLocation(provider)
                }.getOrNull()?.let { loc -> Pair(loc.latitude, loc.longitude) }
            }
        } catch (e: Throwable) {
            Log.w(TAG, "lastKnownLatLon failed : ${e.message}")
            null
        }
    }

    /**
     * Take the fallback label's prefix up to and including the double-space
     * separator (the emoji) and prepend it to the resolved label. Example :
     * - fallback `"🚧  Bouchon"` + resolved `"Embouteillage"` → `"🚧  Embouteillage"`.
     *
     * When the fallback has no double-space marker (or starts with it) we
     * return the resolved label intact.
     */
    private fun prefixEmojiFromFallback(fallback: String, label: String): String {
        val sep = fallback.indexOf("  ")
        // Covers both -1 (no double-space marker) and 0 (marker at the start, so no emoji before
        // it).
        if (sep <= 0) return label
        val emoji = fallback.substring(0, sep + 2)  // includes the two trailing spaces
        return emoji + label
    }

    /**
     * Submit the report and close the picker. Skipped when GPS is missing
     * or community mode is off.
     */
    private fun submitReport(category: Category) {
        // The GPS check runs before the opt-in check, so a user with no fix sees the GPS message
        // even if community mode is off.
        val ll = lastKnownLatLon()
        if (ll == null) {
            Log.w(TAG, "Report tap : no GPS fix, aborting (type=${category.type})")
            val msg = AppSettings.labelOrBlank("comm_no_gps")
                .ifBlank { "Position GPS indisponible." }
            CarToast.makeText(carContext, msg, CarToast.LENGTH_LONG).show()
            return
        }
        if (!AppSettings.communityEnabled) {
            Log.i(TAG, "Report tap : communityEnabled=false, opt-in required")
            val msg = AppSettings.labelOrBlank("comm_optin_required")
                .ifBlank { "Activez les signalements communautaires dans l'app." }
            CarToast.makeText(carContext, msg, CarToast.LENGTH_LONG).show()
            return
        }
        // Coordinates are copied out before launch so the coroutine works on the fix read at tap
        // time.
        val lat = ll.first
        val lon = ll.second
        // Logs only two decimals, e.g. 48.8566 prints as 48.86.
        Log.i(TAG, "Report tap : type=%s at (%.2f,%.2f)".format(category.type, lat, lon))
        scope.launch {
            // Capture the id here so the UI can surface a failed submission.
            val appCtx = carContext.applicationContext
            val repo = CommunityRepository.get(appCtx)
            // A thrown error is mapped to null so it shares the failure branch with a null id.
            val id = runCatching {
                repo.createReport(category.type, lat, lon)
            }.getOrElse {
                Log.e(TAG, "Report submission failed for ${category.type}", it)
                null
            }
            // Marshal back to the main thread for CarToast + finish().
            withContext(Dispatchers.Main.immediate) {
                if (id != null) {
                    val msg = AppSettings.labelOrBlank("comm_report_sent")
                        .ifBlank { "Signalement envoyé." }
                    CarToast.makeText(carContext, msg, CarToast.LENGTH_SHORT).show()
                    // Brief TTS confirmation.
                    AlertSoundManager.getInstance()?.speak(msg)
                } else {
                    val msg = AppSettings.labelOrBlank("comm_report_failed")
                        .ifBlank { "Signalement échoué." }
                    CarToast.makeText(carContext, msg, CarToast.LENGTH_LONG).show()
                }
                // Runs on both success and failure, so the picker always closes once the
                // submission finishes.
                finish()
            }
        }
    }

    override fun onGetTemplate(): Template {
        val list = ItemList.Builder()
        categories.forEach { cat ->
            val resolved = AppSettings.label(cat.labelKey).takeIf { !it.isNullOrBlank() }
            val title = if (resolved != null) {
                prefixEmojiFromFallback(cat.labelFallback, resolved)
            } else {
                // Fallback label already carries the emoji prefix.
                cat.labelFallback
            }
            list.addItem(
                Row.Builder()
                    .setTitle(title)
                    .setOnClickListener { submitReport(cat) }
                    .build(),
            )
        }
        val headerTitle = AppSettings.labelOrBlank("comm_pick_subitem").ifBlank { "Que signaler ?" }
        return ListTemplate.Builder()
            .setHeader(
                Header.Builder()
                    .setTitle(headerTitle)
                    .setStartHeaderAction(Action.BACK)
                    .build(),
            )
            .setSingleList(list.build())
            .build()
    }

    private companion object {
        const val TAG = "EltaTecCarApp"
    }
}
