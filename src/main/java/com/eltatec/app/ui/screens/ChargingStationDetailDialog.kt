/*
 * Shows a dialog with the details of one charging station, combining the pin's own data with
 * community reports left near it. The composable filters the reported states by type and by
 * distance using haversineM, then reduces them to the newest availability triple and a list of
 * plausible prices sorted cheapest first. Both results are cached with remember and rebuilt only
 * when the pin coordinates or the state list change. The navigate button hands the coordinate to
 * openInMaps, which launches an external map view and then closes the dialog through the same
 * onClose callback as the close button.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EvStation
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.community.CommunityPoiState
import com.eltatec.app.data.community.PoiStateType
import com.eltatec.app.engine.NearbyPoi
import com.eltatec.app.ui.theme.accent
import com.eltatec.app.ui.theme.cardDark
import com.eltatec.app.ui.theme.textMuted
import com.eltatec.app.ui.theme.textPrimary
import unnamed.ActionCallback
import unnamed.UiComposer
import unnamed.compose
import org.json.JSONObject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

// Detail-Dialog einer Ladestation: Verfügbarkeit und gemeldete Preise aus den Community-States.

private data class PriceRow(val priceKwh: Double, val network: String?, val tariff: String?, val kw: Int?)

/**
 * Renders the station header, the optional availability line, the price list and two actions; it
 * keeps no state of its own beyond remembered derivations, so closing is entirely up to the caller
 * via onClose.
 */
