package com.eltatec.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.PolylineCodec
import com.eltatec.app.data.WearableConnection
import com.eltatec.app.data.garmin.GarminBridge
import com.eltatec.wear.LoopRoute
import kotlinx.coroutines.launch
import unnamed.bridgeComposer
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * The sport loop wizard: step one picks the loop's length, step two shows the loop drawn around the
 * current position ("Régénérer" turns it another way) and "C'est parti" pushes it to the watch
 * (`/loop_route`, guided by the watch app) and to a Garmin device. The fixed title and button texts
 * are the lambdas of `ComposableSingletons$LoopRouteWizardKt`; every composable lambda of this file
 * captures something, so the Compose compiler makes no class of that name.
 */
@Composable
fun LoopRouteWizard(startLat: Double, startLon: Double, onDismiss: () -> Unit) {
    val fixed = `ComposableSingletons$LoopRouteWizardKt`.INSTANCE
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val foot = AppSettings.vehicleType == AppSettings.VehicleType.PEDESTRIAN
    val lengths = if (foot) listOf(3, 5, 10) else listOf(10, 20, 40, 60)
    var lengthKm by remember { mutableStateOf(lengths[1]) }
    var loop by remember { mutableStateOf<LoopRoute?>(null) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { fixed.`getLambda$334630707$app`().invoke(bridgeComposer(), 0) },
        text = {
            val shown = loop
            if (shown == null) {
                Row { lengths.forEach { km -> FilterChip(km == lengthKm, { lengthKm = km }, { Text("$km km") }) } }
            } else {
                Column {
                    Text("%.1f km".format(shown.distanceKm))
                    Text("${shown.durationS / 60} min")
                }
            }
        },
        confirmButton = {
            val shown = loop
            if (shown == null) {
                TextButton(onClick = { loop = generateLoop(startLat, startLon, lengthKm, foot) }) {
                    fixed.`getLambda$225905636$app`().invoke(this, bridgeComposer(), 0)
                }
            } else {
                Row {
                    TextButton(onClick = { loop = generateLoop(startLat, startLon, lengthKm, foot) }) {
                        fixed.`getLambda$194453154$app`().invoke(this, bridgeComposer(), 0)
                    }
                    TextButton(onClick = {
                        scope.launch {
                            WearableConnection.pushLoop(context, shown)
                            GarminBridge.pushRoute(true, shown.distanceKm, shown.elevationGainM, shown.durationS / 60, "",
                                shown.waypointLats, shown.waypointLons)
                            onDismiss()
                        }
                    }) { fixed.`getLambda$_1526482105$app`().invoke(this, bridgeComposer(), 0) }
                }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { fixed.`getLambda$_1936709010$app`().invoke(this, bridgeComposer(), 0) } },
    )
}

/** Average speeds that give a loop's duration, in km/h. */
private const val BIKE_KMH = 20.0
private const val FOOT_KMH = 5.0
private const val EARTH_RADIUS_KM = 6371.0

/**
 * A closed loop of about [lengthKm] through the start: eight legs on a circle whose centre lies in a random
 * direction from the start, so each call turns the loop another way. The distance is the legs' length.
 */
private fun generateLoop(lat: Double, lon: Double, lengthKm: Int, foot: Boolean): LoopRoute {
    val legs = 8
    val radiusKm = lengthKm / (2 * legs * sin(PI / legs))
    val away = Random.nextDouble(2 * PI)
    val (cLat, cLon) = offset(lat, lon, away, radiusKm)
    val points = (0..legs).map { i ->
        if (i == 0 || i == legs) lat to lon else offset(cLat, cLon, away + PI + 2 * PI * i / legs, radiusKm)
    }
    val km = points.zipWithNext { a, b -> distanceKm(a, b) }.sum()
    return LoopRoute(
        polyline = PolylineCodec.encode(points),
        waypointLats = DoubleArray(points.size) { points[it].first },
        waypointLons = DoubleArray(points.size) { points[it].second },
        distanceKm = km.toFloat(),
        durationS = (km / (if (foot) FOOT_KMH else BIKE_KMH) * 3600).roundToInt(),
        elevationGainM = 0,
        profile = if (foot) "foot-walking" else "cycling-road",
        generatedAtMs = System.currentTimeMillis(),
    )
}

/** The point [km] from ([lat], [lon]) along [bearing] (radians clockwise from north). */
private fun offset(lat: Double, lon: Double, bearing: Double, km: Double): Pair<Double, Double> {
    val d = km / EARTH_RADIUS_KM
    val la = Math.toRadians(lat)
    val lat2 = asin(sin(la) * cos(d) + cos(la) * sin(d) * cos(bearing))
    val lon2 = Math.toRadians(lon) + atan2(sin(bearing) * sin(d) * cos(la), cos(d) - sin(la) * sin(lat2))
    return Math.toDegrees(lat2) to Math.toDegrees(lon2)
}

private fun distanceKm(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
    val dLat = Math.toRadians(b.first - a.first)
    val dLon = Math.toRadians(b.second - a.second)
    val h = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(a.first)) * cos(Math.toRadians(b.first)) * sin(dLon / 2) * sin(dLon / 2)
    return 2 * EARTH_RADIUS_KM * atan2(sqrt(h), sqrt(1 - h))
}
