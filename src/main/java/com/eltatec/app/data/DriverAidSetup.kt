/*
 * Wires the driver-aid session. It creates the sound manager, the GPS, road and weather providers,
 * the trip recorder and the toll detector. It then launches one coroutine per consumer of the GPS
 * fix, road, weather and navigation flows, and these feed the engine, Telemetry and the various
 * holders. Most launched coroutines go into the jobs list returned in DriverAidSetup. The
 * radar-cache load, the stale-trip finalization and the trip-tagging launches are started in scope
 * without being added to it, and neither are the callbacks set on AppSettings, CommunityRepository
 * and the trip recorder. upcomingEvents turns the latest hazard, toll, manoeuvre and weather
 * values into the list published to UpcomingEvents.
 */
package com.eltatec.app.data

import android.content.Context
import android.location.Geocoder
import android.util.Log
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.ai.VehicleHealthMonitor
import com.eltatec.app.data.community.ChargingStationRefresher
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.CommunitySync
import com.eltatec.app.data.community.FuelPriceRefresher
import com.eltatec.app.data.garmin.GarminBridge
import com.eltatec.app.data.vehicle.FuelKind
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import com.eltatec.app.engine.EltaTecManager
import com.eltatec.app.engine.RoadAlertState
import com.eltatec.app.widget.LastTripWidgetProvider
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Everything is launched into the caller's scope. Cancelling the returned jobs stops the
 * collectors and loops, but only cancelling the scope stops the coroutines that are not in the
 * list.
 */
