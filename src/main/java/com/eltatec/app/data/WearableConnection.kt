package com.eltatec.app.data

import android.content.Context
import com.eltatec.wear.LoopRoute
import com.eltatec.wear.TripStats
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

/**
 * The phone's side of the Wear Data Layer: publishes the live trip stats (`/trip_stats`), a loop route
 * (`/loop_route`) and the watch app's APK (`/install_companion`) as DataItems, and counts the watches it sees.
 */
object WearableConnection {
    /** What the phone sees of its watches. */
    data class State(val pairedWatches: Int)

    /** Outcome of the companion install. The link step (URL_OPENED) is not written here. */
    enum class CascadeResult { BLUETOOTH_OK, URL_OPENED, ASSET_MISSING, FAILED }

    /** The watch app's APK among the phone app's assets. */
    private const val EMBEDDED_APK = "wear_app.apk"

    suspend fun probe(context: Context): State =
        State(Wearable.getNodeClient(context).connectedNodes.await().size)

    /** Sends the embedded watch APK over Bluetooth, where the watch's WearCompanionInstallerService installs it. */
    suspend fun installCompanionCascade(context: Context): CascadeResult {
        val apk = runCatching { context.assets.open(EMBEDDED_APK).use { it.readBytes() } }.getOrNull()
            ?: return CascadeResult.ASSET_MISSING
        if (probe(context).pairedWatches == 0) return CascadeResult.FAILED
        val map = DataMap().apply { putAsset("apk", Asset.createFromBytes(apk)) }
        return if (put(context, "/install_companion", map)) CascadeResult.BLUETOOTH_OK else CascadeResult.FAILED
    }

    suspend fun pushStats(context: Context, stats: TripStats): Boolean = put(context, TripStats.PATH, stats.toDataMap())

    suspend fun pushLoop(context: Context, loop: LoopRoute): Boolean = put(context, LoopRoute.PATH, loop.toDataMap())

    private suspend fun put(context: Context, path: String, map: DataMap): Boolean = runCatching {
        val request = PutDataMapRequest.create(path).apply { dataMap.putAll(map) }.asPutDataRequest().setUrgent()
        Wearable.getDataClient(context).putDataItem(request).await()
        true
    }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)
}
