/*
 * Shows one nearby fuel station in a dialog, with the fuel prices that the community has reported
 * for it. The price list is built once per station position and state list. It keeps only
 * FUEL_PRICE states within 50 m of the station (by haversineM), reads each state's JSON as a fuel
 * name and a price, drops rows without a positive price and sorts the rest cheapest first. The
 * second overload takes an ActionCallback and a UiComposer and passes them on to the composable
 * through compose().
 */
package com.eltatec.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import org.json.JSONObject
import unnamed.ActionCallback
import unnamed.UiComposer
import unnamed.bridgeComposer
import unnamed.compose

/**
 * A fuel station of the nearby list: its name and distance, the fuel prices reported within 50 m of
 * it (cheapest first), navigate there (a maps app) and close. The buttons' contents come from its
 * holder.
 */
@Composable
fun FuelStationDetailDialog(poi: NearbyPoi, communityStates: List<CommunityPoiState>, onClose: () -> Unit) {
    val fixed = `ComposableSingletons$FuelStationDetailDialogKt`.INSTANCE
    val context = LocalContext.current
    // Keyed on the station's coordinates and the state list, so the filtering and JSON parsing run
    // again only when one of them changes. A stateJson that fails to parse is dropped by
    // runCatching. A missing "price" makes optDouble return NaN, and NaN > 0 is false, so that row
    // is filtered out too. A missing "fuel" gives an empty name.
    val prices = remember(poi.lat, poi.lon, communityStates) {
        communityStates.filter { it.type == PoiStateType.FUEL_PRICE && haversineM(poi.lat, poi.lon, it.lat, it.lon) <= 50.0 }
            .mapNotNull { s -> runCatching { JSONObject(s.stateJson) }.getOrNull()?.let { it.optString("fuel") to it.optDouble("price") } }
            .filter { (_, price) -> price > 0 }
            .sortedBy { it.second }
    }
    Dialog(onDismissRequest = onClose) {
        Surface(Modifier.fillMaxWidth(0.94f), shape = RoundedCornerShape(20.dp), color = cardDark) {
            Column(Modifier.padding(20.dp)) {
                Text(poi.name, color = textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // From 1000 m up the distance is shown in km with one decimal, so 1500 shows as
                // 1.5 km. Below that it shows whole metres, so 999 shows as 999 m.
                Text(if (poi.distanceM >= 1000) "${"%.1f".format(poi.distanceM / 1000f)} km" else "${poi.distanceM} m",
                    color = textMuted, fontSize = 13.sp)
                Spacer(Modifier.height(16.dp))
                Text(AppSettings.label("poi_fuel_prices_title"), color = textMuted, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(8.dp))
                // With no usable price this placeholder shows, and the forEach below draws
                // nothing.
                if (prices.isEmpty()) Text(AppSettings.label("poi_fuel_no_prices"), color = textMuted, fontSize = 13.sp)
                prices.forEach { (fuel, price) ->
                    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                        Text(fuel, Modifier.weight(1f), color = textPrimary, fontSize = 14.sp)
                        // Prices always show three decimals, so a reported 1.8 reads 1.800 €/L.
                        Text("%.3f €/L".format(price), color = Color(0xFFFFC107), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
                Spacer(Modifier.height(20.dp))
                // The navigate button is disabled when the station sits at exactly 0/0, which this
                // code treats as having no position. The click hands onClose to openInMaps
                // together with the station.
                Button(
                    onClick = { openInMaps(poi, onClose, context) }, modifier = Modifier.fillMaxWidth(),
                    enabled = poi.lat != 0.0 || poi.lon != 0.0,
                    colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.White),
                ) { fixed.`getLambda$2014539264$app`().invoke(this, bridgeComposer(), 0) }
                TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
                    fixed.`getLambda$1865374285$app`().invoke(this, bridgeComposer(), 0)
                }
            }
        }
    }
}

/** [FuelStationDetailDialog] as NearbyPoiScreenKt calls it, with the stand-in composer. */
fun FuelStationDetailDialog(poi: NearbyPoi, communityStates: List<CommunityPoiState>, onClose: ActionCallback, composer: UiComposer, changed: Int) =
    compose(composer, changed) { FuelStationDetailDialog(poi, communityStates) { onClose.invoke() } }