fun setupDriverAid(
    context: Context,
    scope: CoroutineScope,
    engine: EltaTecManager,
): DriverAidSetup {
    // The sound manager gets its context before the engine receives it, and the same instance
    // later receives every GPS fix and drives the turn-by-turn engine.
    val soundMgr = AlertSoundManager().apply { attachContext(context) }
    engine.attachSoundManager(soundMgr)
    engine.attachContext(context)

    AppSettings.onAlertToggleChanged = { engine.resetAlertSuppression() }

    val gps = GpsSpeedProvider(context.applicationContext).also { it.start() }
    // The provider is restarted rather than reconfigured, so a change to eco mode takes effect at
    // once for every collector of gps.
    AppSettings.onEcoModeChanged = { gps.restart() }

    TurnByTurnEngine.start(soundMgr)
    // The route is restored before the collectors below start; upcomingEvents later looks up
    // manoeuvre labels in OsrmRouter.stepsFlow by step index.
    OsrmRouter.restoreFromDisk()

    val road = RoadContextProvider(context.applicationContext)
    val weather = WeatherProvider()

    // Load the FR and ES radar caches from disk, then refresh each one when stale.
    scope.launch(Dispatchers.IO) {
        // The four calls run one after another on IO, FR first. This coroutine is not in jobs.
        OfficialRadarFetcherFR.loadFromDisk(context.applicationContext)
        OfficialRadarFetcherFR.refreshIfStale(context.applicationContext)
        OfficialRadarFetcherES.loadFromDisk(context.applicationContext)
        OfficialRadarFetcherES.refreshIfStale(context.applicationContext)
    }

    val tripDb = TripDatabase.get(context)
    val achievementMgr = AchievementManager(context.applicationContext)
    // If the Geocoder cannot be built, the recorder receives a null geocoder instead of failing
    // setup. The recorder is also published through TripRecorderHolder for code that has no
    // DriverAidSetup.
    val tripRecorder = TripRecorder(
        db = tripDb,
        geocoder = runCatching { Geocoder(context.applicationContext, Locale.getDefault()) }.getOrNull(),
        achievementManager = achievementMgr,
    ).also { TripRecorderHolder.setInstance(it) }

    // Each community contribution is passed on for an achievement check.
    CommunityRepository.get(context.applicationContext)
        .onContribution = { achievementMgr.checkAfterCommunityReport(it) }

    // With trip recording off, no unfinished trip is looked up, so nothing is resumed or
    // finalized.
    val candidate = if (AppSettings.recordTrips) tripDb.findUnfinishedTrip() else null
    // A trip left unfinished for more than a day is finalized in the background instead of resumed.
    val pendingUnfinished = if (candidate != null && System.currentTimeMillis() - candidate.startTime > 24 * 3_600_000L) {
        // The points are read on the calling thread and only the finalization is launched. For
        // example, a trip started 25 h ago is 90,000,000 ms old, which is more than 86,400,000, so
        // it is finalized and pendingUnfinished becomes null.
        val pts = tripDb.getPoints(candidate.id)
        scope.launch { tripRecorder.finalizeUnfinished(candidate, pts) }
        null
    } else candidate
    // Intake stays suspended while the resumable trip waits for the user's choice, so new fixes
    // are not mixed into it.
    if (pendingUnfinished != null) tripRecorder.setSuspendIntake(true)

    val jobs = mutableListOf<Job>()
    // Each consumer of a provider flow collects in its own coroutine, so a collector that blocks
    // delays only itself.
    jobs += scope.launch(Dispatchers.Default) { gps.speedKmh.collect { kmh -> engine.onSpeedSample(kmh); achievementMgr.checkAfterSpeedSample(kmh) } }
    // A null fix clears Telemetry's latest position instead of keeping a stale one.
    jobs += scope.launch(Dispatchers.Default) { gps.fix.collect { fix -> Telemetry.setLatestFix(fix?.let { LatLon(it.lat, it.lon) }) } }
    jobs += scope.launch(Dispatchers.Default) { gps.fix.collect { fix -> engine.onGpsFix(fix?.lat, fix?.lon) } }
    jobs += scope.launch(Dispatchers.Default) { gps.fix.collect(AltitudeCollector(engine)) }
    jobs += scope.launch(Dispatchers.Default) { gps.fix.collect(BearingCollector(engine)) }
    jobs += scope.launch(Dispatchers.Default) {
        // The log revision is bumped on every emission, including null fixes; only non-null fixes
        // reach turn-by-turn.
        gps.fix.collect { fix ->
            if (fix != null) TurnByTurnEngine.onUserFix(fix.lat, fix.lon, fix.speedKmh, fix.bearingDeg)
            Telemetry.bumpLogRevision()
        }
    }
    jobs += scope.launch(Dispatchers.Default) { gps.fix.collect { fix -> road.onFix(fix?.lat, fix?.lon) } }
    jobs += scope.launch(Dispatchers.Default) { gps.fix.collect { fix -> soundMgr.onFix(fix) } }

    GarminBridge.initialize(context)
    GarminBridge.pollKnownDevices()
    val sportAccum = SportStatsAccumulator()
    // The holder is reset before the new accumulator publishes its first snapshot.
    SportStatsHolder.reset()
    jobs += scope.launch(Dispatchers.Default) {
        gps.fix.collect { fix ->
            if (fix != null) {
                sportAccum.onFix(fix)
                SportStatsHolder.publish(sportAccum.snapshot())
                // The Garmin watch (Connect IQ) gets the same figures; the bridge drops them while no device is there.
                val sport = sportAccum.snapshot()
                // The pace field is seconds per km derived from the average speed. At 12 km/h it
                // is 3600 / 12 = 300. When the average is 0 it is null, which avoids a division by
                // zero.
                GarminBridge.pushStats(GarminBridge.TripStatsPayload(
                    fix.speedKmh, sport.distanceKm, sport.avgSpeedKmh.takeIf { it > 0f }?.let { (3600f / it).toInt() },
                    sport.avgSpeedKmh, sport.elevationGainM.toFloat(), AppSettings.vehicleType == AppSettings.VehicleType.PEDESTRIAN,
                ))
                tripRecorder.onSportStats(context.applicationContext, sportAccum.snapshot(), fix.speedKmh)
            }
        }
    }
    // combine emits once both flows have a value and then on every change of either.
    jobs += scope.launch(Dispatchers.Default) {
        // The sign hazard is handed with the road context, each time either changes.
        combine(road.context, road.signHazard, ::Pair).collect { (ctx, hazard) -> engine.onRoadContext(ctx, hazard) }
    }
    // The forecast bar's events: the hazard and the toll ahead, the next manoeuvre while navigating, and the weather hazard.
    jobs += scope.launch(Dispatchers.Default) {
        // The four flows must each emit once before anything is published. The current road and
        // the alert threshold are read at emission time, so a change to them alone does not
        // republish.
        combine(road.context, road.signHazard, TurnByTurnEngine.activeStep, weather.weather) { ctx, hazard, step, w ->
            upcomingEvents(ctx, hazard, step, pickWeatherHazard(w, road.currentRoad.value, AppSettings.weatherAlertThreshold))
        }.collect { UpcomingEvents.publish(it) }
    }
    jobs += scope.launch(Dispatchers.Default) {
        // Both settings are read on every emission, so a toggle applies from the next nearby
        // update. Turning one off publishes an empty list.
        road.nearby.collect { sugg ->
            Telemetry.setNearbyFuelStations(if (AppSettings.showNearbyFuel) sugg?.fuel ?: emptyList() else emptyList())
            // Parkings come first, then service areas, cut to 10 in total.
            Telemetry.setNearbyPois(if (AppSettings.showPoisInline) sugg?.let { (it.parking + it.services).take(10) } ?: emptyList() else emptyList())
        }
    }
    jobs += scope.launch(Dispatchers.Default) { gps.fix.collect { fix -> weather.onFix(fix?.lat, fix?.lon) } }
    jobs += scope.launch(Dispatchers.Default) {
        weather.weather.collect { w ->
            engine.updateWeather(w?.emoji, w?.tempC, w?.windKmh, w != null && w.tempC <= 3, w?.weatherCode)
            Telemetry.setCurrentWeather(w)
            Telemetry.setLastHazard(pickWeatherHazard(w, road.currentRoad.value, AppSettings.weatherAlertThreshold))
        }
    }
    jobs += scope.launch(Dispatchers.Default) { tripRecorder.currentTripKm.collect { km -> engine.onTripKm(km) } }

    // The engine keeps a reference to the same detector that the collectors below feed.
    val tollDetector = TollDetector().also { engine.tollDetector = it }
    // The set is synchronized because the fix collector adds to it, the trip-start callback clears
    // it, and the IO weather collector copies it.
    val seenCommercialHighways = Collections.synchronizedSet(HashSet<String>())
    tripRecorder.setOnTripStarted {
        tollDetector.reset()
        ParkingAdvisorHolder.resetForNewTrip()
        seenCommercialHighways.clear()
    }
    // A failure to refresh the widget is swallowed so that ending the trip is not affected.
    tripRecorder.setOnTripEnded { runCatching { LastTripWidgetProvider.refresh(context.applicationContext) } }

    jobs += scope.launch(Dispatchers.Default) {
        gps.fix.collect { fix ->
            if (fix != null) {
                tollDetector.onFix(fix.lat, fix.lon, road.currentRoad.value)
                // Only roads flagged as toll that have a ref are remembered, and the set removes
                // duplicates.
                road.currentRoad.value?.takeIf { it.toll }?.ref?.let { seenCommercialHighways += it }
            }
        }
    }
    jobs += scope.launch(Dispatchers.Default) {
        // The engine shows the estimate with the road context, handed again as the estimate grows.
        tollDetector.preciseTotalEur.collect { Telemetry.setSessionTollEurPreciseMotorways(it); engine.onRoadContext(road.context.value, road.signHazard.value) }
    }
    jobs += scope.launch(Dispatchers.Default) { tollDetector.matchedSegmentCount.collect { Telemetry.setSessionTollMatchedSegments(it) } }

    // Name of the last toll station reported, so each one is announced once.
    var prevTollGareName: String? = null
    jobs += scope.launch(Dispatchers.Default) {
        gps.fix.collect { fix ->
            val gareName = engine.currentTollGareName(fix)
            if (gareName != null && gareName != prevTollGareName) engine.onTollGare(gareName)
            prevTollGareName = gareName
        }
    }

    val communityRepo = CommunityRepository.get(context)
    val communitySync = CommunitySync(communityRepo)
    jobs += scope.launch(Dispatchers.IO) {
        while (isActive) {
            delay(120_000L)
            // The first sync comes 2 minutes after setup. A tick with no fix is skipped, and a
            // failing tick is logged without ending the loop.
            gps.fix.value?.let { fix -> runCatching { communitySync.runOnceAround(fix.lat, fix.lon) }.onFailure { Log.w("CommunitySync", "tick failed: ${it.message}") } }
        }
    }

    // Fuel prices: one refresh 30 s after setup, then one on each country change.
    val fuelPriceRefresher = FuelPriceRefresher.get(context)
    jobs += scope.launch(Dispatchers.IO) {
        delay(30_000L)
        runCatching { fuelPriceRefresher.refreshNow() }
            .onSuccess { Log.i("FuelPriceRefresher", "session refresh: $it") }
            .onFailure { Log.w("FuelPriceRefresher", "refresh failed: ${it.message}") }
    }
    jobs += scope.launch(Dispatchers.IO) {
        // distinctUntilChanged refreshes only when the country changes. The first non-null country
        // also triggers a refresh, independent of the 30 s one above.
        Telemetry.countryFlow.filterNotNull().distinctUntilChanged()
            .collect { country ->
                if (country != null) {
                    runCatching { fuelPriceRefresher.refreshNow() }
                        .onSuccess { Log.i("FuelPriceRefresher", "country transition → $country: $it") }
                        .onFailure { Log.w("FuelPriceRefresher", "transition refresh failed: ${it.message}") }
                }
            }
    }

    // Charging stations: one refresh around the user 60 s after setup.
    val chargingRefresher = ChargingStationRefresher.get(context)
    jobs += scope.launch(Dispatchers.IO) {
        delay(60_000L)
        // If we don't have a fix yet, wait up to 60s for one before giving up.
        var fix = gps.fix.value
        // Without a fix at 60 s, it polls every 2 s until about 120 s after setup. If still no
        // fix, it gives up and does no refresh this session.
        if (fix == null) {
            val deadline = System.currentTimeMillis() + 60_000L
            while (fix == null && System.currentTimeMillis() < deadline) {
                delay(2_000L)
                fix = gps.fix.value
            }
        }
        if (fix != null) {
            runCatching { chargingRefresher.refreshAround(fix.lat, fix.lon) }
                .onSuccess { Log.i("ChargingStationRefresher", "session refresh: $it") }
                .onFailure { Log.w("ChargingStationRefresher", "refresh failed: ${it.message}") }
        }
    }

    jobs += scope.launch(Dispatchers.IO) {
        // Purging runs once at start and then every 6 h. Tiles older than 24 h count as stale, and
        // failures are ignored.
        runCatching { communityRepo.purgeExpired() }
        runCatching { communityRepo.purgeStaleTiles(24 * 3600_000L) }
        while (isActive) {
            delay(6 * 3600_000L)
            runCatching { communityRepo.purgeExpired() }
            runCatching { communityRepo.purgeStaleTiles(24 * 3600_000L) }
        }
    }

    jobs += scope.launch(Dispatchers.IO) {
        // Null fixes are passed on as well, along with the road and weather values current at that
        // moment.
        gps.fix.collect { fix ->
            tripRecorder.onFix(fix, road.currentRoad.value, weather.weather.value)
        }
    }

    jobs += scope.launch(Dispatchers.IO) { BorderWatcher.observe(context.applicationContext) }

    var fuelDealFiredAt = 0L
    val fuelDealLock = Mutex()
    jobs += scope.launch(Dispatchers.Default) {
        gps.fix.collect { fix ->
            if (fix != null) {
                // Each fix starts a child of this collector, so cancelling the job cancels pending
                // checks too. The mutex runs checks one at a time so that each check receives the
                // timestamp returned by the previous one, starting from 0.
                launch {
                    fuelDealLock.withLock {
                        fuelDealFiredAt = FuelDealAlert.check(context.applicationContext, fix, road.nearby.value, fuelDealFiredAt)
                    }
                }
            }
        }
    }

    jobs += scope.launch(Dispatchers.IO) {
        TurnByTurnEngine.activeStep.collect { step ->
            tripRecorder.onNavigationStep(step, road.currentRoad.value, context.applicationContext)
        }
    }
    jobs += scope.launch(Dispatchers.IO) { TurnByTurnEngine.activeStep.collect(ParkingAdvisorCollector(tripRecorder, road, context.applicationContext)) }
    // The hazard watcher gets its own synchronized set of step indices, created fresh for this
    // session.
    jobs += scope.launch(Dispatchers.IO) { watchHazardSteps(Collections.synchronizedSet(HashSet<Int>()), weather, context.applicationContext) }

    jobs += scope.launch(Dispatchers.IO) {
        weather.weather.collect { w ->
            HighwayWeatherLog.record(context.applicationContext, seenCommercialHighways.toList(), w)
        }
    }

    // Vehicle-health analysis: 45 s after setup, over the trips of the last 30 days.
    // Runs at most once every 7 days and needs at least 10 trips and both AI toggles on.
    jobs += scope.launch(Dispatchers.IO) {
        delay(45_000L)
        if (!AppSettings.aiAssistantEnabled) {
            Log.d("VehicleHealthMonitor", "skip — aiAssistant master off")
            return@launch
        }
        if (!AppSettings.aiVehicleHealthEnabled) {
            Log.d("VehicleHealthMonitor", "skip — toggle off")
            return@launch
        }
        // Skip if the last run was less than 7 days ago.
        val prefs = context.applicationContext.getSharedPreferences(
            "ai_vehicle_health", Context.MODE_PRIVATE,
        )
        // 0 means no run has been stored yet, so the 7-day check is skipped.
        val lastRunMs = prefs.getLong("ai_vehicle_health_last_run_ms", 0L)
        val now = System.currentTimeMillis()
        if (lastRunMs != 0L) {
            val sinceLastRun = now - lastRunMs
            // 7 days is 604,800,000 ms. A run 6 days ago gives 518,400,000, so this skips and logs
            // 144h.
            if (sinceLastRun < 7L * 24 * 3_600_000L) {
                Log.d("VehicleHealthMonitor", "skip — last run ${sinceLastRun / 3_600_000L}h ago")
                return@launch
            }
        }

        // A trip counts when its end time, or its start time if it has not ended, is within the
        // last 30 days.
        val cutoff = now - 30L * 24 * 3_600_000L
        val trips = runCatching { tripDb.allTrips() }
            .getOrElse {
                Log.w("VehicleHealthMonitor", "allTrips threw: ${it.message}")
                // This return happens before the timestamp is written, as do the earlier skips, so
                // the check runs again in the next session.
                return@launch
            }
            .filter { (it.endTime ?: it.startTime) >= cutoff }
        if (trips.size < 10) {
            Log.d("VehicleHealthMonitor", "skip — only ${trips.size} trips on 30 d")
            return@launch
        }

        val totalKm = trips.sumOf { it.distanceKm.toDouble() }.toFloat()
        // This is the plain mean of per-trip averages, not weighted by distance.
        val avgSpeed = trips.map { it.avgSpeedKmh }.takeIf { it.isNotEmpty() }?.average()?.toFloat()
        val consL100 = runCatching {
            // A BEV reports kWh per 100 km and any other kind reports litres. If the config cannot
            // be read, both values become null instead of aborting the run.
            val vehicleCfg = VehicleEnergyStore.config
            if (vehicleCfg.kind == FuelKind.BEV) null else vehicleCfg.consLitersPer100
        }.getOrNull()
        val consKwh100 = runCatching {
            val vehicleCfg = VehicleEnergyStore.config
            if (vehicleCfg.kind == FuelKind.BEV) vehicleCfg.consKwhPer100 else null
        }.getOrNull()

        val stats = VehicleHealthMonitor.Stats30d(
            tripCount = trips.size,
            totalKm = totalKm,
            avgConsLPer100 = consL100,
            avgKwhPer100 = consKwh100,
            avgSpeedKmh = avgSpeed,
        )
        Log.i("VehicleHealthMonitor", "trigger trips=${trips.size} km=${totalKm.toInt()}")
        val insight = runCatching {
            VehicleHealthMonitor.analyze(context.applicationContext, stats)
        }.getOrElse {
            Log.w("VehicleHealthMonitor", "analyze threw: ${it.message}")
            null
        }
        // Record the attempt even when no insight came back.
        prefs.edit().putLong("ai_vehicle_health_last_run_ms", now).apply()
        // Keep the previously published insight when this run produced none.
        if (insight != null) {
            // Only a non-null insight replaces what the holder shows.
            VehicleHealthHolder.publish(insight)
        }
    }

    // After each finalized trip: its distance lowers the vehicle's estimated tank and battery
    // levels; AI trip tagging for a trip of at least 1 km, when the AI assistant is on.
    tripRecorder.setOnTripFinalized { tripId, distanceKm, durationMs, _, _, countryCode ->
        VehicleEnergyStore.consumeDistance(distanceKm)
        // The energy level has already been lowered above, so trips under 1 km still count toward
        // consumption; they only skip tagging.
        if (distanceKm < 1f) {
            Log.d("TripTagger", "skip — trip=$tripId < 1 km")
            return@setOnTripFinalized
        }
        if (!AppSettings.aiAssistantEnabled) {
            Log.d("TripTagger", "skip — aiAssistant master off")
            return@setOnTripFinalized
        }
        // The tagging coroutine is launched in scope and is not added to jobs.
        scope.launch(Dispatchers.IO) {
            // Calendar day of week (1 = Sunday .. 7 = Saturday).
            val dayOfWeek = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK)
            val inputs = com.eltatec.app.viewmodel.TripTaggerViewModel(context.applicationContext)
                .inputsSnapshot()
            val tag = com.eltatec.app.data.ai.AiClient.tag(
                com.eltatec.app.data.ai.TripTagRequest(
                    distanceKm = distanceKm.toDouble(),
                    durationMin = (durationMs / 60_000L).toInt(),
                    countryCode = countryCode,
                    plateCountry = inputs.plateCountry,
                    locale = inputs.locale,
                    timeOfDay = inputs.timeOfDay,
                    weather = inputs.weather,
                    dayOfWeek = dayOfWeek,
                )
            )
            if (tag != null) {
                // A failed database update is ignored; the success log still follows.
                runCatching { TripDatabase.get(context).updateAiTag(tripId, tag) }
                Log.i("TripTagger", "tagged trip=$tripId → $tag")
            } else {
                Log.d("TripTagger", "no tag for trip=$tripId")
            }
        }
    }

    // pendingUnfinished is the trip kept for resuming, and it is null when none was found or when
    // it was finalized above.
    return DriverAidSetup(gps, road, weather, soundMgr, tripDb, tripRecorder, achievementMgr, pendingUnfinished, tollDetector, engine, jobs)
}

