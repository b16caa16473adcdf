/*
 * Compose screens for a Wear route session. LoopReceivedScreen summarises a route that has just
 * arrived and forwards Start or Later to the caller. LoopGuideScreen collects WearLoopGuide's
 * state and completed flows and redraws on each emission. While guidance runs, it shows a rotated
 * direction arrow, the remaining metres, the speed and waypoint progress. Once the guide reports
 * completion, FinishPrompt takes its place, with a 30-second countdown that ends in onAutoStop
 * unless the user stops or dismisses first. None of these screens stops anything itself; they only
 * invoke the callbacks they are given.
 */
package com.eltatec.wear

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsBike
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Loop
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.Text
import kotlinx.coroutines.delay

@Composable
fun LoopReceivedScreen(
    route: LoopRoute,
    onStart: () -> Unit,
    onDismiss: () -> Unit
) {
    // Any profile starting with "foot" gets the walking icon; every other profile gets the bike
    // icon.
    val isFoot = route.profile.startsWith("foot")
    // A loop and a one-way route differ only in this label here; the rest of the summary is the
    // same.
    val typeLabel = if (route.isLoop) "Boucle reçue" else "Itinéraire reçu"
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = if (isFoot) Icons.AutoMirrored.Filled.DirectionsWalk else Icons.AutoMirrored.Filled.DirectionsBike,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color(0xFF00B4D8)
            )
            Spacer(Modifier.width(4.dp))
            Text(typeLabel, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.height(4.dp))
        // format uses the device's default locale, so 12.345 prints as "12.3 km" or "12,3 km"
        // depending on the locale's decimal separator.
        Text(
            text = "%.1f km".format(route.distanceKm),
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Black
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.AutoMirrored.Filled.TrendingUp, null, modifier = Modifier.size(13.dp), tint = Color(0xFFFFB74D))
            Spacer(Modifier.width(2.dp))
            Text("${route.elevationGainM} m", color = Color(0xFFFFB74D), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.width(8.dp))
            // The tilde marks the duration as an estimate; the text comes from
            // formatDurationCompact, for example 3725 s gives "~ 1h02".
            Text("~ " + formatDurationCompact(route.durationS), color = Color(0xFF90A4AE), fontSize = 11.sp)
        }
        Spacer(Modifier.height(8.dp))
        // Start is the taller, green primary action, and Later is a smaller grey button below it;
        // both only call the supplied lambdas.
        Button(
            onClick = onStart,
            modifier = Modifier.fillMaxWidth().height(38.dp),
            colors = ButtonDefaults.primaryButtonColors(
                backgroundColor = Color(0xFF2E7D32),
                contentColor = Color.White
            )
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.PlayArrow, null, modifier = Modifier.size(15.dp))
                Spacer(Modifier.width(3.dp))
                Text("Démarrer", fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        Spacer(Modifier.height(4.dp))
        Button(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth().height(28.dp),
            colors = ButtonDefaults.primaryButtonColors(
                backgroundColor = Color(0xFF37474F),
                contentColor = Color.White
            )
        ) { Text("Plus tard", fontSize = 9.sp) }
    }
}