@Composable
fun ChargingStationDetailDialog(
    poi: NearbyPoi,
    communityStates: List<CommunityPoiState>,
    onClose: () -> Unit
) {
    /**
     * Read here because the button's onClick lambda is not composable and cannot read LocalContext
     * itself.
     */
    val context = LocalContext.current
    // Nur Preis- und Verfügbarkeits-States in 50 m um den Standort des Pins.
    val nearby = remember(poi.lat, poi.lon, communityStates) {
        // A latitude difference of 0.0001 degrees is about 11.1 m, so the 50 m radius spans
        // roughly 0.00045 degrees north to south around the pin.
        communityStates.filter {
            (it.type == PoiStateType.CHARGING_AVAILABILITY ||
                it.type == PoiStateType.CHARGING_PRICE) &&
                haversineM(poi.lat, poi.lon, it.lat, it.lon) <= 50.0
        }
    }
    // Neueste Verfügbarkeitsmeldung als (frei, gesamt, kW)
    val availability = remember(nearby) {
        // Yields null when there is no availability report or the newest one's JSON cannot be
        // parsed, which hides the whole availability section; missing keys instead become -1 via
        // optInt.
        nearby.filter { it.type == PoiStateType.CHARGING_AVAILABILITY }
            .maxByOrNull { it.createdAt }
            ?.let { runCatching {
                // Only this constructor can throw inside runCatching; the optInt calls fall back
                // to their default.
                val o = JSONObject(it.stateJson)
                Triple(
                    o.optInt("free", -1),
                    o.optInt("total", -1),
                    o.optInt("kw", -1)
                )
            }.getOrNull() }
    }
    /**
     * Reports whose JSON fails to parse are dropped silently instead of failing the whole list.
     */
    val prices = remember(nearby) {
        nearby.filter { it.type == PoiStateType.CHARGING_PRICE }
            .mapNotNull { s ->
                runCatching { JSONObject(s.stateJson) }.getOrNull()?.let { o ->
                    val p = o.optDouble("price_kwh")
                    // A missing price_kwh comes back from optDouble as NaN, which fails p > 0 and
                    // is dropped like 0 or 2.5; 0.59 passes, so only values strictly between 0 and
                    // 2 are shown.
                    if (p > 0 && p < 2.0) PriceRow(
                        priceKwh = p,
                        network = o.optString("network").takeIf { it.isNotBlank() },
                        tariff = o.optString("tariff").takeIf { it.isNotBlank() },
                        kw = o.optInt("kw", -1).takeIf { it > 0 }
                    ) else null
                }
            }
            .sortedBy { it.priceKwh }
    }

    /**
     * Tapping outside or pressing back calls onClose, so the caller must remove this dialog from
     * composition there.
     */
    Dialog(onDismissRequest = onClose) {
        Surface(
            modifier = Modifier.fillMaxWidth(0.94f),
            shape = RoundedCornerShape(20.dp),
            color = cardDark
        ) {
            // Scrolls so a long price list still fits on small screens.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 20.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Filled.EvStation,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = Color(0xFF26A69A)
                    )
                    Spacer(Modifier.width(10.dp))
                    // Weight lets the name take the remaining width beside the fixed-size icon.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = poi.name,
                            color = textPrimary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // At 1000 or more the distance switches to kilometres, e.g. 1530 becomes
                        // "1.5 km"; format uses the default locale, so the decimal separator may
                        // be a comma.
                        Text(
                            text = if (poi.distanceM >= 1000) "${"%.1f".format(poi.distanceM / 1000f)} km"
                                else "${poi.distanceM} m",
                            color = textMuted,
                            fontSize = 13.sp
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))

                // Verfügbarkeit (wenn eine aktuelle Meldung vorliegt): grün bei ≥1 freiem
                // Ladepunkt, sonst Muted.
                availability?.let { (free, total, kw) ->
                    Text(
                        text = AppSettings.label("poi_charging_availability_title"),
                        color = textMuted,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(Modifier.height(4.dp))
                    val line = StringBuilder()
                    // The count needs a known free value and a positive total, e.g. free 2, total
                    // 4, kw 150 gives "2 / 4 <suffix> · 150 kW"; with neither part known the
                    // no-data label is shown.
                    if (free >= 0 && total > 0) {
                        line.append("$free / $total ")
                            .append(AppSettings.label("poi_charging_available_suffix"))
                    }
                    if (kw > 0) {
                        // The separator is added only when a count precedes it, so a kW-only
                        // report reads just "150 kW".
                        if (line.isNotEmpty()) line.append(" · ")
                        line.append("$kw kW")
                    }
                    val text = line.toString().ifBlank {
                        AppSettings.label("poi_charging_no_data")
                    }
                    // Same as free >= 1: a report of zero free points or an unknown value (-1)
                    // stays muted.
                    val available = free in 1..Int.MAX_VALUE
                    Text(
                        text = text,
                        color = if (available) Color(0xFF4CAF50) else textMuted,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                    Spacer(Modifier.height(14.dp))
                }

                Text(
                    text = AppSettings.label("poi_charging_prices_title"),
                    color = textMuted,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.height(8.dp))
                // Shown when no nearby report passed the price range check, not only when none
                // exist.
                if (prices.isEmpty()) {
                    Text(
                        text = AppSettings.label("poi_charging_no_prices"),
                        color = textMuted,
                        fontSize = 13.sp,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                } else {
                    // Rows appear in ascending price; sortedBy is stable, so equal prices keep the
                    // order of the filtered reports.
                    prices.forEach { p ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Weighted column pushes the price text to the right edge regardless
                            // of label length.
                            Column(modifier = Modifier.weight(1f)) {
                                val sub = buildString {
                                    // Without a network name the generic charging label stands in,
                                    // and the kW part is appended only for positive values.
                                    append(p.network ?: AppSettings.label("poi_charging"))
                                    p.kw?.let { append(" · $it kW") }
                                }
                                Text(text = sub, color = textPrimary, fontSize = 14.sp)
                                p.tariff?.let {
                                    Text(
                                        text = tariffLabel(it),
                                        color = textMuted,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                            // Three decimals, e.g. 0.59 is printed as 0.590 €/kWh.
                            Text(
                                text = "%.3f €/kWh".format(p.priceKwh),
                                color = Color(0xFFFFC107),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
                Spacer(Modifier.height(20.dp))
                // Navigation über den Gerätestandard öffnen. Der POI wird auf seine Koordinate
                // gelenkt (geo:lat,lon?q=lat,lon(Name)); ohne Koordinaten ist der Button deaktiviert.
                Button(
                    onClick = { openInMaps(poi, onClose, context) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = poi.lat != 0.0 || poi.lon != 0.0,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = accent,
                        contentColor = Color.White
                    )
                ) {
                    // enabled treats exactly (0.0, 0.0) as having no coordinates, so a station
                    // really at that point could not be navigated to.
                    Text(text = AppSettings.label("poi_charging_navigate"))
                }
                Spacer(Modifier.height(6.dp))
                TextButton(
                    onClick = onClose,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = AppSettings.label("poi_charging_close"))
                }
            }
        }
    }
}

/**
 * Builds a geo URI that centres on the coordinate and labels it with the station name, then starts
 * any app that handles it.
 */
internal fun openInMaps(poi: NearbyPoi, onClose: () -> Unit, context: Context) {
    // Encoding keeps spaces and reserved characters in the name from breaking the URI's query
    // part.
    val name = Uri.encode(poi.name)
    val geo = "geo:${poi.lat},${poi.lon}?q=${poi.lat},${poi.lon}($name)"
    val i = Intent(Intent.ACTION_VIEW, Uri.parse(geo)).apply {
        // Required because the context may not be an Activity, and starting from a non-Activity
        // context without a new task throws.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        // Catching Throwable also covers ActivityNotFoundException when no app handles geo URIs.
        context.startActivity(i)
    } catch (_: Throwable) {
        // Kein Kartendienst — still ignorieren
    }
    // Runs whether or not the launch succeeded, so the dialog closes in both cases.
    onClose()
}

/**
 * Great-circle distance in metres on a sphere with the mean Earth radius.
 */
internal fun haversineM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = 6371000.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    // a is the squared half-chord between the points; atan2 of its root and the complement's root
    // gives the central angle's half.
    val a = sin(dLat / 2).let { it * it } +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
        sin(dLon / 2).let { it * it }
    return r * 2 * atan2(sqrt(a), sqrt(1 - a))
}

/**
 * Matching is case-insensitive, so "payg" and "PAYG" both get the localized label; any other
 * tariff code is shown verbatim.
 */
private fun tariffLabel(tariff: String): String = when (tariff.uppercase()) {
    "PAYG" -> AppSettings.label("poi_charging_tariff_payg")
    "SUBSCRIBER" -> AppSettings.label("poi_charging_tariff_subscriber")
    else -> tariff
}

/** [ChargingStationDetailDialog] as NearbyPoiScreenKt calls it, with the stand-in composer. */
fun ChargingStationDetailDialog(poi: NearbyPoi, communityStates: List<CommunityPoiState>, onClose: ActionCallback, composer: UiComposer, changed: Int) =
    compose(composer, changed) { ChargingStationDetailDialog(poi, communityStates) { onClose.invoke() } }