/**
 * What lies ahead on the road, as the forecast bar lists it; a sign hazard of another kind than these three is OTHER.
 * The weather hazard ([pickWeatherHazard]'s text) is where the driver is: 0 m.
 */
internal fun upcomingEvents(ctx: RoadContext, hazard: RoadAlertState?, step: TurnByTurnEngine.TurnByTurnState?, weatherHazard: String?) = listOfNotNull(
    hazard?.let {
        val kind = when (it.kind) {
            RoadAlertState.Kind.SPEED_CAMERA -> UpcomingEvents.Kind.SPEED_CAMERA
            RoadAlertState.Kind.SCHOOL -> UpcomingEvents.Kind.SCHOOL
            RoadAlertState.Kind.DANGEROUS_CURVE -> UpcomingEvents.Kind.DANGEROUS_CURVE
            else -> UpcomingEvents.Kind.OTHER
        }
        // Level crossings have no kind of their own and map to OTHER, but like dangerous curves
        // they get DANGER; every other hazard is WARN.
        val danger = it.kind == RoadAlertState.Kind.DANGEROUS_CURVE || it.kind == RoadAlertState.Kind.LEVEL_CROSSING
        UpcomingEvents.UpcomingEvent(it.distanceM, kind, if (danger) UpcomingEvents.Severity.DANGER else UpcomingEvents.Severity.WARN, it.label)
    },
    ctx.tollAheadDistanceM?.let {
        // When the context has no toll name, the localized "toll_road" label is shown.
        UpcomingEvents.UpcomingEvent(it, UpcomingEvents.Kind.TOLL, UpcomingEvents.Severity.INFO, ctx.tollAheadName ?: AppSettings.label("toll_road"))
    },
    step?.let { s ->
        val label = if (s.maneuverType == "arrive") AppSettings.destinationLabel
            else OsrmRouter.stepsFlow.value.getOrNull(s.stepIndex)?.let { TurnByTurnEngine.directionLabel(it) }.orEmpty()
        // The label comes from the step at stepIndex; it is empty when the index is outside the
        // current steps list, and arrival shows the destination label.
        UpcomingEvents.UpcomingEvent(s.distanceM, UpcomingEvents.Kind.MANEUVER, UpcomingEvents.Severity.INFO, label)
    },
    weatherHazard?.let { UpcomingEvents.UpcomingEvent(0, UpcomingEvents.Kind.WEATHER, UpcomingEvents.Severity.WARN, it) },
)

/**
 * What [setupDriverAid] wired: the providers, the trip recorder and database, the unfinished trip
 * waiting for the user's choice (null when none), the engine, and the long-running [jobs] that
 * the caller cancels.
 */
class DriverAidSetup(
    val gps: GpsSpeedProvider,
    val roadProvider: RoadContextProvider,
    val weather: WeatherProvider,
    val soundManager: AlertSoundManager,
    val tripDb: TripDatabase,
    val tripRecorder: TripRecorder,
    val achievementManager: AchievementManager,
    val pendingUnfinished: Trip?,
    val tollDetector: TollDetector,
    val engine: EltaTecManager,
    val jobs: List<Job>,
)
