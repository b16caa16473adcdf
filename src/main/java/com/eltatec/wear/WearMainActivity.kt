/*
 * Runs the Wear OS watch UI. The activity builds one WearTripRecorder and a multi-permission
 * launcher in onCreate and passes both to WearApp. WearApp picks exactly one screen on each
 * composition from three sources: WearLoopRepository's available and active loops,
 * WearStatsRepository's phone stats, and the recorder's own state. An active loop gets a
 * WearLoopGuide, which is given the newest recorded point each time the recorder reports a fix.
 * Every stop path first calls recorder.stop() and then hands the returned state to
 * WearTripSync.pushFinishedTrip in a GlobalScope coroutine, so the push is not tied to the
 * screen's lifetime.
 */
package com.eltatec.wear

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.Manifest
import android.content.Context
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Straighten
import androidx.compose.material.icons.filled.Terrain
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.ButtonDefaults
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.Text

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Wear OS entry activity. Hosts the Compose UI and owns the
 * permission launcher that the UI uses to request permissions.
 */
class WearMainActivity : ComponentActivity() {

    /**
     * Both fields are assigned in onCreate before setContent, so WearApp never sees either of them
     * uninitialised.
     */
    private lateinit var localRecorder: WearTripRecorder
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localRecorder = WearTripRecorder(this)
        // Registration happens in onCreate because the ActivityResult API requires launchers to be
        // registered before the activity reaches STARTED. The result callback is empty, so
        // granting a permission starts nothing by itself; the user has to tap Start again.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { /* Results are not handled here */ }
        setContent {
            WearApp(localRecorder, permissionLauncher)
        }
    }
}

/**
 * Racine de l'UI montre. Choisit l'écran affiché selon, par ordre de priorité :
 *  - la boucle en cours de guidage ;
 *  - une boucle reçue du téléphone ;
 *  - le choix d'activité ;
 *  - l'enregistrement local en cours ;
 *  - les stats reçues du téléphone (ou "Mode véhicule motorisé" pour les
 *    types non couverts) ;
 *  - l'écran d'accueil avec "Démarrer".
 */
