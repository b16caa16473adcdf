package com.eltatec.app.data

import android.content.Context
import com.eltatec.app.engine.NearbyPois
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

/**
 * The fuel-deal check run on each fix: while a fuel station is nearby, [FuelDealCollector] applies
 * its gates (AI toggles, snooze, low fuel or range, one firing an hour) and asks the fuel-deal
 * advisor, which reads the stations from the OSM tiles on disk. Returns the time of the last firing,
 * which the caller hands to the next check.
 */
object FuelDealAlert {
    @Volatile private var tiles: RoadContextProvider? = null

    suspend fun check(context: Context, fix: GpsSpeedProvider.Fix, nearby: NearbyPois, firedAt: Long): Long {
        if (nearby.fuel.isEmpty()) return firedAt
        val road = tiles ?: RoadContextProvider(context.applicationContext).also { tiles = it }
        val fired = Ref.LongRef().apply { element = firedAt }
        coroutineScope { FuelDealCollector(fired, this, context, road).emit(fix) }
        return fired.element
    }
}
