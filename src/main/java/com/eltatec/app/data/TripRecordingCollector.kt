package com.eltatec.app.data

/**
 * Collector chiamato per ogni nuovo Fix GPS.
 * Se la registrazione dei trip e' attiva, aggiorna il TripRecorder
 * con la posizione corrente.
 */
internal class TripRecordingCollector(
    private val road: RoadContextProvider,
    private val weather: WeatherProvider,
    private val tripRecorder: TripRecorder
) : kotlinx.coroutines.flow.FlowCollector<GpsSpeedProvider.Fix?> {
    override suspend fun emit(fix: GpsSpeedProvider.Fix?) {
        // A null fix or disabled trip recording returns before the road and weather state are
        // read.
        if (fix == null) return
        if (!com.eltatec.app.data.AppSettings.recordTrips) return
        // Snapshot RoadContext + WeatherState correnti per
        // bucketing del fix recorded nel TripRecorder.
        val rs = road.context.value
        val wCode = weather.weather.value?.weatherCode
        // Snow covers codes 71..77 and 85..86; rain-shower codes 80..82 count as rain only.
        val isSnow = wCode != null && (wCode in 71..77 || wCode in 85..86)
        val isRain = wCode != null && (
            wCode in 51..67 || wCode in 80..82 || wCode in 95..99
        )
        // Toll, country and operator come from the latest road context, which can lag behind this
        // fix.
        tripRecorder.onFix(
            lat = fix.lat,
            lon = fix.lon,
            speedKmh = fix.speedKmh,
            isTollRoad = rs.isTollRoad,
            country = rs.country,
            countryCode = rs.countryCode,
            tollOperator = rs.tollOperator,
            isSnow = isSnow,
            isRain = isRain
        )
    }
}