@Composable
private fun WearApp(
    recorder: WearTripRecorder,
    permissionLauncher: ActivityResultLauncher<Array<String>>
) {
    // Nullable phone-side stats. Null and recording == false both fall through to the idle screen.
    val stats by WearStatsRepository.flow.collectAsState()
    val trip by recorder.state.collectAsState()
    var showActivityChoice by remember { mutableStateOf(false) }
    // Holds at most one pending loop pushed from the phone, not a list. The active slot below is
    // filled only by WearLoopRepository.startActive().
    val loops by WearLoopRepository.available.collectAsState()
    val activeLoop by WearLoopRepository.active.collectAsState()

    // Mise à jour live du guide boucle : chaque nouveau fix est transmis au guide.
    val loopGuide = remember(activeLoop) {
        // Keyed on activeLoop, so a new loop gets a fresh guide with its cursor back at the first
        // target and completed cleared. The guide is null exactly when no loop is active.
        activeLoop?.let { WearLoopGuide(it) }
    }
    // Used as a LaunchedEffect key, so the effect runs again each time the recorder stamps a new
    // fix time, and again when the guide changes.
    val lastFixAt = trip.lastFixAtMs
    LaunchedEffect(loopGuide, lastFixAt) {
        if (loopGuide == null) return@LaunchedEffect
        // A timestamp of zero or below means no fix has arrived yet, so the guide keeps its
        // initial distance of -1.
        if (trip.lastFixAtMs <= 0L) return@LaunchedEffect
        // The guide is given the last point in the recorded track, not a separate location stream.
        // An empty track leaves the guide unchanged.
        val last = trip.points.lastOrNull() ?: return@LaunchedEffect
        loopGuide.onFix(last.lat, last.lon)
    }

    // The box fills the round screen and centres whichever screen the when below chooses.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        // Only the first true branch is shown, so the order is the priority order. In the loop
        // branch, both onStop and onAutoStop stop the recorder and clear the active loop before
        // the trip is pushed; once the active loop is cleared, the guide becomes null on the next
        // recomposition.
        when {
            // Priorité 1 : boucle en cours.
            activeLoop != null && loopGuide != null -> LoopGuideScreen(
                guide = loopGuide,
                route = activeLoop!!,
                speedKmh = trip.speedKmh,
                onStop = {
                    // Stop enregistrement local + clear state loop.
                    val points = recorder.stop()
                    WearLoopRepository.stopActive()
                    GlobalScope.launch { sendStoppedTrip(recorder, points) }
                },
                onAutoStop = {
                    val points = recorder.stop()
                    WearLoopRepository.stopActive()
                    GlobalScope.launch { finishStoppedTrip(recorder, points) }
                }
            )
            // Priorité 2 : loop reçue du téléphone.
            loops != null && !trip.recording && stats?.recording != true -> {
                // Offered only while neither the watch nor the phone is recording, so an incoming
                // loop never covers a trip that is already running.
                LoopReceivedScreen(
                    route = loops!!,
                    onStart = {
                        if (recorder.hasLocationPermission()) {
                            // Any profile that starts with "foot" records as PEDESTRIAN, and every
                            // other profile records as BICYCLE. For example, "foot-hiking" becomes
                            // PEDESTRIAN and "cycling-road" becomes BICYCLE.
                            val vt = if (loops!!.profile.startsWith("foot")) "PEDESTRIAN" else "BICYCLE"
                            // Recording starts before the loop is promoted. startActive() then
                            // moves the available loop into the active slot and clears the
                            // available one, so the next composition shows the guide.
                            recorder.start(vt)
                            WearLoopRepository.startActive()
                        } else {
                            // Without permission the loop stays available and nothing starts,
                            // because the launcher's callback ignores the result.
                            permissionLauncher.launch(arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ))
                        }
                    },
                    onDismiss = { WearLoopRepository.dismissAvailable() }
                )
            }
            // Priorité 3 : choix d'activité.
            showActivityChoice -> {
                // Picking an activity hides this screen and starts a local recording with the
                // chosen type string. Cancel only hides the screen.
                ActivityChoiceScreen(
                    onPick = { type ->
                        showActivityChoice = false
                        recorder.start(type)
                    },
                    onCancel = { showActivityChoice = false }
                )
            }
            // Priorité 4 : enregistrement local en cours.
            trip.recording -> {
                // The duration is read from the wall clock at composition time, so it only
                // advances when this branch recomposes, for example after a new recorder state. If
                // the trip started 90,500 ms ago it shows 90 s; coerceAtLeast keeps the value at 0
                // if the clock is behind startedAtMs.
                val nowMs = System.currentTimeMillis()
                // Stats for a local recording are rebuilt from the recorder state. Stopping here
                // pushes the trip but leaves WearLoopRepository untouched.
                LiveStatsScreen(
                    stats = TripStats(
                        recording = true,
                        speedKmh = trip.speedKmh,
                        avgSpeedKmh = trip.avgSpeedKmh,
                        distanceKm = trip.distanceKm,
                        elevationGainM = trip.elevationGainM,
                        elevationLossM = trip.elevationLossM,
                        slopePct = trip.slopePct,
                        durationS = ((nowMs - trip.startedAtMs) / 1000L).coerceAtLeast(0L),
                        vehicleType = trip.vehicleType
                    ),
                    onStop = {
                        val points = recorder.stop()
                        GlobalScope.launch { sendStoppedTrip(recorder, points) }
                    }
                )
            }
            // Priorité 5 : stats reçues du téléphone.
            stats?.recording == true -> {
                // The branch condition has already checked that stats is non-null and recording.
                val s = stats!!
                // Any type other than BICYCLE or PEDESTRIAN gets the motorised-vehicle message
                // instead of stats.
                if (!isSportVehicle(s.vehicleType)) {
                    WrongVehicleScreen(vehicleType = s.vehicleType)
                } else {
                    // Stats du téléphone : pas de callback d'arrêt local.
                    LiveStatsScreen(stats = s, onStop = null)
                }
            }
            // Priorité 6 : écran d'accueil + DÉMARRER.
            else -> IdleScreen(
                recorder = recorder,
                onRequestPermission = {
                    permissionLauncher.launch(arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ))
                },
                onAskActivityChoice = { showActivityChoice = true }
            )
        }
    }
}

