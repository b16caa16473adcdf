package com.eltatec.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.engine.NearbyPoi
import com.eltatec.app.ui.theme.textMuted
import com.eltatec.app.ui.theme.textPrimary
import unnamed.Bridged
import unnamed.UiComposer
import unnamed.ValueCallback
import unnamed.VectorIcon
import unnamed.compose

/** One group of the nearby POI list: its icon and title, then each POI with its distance; a tap selects it when [onSelect] is given. */
@Composable
fun NearbyPoiSection(icon: ImageVector, color: Color, title: String, pois: List<NearbyPoi>, onSelect: ((NearbyPoi) -> Unit)? = null) {
    Column(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(20.dp), tint = color)
            Spacer(Modifier.width(8.dp))
            Text(title, color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
        pois.forEach { poi ->
            val row = if (onSelect != null) Modifier.clickable { onSelect(poi) } else Modifier
            Row(row.fillMaxWidth().padding(start = 28.dp, top = 6.dp, bottom = 6.dp)) {
                Text(poi.name, Modifier.weight(1f), color = textPrimary, fontSize = 14.sp)
                Text(if (poi.distanceM >= 1000) "${"%.1f".format(poi.distanceM / 1000f)} km" else "${poi.distanceM} m",
                    color = textMuted, fontSize = 13.sp)
            }
        }
    }
}

/** [NearbyPoiSection] as NearbyPoiScreenKt calls it: stand-in types, the stand-in composer; bit 4 of defaults leaves onSelect unset. */
@JvmName("NearbyPoiSection_8V94_ZQ")
fun nearbyPoiSectionFromJava(
    icon: VectorIcon, color: Long, title: String, pois: List<NearbyPoi>, onSelect: ValueCallback?, composer: UiComposer, changed: Int, defaults: Int,
) = compose(composer, changed) {
    val select = onSelect?.takeIf { defaults and 16 == 0 }
    NearbyPoiSection(Bridged.unwrap(icon) as ImageVector, Color(color.toULong()), title, pois, select?.let { cb -> { poi: NearbyPoi -> cb.invoke(poi); Unit } })
}
