package com.eltatec.app.data

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.os.SystemClock
import com.eltatec.wear.TripStats
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Records trips into [db] from the GPS fixes it is fed.
 *
 * With auto-start on (AppSettings.autoStartTripEnabled, recording enabled), a fix at or above
 * AppSettings.autoStartTripThresholdKmh starts a trip; a trip started that way ends once the speed
 * has stayed below the threshold for [AUTO_STOP_AFTER_MS]. The trip buttons start and end trips
 * with [forceStartTrip] and [forceEndTrip]. While a trip records, each fix is stored as a point and
 * adds to the distance (and to the toll distance on a toll road), the max speed and the average
 * moving speed. The start and end addresses come from [geocoder], the vehicle type from
 * AppSettings, and the toll cost is the session total of the toll detector, which the
 * trip-started callback resets.
 */
class TripRecorder(
    private val db: TripDatabase,
    private val geocoder: Geocoder?,
    private val achievementManager: AchievementManager,
) {
    /** Running totals of one trip, built from its points in order. */
    private class Totals {
        var distanceKm = 0f
        var tollKm = 0f
        var maxKmh = 0f
        var movingKmhSum = 0.0
        var movingFixes = 0
        var last: TripPoint? = null

        val avgKmh: Float get() = if (movingFixes == 0) 0f else (movingKmhSum / movingFixes).toFloat()

        fun add(p: TripPoint, onToll: Boolean) {
            last?.let { prev ->
                val m = FloatArray(1)
                Location.distanceBetween(prev.lat, prev.lon, p.lat, p.lon, m)
                distanceKm += m[0] / 1000f
                if (onToll) tollKm += m[0] / 1000f
            }
            last = p
            maxKmh = maxOf(maxKmh, p.speedKmh)
            if (p.speedKmh >= MOVING_KMH) { movingKmhSum += p.speedKmh; movingFixes++ }
        }
    }

    private val mutex = Mutex()

    @Volatile private var tripId: Long? = null
    private var startMs = 0L
    private var totals = Totals()
    private var autoStop = false
    private var stoppedSince: Long? = null
    private var business = false
    private var clientName: String? = null
    private var tripVehicle: String? = null
    private var lastFix: TripPoint? = null
    private var countryCode: String? = null
    @Volatile private var suspended = false

    private val _currentTripKm = MutableStateFlow(0f)
    /** Distance of the trip being recorded; 0 when none is. */
    val currentTripKm: StateFlow<Float> = _currentTripKm.asStateFlow()

    private var onTripStarted: (() -> Unit)? = null
    private var onTripEnded: (() -> Unit)? = null
    private var onTripFinalized: ((Long, Float, Long, Float, Float, String?) -> Unit)? = null

    fun setOnTripStarted(callback: () -> Unit) { onTripStarted = callback }

    fun setOnTripEnded(callback: () -> Unit) { onTripEnded = callback }

    /** [callback] gets the trip id, its km, its duration in ms, its average and max km/h and the country code. */
    fun setOnTripFinalized(callback: (tripId: Long, distanceKm: Float, durationMs: Long, avgSpeedKmh: Float, maxSpeedKmh: Float, countryCode: String?) -> Unit) {
        onTripFinalized = callback
    }

    /** While intake is suspended (an unfinished trip waits for the user's choice), fixes are only kept as the last fix. */
    fun setSuspendIntake(suspend: Boolean) { suspended = suspend }

    fun currentTripIdSnapshot(): Long? = tripId

    /**
     * One GPS fix with the road context it was taken in. Country, operator and weather are not
     * kept: the trips table has no column for them; the country code goes to the finalized callback.
     */
    suspend fun onFix(
        lat: Double,
        lon: Double,
        speedKmh: Float,
        isTollRoad: Boolean,
        country: String?,
        countryCode: String?,
        tollOperator: String?,
        isSnow: Boolean,
        isRain: Boolean,
    ) = mutex.withLock {
        countryCode?.let { this.countryCode = it }
        val fix = TripPoint(lat, lon, speedKmh, System.currentTimeMillis())
        lastFix = fix
        if (suspended) return@withLock
        val threshold = AppSettings.autoStartTripThresholdKmh
        val id = tripId
        if (id == null) {
            if (AppSettings.recordTrips && AppSettings.autoStartTripEnabled && speedKmh >= threshold) begin(fix, auto = true)
            return@withLock
        }
        db.addPoint(id, fix)
        totals.add(fix, isTollRoad)
        _currentTripKm.value = totals.distanceKm
        if (!autoStop) return@withLock
        if (speedKmh >= threshold) {
            stoppedSince = null
        } else {
            val now = SystemClock.elapsedRealtime()
            val since = stoppedSince ?: now.also { stoppedSince = it }
            if (now - since >= AUTO_STOP_AFTER_MS) finish()
        }
    }

    /**
     * One fix as setupDriverAid hands it on, with the road segment it matched. The toll flag and
     * operator come from that segment, the country code from Telemetry; the weather is not kept.
     */
    suspend fun onFix(fix: GpsSpeedProvider.Fix?, road: OsmRoadSegment?, weather: WeatherState?) {
        if (fix == null) return
        onFix(fix.lat, fix.lon, fix.speedKmh, road?.toll == true, null, Telemetry.countryFlow.value, road?.operator, isSnow = false, isRain = false)
    }

    /** Pushes the live figures of the trip (its vehicle while one records), with the speed of the fix [stats] were taken at and the session's climb and slope, to the watch. */
    suspend fun onSportStats(context: Context, stats: SportStats, speedKmh: Float) {
        val live = mutex.withLock {
            TripStats(
                recording = tripId != null,
                speedKmh = speedKmh,
                avgSpeedKmh = if (tripId != null) totals.avgKmh else 0f,
                distanceKm = _currentTripKm.value,
                elevationGainM = stats.elevationGainM,
                elevationLossM = stats.elevationLossM,
                slopePct = stats.slopePct,
                durationS = if (tripId != null) (System.currentTimeMillis() - startMs) / 1000L else 0L,
                vehicleType = tripVehicle?.takeIf { tripId != null } ?: AppSettings.vehicleType.name,
            )
        }
        WearableConnection.pushStats(context, live)
    }

    /** Starts a trip of [vehicle] at the last fix, unless one is recording already. */
    suspend fun forceStartTrip(vehicle: String = AppSettings.vehicleType.name) = mutex.withLock { if (tripId == null) begin(lastFix, auto = false, vehicle) }

    /** Ends the trip being recorded, if any. */
    suspend fun forceEndTrip() = mutex.withLock { finish() }

    /** Marks the current trip as business with [notes] as its client; returns its id, null when none records. */
    suspend fun markCurrentTripBusiness(notes: String?): Long? = mutex.withLock {
        val id = tripId ?: return@withLock null
        business = true
        clientName = notes
        db.setTripClientName(id, notes)
        id
    }

    /** Makes the current trip a private one again. */
    suspend fun clearCurrentTripBusiness() = mutex.withLock {
        val id = tripId ?: return@withLock
        business = false
        clientName = null
        db.setTripClientName(id, null, false)
    }

    /** Goes on recording the unfinished [trip] from its stored [points]. */
    suspend fun resumeUnfinished(trip: Trip, points: List<TripPoint>) = mutex.withLock {
        tripId = trip.id
        startMs = trip.startTime
        totals = replay(trip, points)
        autoStop = AppSettings.autoStartTripEnabled
        stoppedSince = null
        business = trip.isBusiness
        clientName = trip.clientName
        tripVehicle = trip.vehicleType
        _currentTripKm.value = totals.distanceKm
        suspended = false
    }

    /** Closes the unfinished [trip] with the totals of its stored [points], ending at the last one. */
    suspend fun finalizeUnfinished(trip: Trip, points: List<TripPoint>) {
        mutex.withLock {
            val t = replay(trip, points)
            close(trip.id, trip.startTime, t.last?.timestamp ?: trip.startTime, t, trip.tollCost, trip.isBusiness, trip.clientName)
            suspended = false
        }
    }

    /** Deletes the unfinished trip and its points. */
    suspend fun discardUnfinished(tripId: Long) = mutex.withLock {
        db.deleteTrips(listOf(tripId))
        suspended = false
    }

    private suspend fun begin(first: TripPoint?, auto: Boolean, vehicle: String = AppSettings.vehicleType.name) {
        val now = System.currentTimeMillis()
        val address = first?.let { addressOf(it) }
        val id = if (first == null) db.startTrip(now, null, null, null, vehicle)
            else db.startTripWithFirstPoint(now, first.lat, first.lon, address, first.lat, first.lon, first.speedKmh, vehicle)
        if (id < 0) return
        tripId = id
        startMs = now
        totals = Totals().also { t -> first?.let { t.add(it, false) } }
        autoStop = auto
        stoppedSince = null
        business = false
        clientName = null
        tripVehicle = vehicle
        _currentTripKm.value = 0f
        onTripStarted?.invoke()
    }

    private suspend fun finish() {
        val id = tripId ?: return
        tripId = null
        _currentTripKm.value = 0f
        val tollCost = Telemetry.sessionTollEurPreciseMotorways.takeIf { it > 0.0 }?.toFloat()
        close(id, startMs, System.currentTimeMillis(), totals, tollCost, business, clientName)
    }

    private suspend fun close(id: Long, start: Long, end: Long, t: Totals, tollCost: Float?, isBusiness: Boolean, client: String?) {
        val last = t.last
        val address = last?.let { addressOf(it) }
        db.endTrip(id, end, t.distanceKm, t.tollKm, tollCost, t.avgKmh, t.maxKmh, last?.lat, last?.lon, address, isBusiness, client)
        achievementManager.checkAfterTrip()
        onTripEnded?.invoke()
        onTripFinalized?.invoke(id, t.distanceKm, end - start, t.avgKmh, t.maxKmh, countryCode)
    }

    /** Totals of a stored trip; its points carry no toll flag, so the toll km is the row's. */
    private fun replay(trip: Trip, points: List<TripPoint>) = Totals().apply {
        points.forEach { add(it, false) }
        tollKm = trip.tollDistanceKm
    }

    private suspend fun addressOf(p: TripPoint): String? = geocoder?.reverseOne(p.lat, p.lon)?.getAddressLine(0)

    private companion object {
        /** An auto-started trip ends after this long below the auto-start speed. */
        const val AUTO_STOP_AFTER_MS = 3 * 60_000L
        /** Fixes from this speed count towards the average speed. */
        const val MOVING_KMH = 3f
    }
}