/**
 * Suspends until pushFinishedTrip returns. Callers launch it on GlobalScope so the push is not
 * cancelled when the stopped screen leaves composition.
 */
private suspend fun sendStoppedTrip(
    localRecorder: WearTripRecorder,
    finalState: WearTripRecorder.State,
) {
    // The context passed to the sync comes from the recorder instance, not from a composable.
    WearTripSync.pushFinishedTrip(localRecorder.contextRef(), finalState)
}

/** The loop's auto-stop at its finish ends the trip like a tap on Stop: the trip goes to the phone. */
private suspend fun finishStoppedTrip(
    localRecorder: WearTripRecorder,
    finalState: WearTripRecorder.State,
) = sendStoppedTrip(localRecorder, finalState)

// Lit par réflexion le champ privé `ctx` du recorder.
private fun WearTripRecorder.contextRef(): Context = (WearTripRecorder::class.java
    .getDeclaredField("ctx").apply { isAccessible = true }
    .get(this) as Context)

/**
 * Exact, case-sensitive match on the same strings that ActivityChoiceScreen passes to
 * recorder.start. Any other value, including an empty string, counts as not a sport.
 */
private fun isSportVehicle(vt: String) = vt == "BICYCLE" || vt == "PEDESTRIAN"

/**
 * Écran d'accueil montré quand aucun enregistrement n'est en cours. Contient
 * un bouton "Démarrer" qui vérifie la permission GPS (et la demande au
 * besoin), puis tente le démarrage via le téléphone ; sans téléphone, le
 * choix d'activité est proposé pour l'enregistrement local.
 */
