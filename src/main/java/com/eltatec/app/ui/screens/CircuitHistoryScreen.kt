/*
 * Shows the saved circuit sessions, which are read once from the trip database off the main
 * thread. A finished load with no results shows a message instead of the list. Each row combines
 * the circuit name, the start date (prefixed with weather when an emoji exists) and three stat
 * chips for best lap, lap count and top speed. A tap passes only the session id to the caller.
 * formatLap is public and turns a millisecond lap time into text with a variable number of parts.
 */
package com.eltatec.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Loop
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.CircuitSession
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.ui.theme.Accent
import com.eltatec.app.ui.theme.TextMuted
import com.eltatec.app.ui.theme.TextPrimary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Historique des sessions circuit. Liste compacte des
 * [CircuitSession] sauvegardees, ouvre le detail d'une session au tap.
 *
 * Couleurs :
 *   - Nom du circuit      : 0xFFFBBF24
 *   - Meilleur tour       : 0xFFA7F3D0
 *   - Nombre de tours     : Accent
 *   - Vitesse max         : 0xFFFCA5A5
 *   - Meta / dates        : TextMuted
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CircuitHistoryScreen(
    onBack: () -> Unit,
    onOpenSession: (Long) -> Unit
) {
    val ctx = LocalContext.current
    // sessions starts empty, so loaded is what separates "query still running" from "query
    // returned nothing". Without it, the empty message would flash before the first result
    // arrives.
    var sessions by remember { mutableStateOf<List<CircuitSession>>(emptyList()) }
    var loaded by remember { mutableStateOf(false) }
    // The Unit key runs the query once per entry into composition. The read runs on the IO
    // dispatcher, and both assignments happen back in the effect's context, which triggers
    // recomposition.
    LaunchedEffect(Unit) {
        sessions = withContext(Dispatchers.IO) { TripDatabase.get(ctx).listCircuitSessions() }
        loaded = true
    }
    // System back goes through the same onBack callback as the toolbar arrow, so both exits behave
    // identically.
    BackHandler { onBack() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Historique") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors()
            )
        }
    ) { pad ->
        if (loaded && sessions.isEmpty()) {
            EmptyState(pad)
        } else {
            // Only the top inset comes from the scaffold padding. The side and bottom values are
            // fixed.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = 12.dp,
                    top = pad.calculateTopPadding() + 8.dp,
                    end = 12.dp,
                    bottom = 16.dp
                ),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keying by id keeps each row's identity when the list changes. Ids must be
                // unique, because Compose rejects duplicate keys in a lazy list.
                items(sessions, key = { it.id }) { s ->
                    SessionRow(s, onClick = { onOpenSession(s.id) })
                }
            }
        }
    }
}

@Composable
private fun EmptyState(pad: PaddingValues) {
    Box(
        modifier = Modifier.fillMaxSize().padding(pad).padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // A blank label result falls back to the built-in French text, so the message is never
        // empty.
        val __empty = AppSettings.labelOrBlank("circuit_history_empty")
        Text(
            if (__empty.isBlank()) "Aucune session enregistrée. Lance une session depuis le thème Circuit ou la démo dans Paramètres → Avancé." else __empty,
            color = TextMuted, fontSize = 14.sp
        )
    }
}

@Composable
private fun SessionRow(s: CircuitSession, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF1A2330))
            .clickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(s.circuitName, color = Color(0xFFFBBF24), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(4.dp))
            // The formatter is rebuilt on every recomposition of a row and follows the device
            // locale. startedAt is read as milliseconds since the epoch, as the Date(long)
            // constructor expects.
            val sdf = SimpleDateFormat("dd/MM/yyyy · HH:mm", Locale.getDefault())
            val dateStr = sdf.format(Date(s.startedAt))
            // Meteo optionnelle : emoji, puis temperature si connue
            val meteoPart = buildString {
                val emoji = s.weatherEmoji
                if (emoji != null && !emoji.isBlank()) {
                    append(s.weatherEmoji)
                    if (s.weatherTempC != null) {
                        append(' ')
                        append("${s.weatherTempC}°")
                    }
                    append("  ·  ")
                }
            }
            Text("$meteoPart$dateStr", color = TextMuted, fontSize = 12.sp)
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Best-lap and lap-count labels use the same blank-then-fallback rule as the empty
                // message. The speed label is always fixed.
                StatChip(
                    icon = Icons.Filled.EmojiEvents,
                    value = formatLap(s.bestLapMs),
                    label = AppSettings.labelOrBlank("circuit_best").ifBlank { "MEILLEUR" },
                    color = Color(0xFFA7F3D0)
                )
                Spacer(Modifier.width(10.dp))
                StatChip(
                    icon = Icons.Filled.Loop,
                    value = s.lapCount.toString(),
                    label = AppSettings.labelOrBlank("circuit_lap_count").ifBlank { "TOURS" },
                    color = Accent
                )
                Spacer(Modifier.width(10.dp))
                StatChip(
                    icon = Icons.Filled.Speed,
                    value = s.maxSpeedKmh.toInt().toString(),
                    label = "km/h",
                    color = Color(0xFFFCA5A5)
                )
            }
        }
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            null,
            Modifier.size(20.dp),
            tint = TextMuted
        )
    }
}

@Composable
private fun StatChip(icon: ImageVector, value: String, label: String, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon is decorative, with a null description, and takes the chip colour while the
        // value text stays in the primary colour.
        Icon(icon, null, Modifier.size(14.dp), tint = color)
        Spacer(Modifier.width(4.dp))
        Column {
            Text(value, color = TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Text(label, color = TextMuted, fontSize = 9.sp, letterSpacing = 0.4.sp)
        }
    }
}

/**
 * A null, zero or negative input gives a dash. Otherwise s holds whole seconds and cs holds tenths
 * of a second, truncated. Under a minute, 45678 gives "45.6". Under an hour, 83456 gives s=83,
 * cs=4, which becomes "1:23.4". From an hour up, tenths are dropped, so 3723000 gives "1:02:03".
 */
fun formatLap(ms: Long?): String {
    if (ms == null || ms <= 0L) return "—"
    val s = ms / 1000L
    val cs = (ms % 1000L) / 100L
    return when {
        s < 60L    -> "%d.%d".format(s, cs)
        s < 3600L  -> "%d:%02d.%d".format(s / 60L, s % 60L, cs)
        else       -> "%d:%02d:%02d".format(s / 3600L, (s % 3600L) / 60L, s % 60L)
    }
}