@Composable
fun LoopGuideScreen(
    guide: WearLoopGuide,
    route: LoopRoute,
    speedKmh: Float,
    onStop: () -> Unit,
    onAutoStop: () -> Unit
) {
    // collectAsState subscribes to the flows while this composable is in composition and triggers
    // a recomposition on each new value.
    val state by guide.state.collectAsState()
    val completed by guide.completed.collectAsState()
    // dismissed is remembered for the lifetime of this composable, so after OK the prompt stays
    // hidden even while completed remains true.
    var dismissed by remember { mutableStateOf(false) }

    if (completed && !dismissed) {
        // Keying remember on completed and dismissed resets the count to 30 whenever either key
        // changes; inside this branch they are always true and false.
        var countdown by remember(completed, dismissed) { mutableStateOf(30) }
        // Leaving this branch removes the effect from composition, which cancels its coroutine, so
        // a dismissal or completed turning false means onAutoStop is not called.
        LaunchedEffect(completed, dismissed) {
            // There is one tick per second, so 30 ticks take about 30 s before onAutoStop; each
            // decrement recomposes the prompt with the new secondsLeft.
            while (countdown > 0) {
                delay(1000)
                countdown--
            }
            // This is reached only if the countdown finished without the effect being cancelled.
            onAutoStop()
        }
        FinishPrompt(
            title = if (route.isLoop) "Boucle terminée" else "Arrivé à destination",
            secondsLeft = countdown,
            onConfirm = onStop,
            onDismiss = { dismissed = true }
        )
        // The early return means the guidance column is not composed at all while the prompt is
        // showing.
        return
    }

    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFF1B5174)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.TrendingUp,
                contentDescription = null,
                modifier = Modifier.size(38.dp).rotate(state.bearingDeg - 45f),
                tint = Color.White
            )
        }
        Spacer(Modifier.height(4.dp))
        Text(
            text = if (state.distanceM < 0) "--" else "${state.distanceM}",
            color = Color.White,
            fontSize = 26.sp,
            fontWeight = FontWeight.Black
        )
        Text("Mètres", color = Color(0xFF90A4AE), fontSize = 9.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // "%.0f" rounds to whole numbers, so 12.6 km/h is shown as "13 km/h".
            Text("%.0f km/h".format(speedKmh), color = Color(0xFF64B5F6), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.width(8.dp))
            Icon(Icons.Default.Loop, null, modifier = Modifier.size(11.dp), tint = Color(0xFF81C784))
            Spacer(Modifier.width(2.dp))
            // activeIndex is zero-based and is shown one-based: index 0 of 5 waypoints reads "1 /
            // 5".
            Text("${state.activeIndex + 1} / ${state.waypointTotal}", color = Color(0xFF81C784), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.height(6.dp))
        // This calls the same onStop as the prompt's Arrêter button, so a manual stop and a
        // confirmed finish go through one path.
        Button(
            onClick = onStop,
            modifier = Modifier.fillMaxWidth().height(32.dp),
            colors = ButtonDefaults.primaryButtonColors(
                backgroundColor = Color(0xFFE53935),
                contentColor = Color.White
            )
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Stop, null, modifier = Modifier.size(14.dp))
                Spacer(Modifier.width(3.dp))
                Text("Arrêter", fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * This prompt is stateless: it draws the secondsLeft it receives and forwards both buttons to the
 * caller. The 0.92 alpha black background almost fully covers whatever is drawn behind it.
 */
@Composable
private fun FinishPrompt(title: String, secondsLeft: Int, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.92f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            // The number updates only because the caller recomposes with a smaller secondsLeft
            // each second.
            Text("Arrêt auto dans $secondsLeft s", color = Color(0xFFFFB74D), fontSize = 11.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
            Spacer(Modifier.height(10.dp))
            Button(
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth().height(34.dp),
                colors = ButtonDefaults.primaryButtonColors(
                    backgroundColor = Color(0xFFE53935),
                    contentColor = Color.White
                )
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.Stop, null, modifier = Modifier.size(14.dp))
                    Spacer(Modifier.width(3.dp))
                    Text("Arrêter", fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            Spacer(Modifier.height(4.dp))
            Button(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth().height(28.dp),
                colors = ButtonDefaults.primaryButtonColors(
                    backgroundColor = Color(0xFF37474F),
                    contentColor = Color.White
                )
            ) { Text("OK", fontSize = 10.sp) }
        }
    }
}

/**
 * Durée estimée au format compact : `XhMM` ou `Y min`.
 */
private fun formatDurationCompact(seconds: Int): String {
    // Integer division truncates, so leftover seconds are dropped. For example, 3725 s gives h = 1
    // and m = (3725 % 3600) / 60 = 2.
    val h = seconds / 3600
    val m = (seconds % 3600) / 60
    return when {
        // padStart keeps the minutes at two digits, so 1 h 2 min prints "1h02". Below an hour only
        // minutes are shown, so 150 s gives "2 min" and anything under 60 s gives "0 min".
        h > 0 -> "${h}h${m.toString().padStart(2, '0')}"
        else -> "$m min"
    }
}