@Composable
private fun IdleScreen(
    recorder: WearTripRecorder,
    onRequestPermission: () -> Unit,
    onAskActivityChoice: () -> Unit
) {
    // The permission check inside the click coroutine uses this context.
    val ctx = LocalContext.current
    // The scope is tied to this screen's composition, so a start request still in flight is
    // cancelled if the screen leaves.
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    // Acts as both the re-entry guard for the button and the switch for its spinner.
    var isRequestingPhone by remember { mutableStateOf(false) }
    // Null until the first tap. It is cleared at the start of each tap so that stale feedback
    // disappears.
    var lastResult by remember { mutableStateOf<Result?>(null) }

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "EltaTec",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = "Vélo / marche",
            color = Color(0xFF90A4AE),
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(10.dp))

        // A second tap while a request is in flight returns at once, so at most one start request
        // runs at a time.
        Button(
            onClick = {
                if (isRequestingPhone) return@Button
                isRequestingPhone = true
                lastResult = null
                scope.launch {
                    // 1. Vérifier la permission locale d'abord.
                    val hasPerm = androidx.core.content.ContextCompat.checkSelfPermission(
                        ctx, Manifest.permission.ACCESS_FINE_LOCATION
                    ) == android.content.pm.PackageManager.PERMISSION_GRANTED

                    // Only fine location is checked here, although the launcher asks for both fine
                    // and coarse.
                    if (!hasPerm) {
                        // Sets the red hint, opens the system permission prompt, and clears the
                        // busy flag before returning so the button does not stay on its spinner.
                        lastResult = Result.NEED_PERMISSION
                        onRequestPermission()
                        isRequestingPhone = false
                        return@launch
                    }

                    // 2. Tenter d'abord le téléphone ; sinon choix d'activité local.
                    lastResult = recorder.sendStartToPhone(
                        vehicleType = WearTripRecorder.DEFAULT_VEHICLE
                    )
                    // The phone is asked first with the recorder's default type. Only a
                    // WATCH_LOCAL result opens the local activity choice; PHONE_OK leaves the
                    // screen to be replaced once the phone's stats report recording.
                    if (lastResult == Result.WATCH_LOCAL) onAskActivityChoice()
                    isRequestingPhone = false
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            colors = ButtonDefaults.primaryButtonColors(
                backgroundColor = Color(0xFF2E7D32),
                contentColor = Color.White
            )
        ) {
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center) {
                // While a request is in flight, the spinner replaces the icon and label. The
                // button stays enabled, and the click guard above stops repeats.
                if (isRequestingPhone) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        indicatorColor = Color.White,
                        strokeWidth = 2.5.dp
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.PlayArrow,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.White
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = "Démarrer",
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }

        Spacer(Modifier.height(6.dp))

        // Statut sous le bouton selon le dernier résultat de démarrage.
        val feedback: Pair<String, Color>? = when (lastResult) {
            // Maps each start result to a status line and colour. Null shows nothing.
            null -> null
            Result.PHONE_OK ->
                "Envoyé au téléphone…" to Color(0xFF81C784)
            Result.WATCH_LOCAL ->
                "Sans téléphone — sync à la reconnexion" to Color(0xFFFFB74D)
            Result.NEED_PERMISSION ->
                "Autorise GPS sur la montre" to Color(0xFFE57373)
        }
        if (feedback != null) {
            Text(
                text = feedback.first,
                color = feedback.second,
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Écran "quelle activité ?" — affiche deux gros boutons (Vélo / Marche).
 * Tap = retour au parent qui lance l'enregistrement local.
 */
@Composable
private fun ActivityChoiceScreen(
    onPick: (String) -> Unit,
    onCancel: () -> Unit
) {
    // Both activity buttons pass the exact vehicle-type strings that isSportVehicle accepts.
    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Quelle activité ?",
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        Spacer(Modifier.height(8.dp))
        Button(
            onClick = { onPick("BICYCLE") },
            modifier = Modifier.fillMaxWidth().height(38.dp),
            colors = ButtonDefaults.primaryButtonColors(
                backgroundColor = Color(0xFF2E7D32),
                contentColor = Color.White
            )
        ) {
            Text("🚴 Vélo", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.height(6.dp))
        Button(
            onClick = { onPick("PEDESTRIAN") },
            modifier = Modifier.fillMaxWidth().height(38.dp),
            colors = ButtonDefaults.primaryButtonColors(
                backgroundColor = Color(0xFF1565C0),
                contentColor = Color.White
            )
        ) {
            Text("🚶 Marche", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.height(6.dp))
        Button(
            onClick = onCancel,
            modifier = Modifier.fillMaxWidth().height(28.dp),
            colors = ButtonDefaults.primaryButtonColors(
                backgroundColor = Color(0xFF37474F),
                contentColor = Color.White
            )
        ) {
            Text("Annuler", fontSize = 11.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Shows a fixed message for motorised types. The text does not include the type that was passed
 * in.
 */
@Composable
private fun WrongVehicleScreen(vehicleType: String) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Default.DirectionsCar,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = Color(0xFF90A4AE)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Mode véhicule motorisé",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = "Stats activées en vélo ou marche.",
            color = Color(0xFFB0BEC5),
            fontSize = 11.sp,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
    }
}

/**
 * Layout stats adapté à une montre ronde — on affiche 3 colonnes compactes
 * (distance, D+, pente) en plus de la vitesse en grand.
 */
@Composable
private fun LiveStatsScreen(
    stats: TripStats,
    onStop: (() -> Unit)?
) {
    // PEDESTRIAN : on affiche l'allure au lieu de la vitesse.
    val isWalking = stats.vehicleType == "PEDESTRIAN"
    // Context and scope are captured here for the stop handler below.
    val ctx = LocalContext.current
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    // The MutableState object itself is passed to liveStatsStop, and isStopping is a delegate over
    // that same object, so both read and write one flag.
    val stopping = remember { mutableStateOf(false) }
    var isStopping by stopping
    // Starts with the current time so the clock is correct on the first frame.
    var nowMinute by remember { mutableStateOf(currentTimeText()) }
    // The loop runs for as long as this screen is composed and is cancelled when the screen
    // leaves. Refreshing every 30 s means a minute change shows up at most about 30 s late.
    LaunchedEffect(Unit) {
        while (true) {
            kotlinx.coroutines.delay(30_000L)
            nowMinute = currentTimeText()
        }
    }
    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Vitesse / allure en grand.
        if (isWalking) {
            // Walkers get pace instead of speed; see formatPace for the conversion and its limits.
            val paceMin = formatPace(stats.speedKmh)
            Text(text = paceMin, color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Black)
            Text(text = "min/km", color = Color(0xFF90A4AE), fontSize = 10.sp)
        } else {
            Text(
                text = "%.1f".format(stats.speedKmh),
                color = Color.White,
                fontSize = 34.sp,
                fontWeight = FontWeight.Black
            )
            Text(text = "km/h", color = Color(0xFF90A4AE), fontSize = 10.sp)
        }
        // In the slope text below, "+" is added only for values of zero or above, because format
        // already writes "-" for negatives. For example, 3.24 shows "+3.2 %", 0 shows "+0.0 %" and
        // -1.5 shows "-1.5 %".
        Spacer(Modifier.height(6.dp))
        // 3 stats secondaires : distance / D+ / pente — police compacte.
        Row3Stats(
            distance  = "%.1f km".format(stats.distanceKm),
            elevation = "+${stats.elevationGainM} m",
            slope     = (if (stats.slopePct >= 0f) "+" else "") + "%.1f".format(stats.slopePct) + " %"
        )
        Spacer(Modifier.height(10.dp))

        // Bouton ARRÊTER.
        Button(
            onClick = {
                if (isStopping) return@Button
                isStopping = true
                scope.launch {
                    // The finally block clears the flag even if the stop throws. The 400 ms delay
                    // keeps the spinner up at least that long, so quick repeat taps are still
                    // ignored.
                    try { liveStatsStop(onStop, ctx, stopping) } finally {
                        kotlinx.coroutines.delay(400)
                        isStopping = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().height(38.dp),
            colors = ButtonDefaults.primaryButtonColors(
                backgroundColor = Color(0xFFE53935),
                contentColor = Color.White
            )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The spinner replaces the icon and label while a stop is running.
                if (isStopping) {
                    CircularProgressIndicator(
                        Modifier.size(16.dp),
                        indicatorColor = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.Stop,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = Color.White
                    )
                    Spacer(Modifier.width(4.dp))
                    Text("Arrêter", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }
        Spacer(Modifier.height(4.dp))

        Text(
            text = nowMinute,  // heure courante, rafraîchie toutes les 30 s
            color = Color(0xFF90A4AE),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Lays out distance, elevation gain and slope side by side, 14 dp apart, each with its own icon
 * colour.
 */
@Composable
private fun Row3Stats(distance: String, elevation: String, slope: String) {
    androidx.compose.foundation.layout.Row(
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StatCell(Icons.Default.Straighten, distance, Color(0xFF64B5F6))
        StatCell(Icons.Default.Terrain, elevation, Color(0xFFFFB74D))
        StatCell(Icons.AutoMirrored.Filled.TrendingUp, slope, Color(0xFF81C784))
    }
}

@Composable
private fun StatCell(icon: ImageVector, value: String, tint: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = tint)
        Spacer(Modifier.height(2.dp))
        Text(text = value, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Local time in 24-hour form with zero padding, for example 9:05 becomes "09:05".
 */
private fun currentTimeText(): String {
    val cal = java.util.Calendar.getInstance()
    return java.lang.String.format(
        "%02d:%02d",
        cal.get(java.util.Calendar.HOUR_OF_DAY),
        cal.get(java.util.Calendar.MINUTE)
    )
}

/**
 * Turns km/h into minutes per km. For example, 12 km/h gives 3600/12 = 300 s, shown as "5:00".
 * Speeds of 0.5 km/h or less show "--:--", which avoids dividing by zero. Minutes are capped at
 * 99: 0.6 km/h gives 6000 s, or 100 min, which shows as "99:00".
 */
private fun formatPace(speedKmh: Float): String {
    if (speedKmh <= 0.5f) return "--:--"
    val totalSec = (3600f / speedKmh).toInt()
    val m = (totalSec / 60).coerceAtMost(99)
    val s = totalSec % 60
    return "%d:%02d".format(m, s)
}
