package com.eltatec.wear

import android.util.Log
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.WearableListenerService

/**
 * Listener Wear OS qui reçoit les `DataItem` poussées par le téléphone via
 * Wearable Data Layer. Deux paths gérés :
 *  - `/trip_stats` : converti en [TripStats] puis poussé dans
 *    [WearStatsRepository].
 *  - `/loop_route` : converti en [LoopRoute] puis transmis à
 *    [WearLoopRepository].
 * Les autres paths sont ignorés.
 */
class WearStatsListenerService : WearableListenerService() {

    override fun onDataChanged(buffer: DataEventBuffer) {
        // Each event has its own runCatching, so one bad item is logged and the rest still get
        // processed.
        for (event in buffer) {
            // Exact path match; longer or other paths are ignored.
            if (event.dataItem.uri.path == "/trip_stats") {
                runCatching {
                    val map = DataMapItem.fromDataItem(event.dataItem).dataMap
                    val stats = TripStats.Keys.fromDataMap(map)
                    WearStatsRepository.update(stats)
                }.onFailure { Log.w(TAG, "trip_stats decode failed: ${it.message}") }
            } else if (event.dataItem.uri.path == "/loop_route") {
                runCatching {
                    val map = DataMapItem.fromDataItem(event.dataItem).dataMap
                    val loop = LoopRoute.fromDataMap(map)
                    WearLoopRepository.onPhonePush(loop)
                    // The info line is only logged once the push returned without throwing.
                    Log.i(TAG, "loop received : ${loop.distanceKm} km, ${loop.waypointCount} waypoints")
                }.onFailure { Log.w(TAG, "loop_route decode failed: ${it.message}") }
            }
            // Autres paths : ignorés ici.
        }
    }

    companion object { private const val TAG = "WearStatsListener" }
}
