package com.eltatec.app.service

import android.util.Log
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.Trip
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.data.TripRecorderHolder
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * The phone's end of the watch link: the watch's START_TRIP (its data: the vehicle) / STOP_TRIP commands drive the
 * phone's trip recorder, and a trip the watch recorded on its own (`/wear_trip_upload/<startedMs>`, a JSON
 * asset "trip") is stored in the trip database with its points. Play services calls it on a
 * background thread, so it may block.
 */
class PhoneWearListenerService : WearableListenerService() {

    override fun onMessageReceived(messageEvent: MessageEvent) {
        val recorder = TripRecorderHolder.get()
        Log.i(TAG, "${messageEvent.path} (${String(messageEvent.data)}), recorder=${recorder != null}")
        when (messageEvent.path) {
            "/start_trip" -> runBlocking { recorder?.forceStartTrip(String(messageEvent.data).ifBlank { AppSettings.vehicleType.name }) }
            "/stop_trip" -> runBlocking { recorder?.forceEndTrip() }
        }
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        for (event in dataEvents) {
            if (event.dataItem.uri.path?.startsWith("/wear_trip_upload/") != true) continue
            runCatching {
                val asset = DataMapItem.fromDataItem(event.dataItem).dataMap.getAsset("trip") ?: return@runCatching
                val fd = Tasks.await(Wearable.getDataClient(this).getFdForAsset(asset))
                storeWatchTrip(JSONObject(fd.inputStream.bufferedReader().use { it.readText() }))
            }.onFailure { Log.w(TAG, "wear trip upload failed: ${it.message}") }
        }
    }

    /** Stores the watch's trip (skipped when one with the same start exists) and its points. */
    private fun storeWatchTrip(json: JSONObject) {
        val st = json.getLong("st")
        val et = json.getLong("et")
        val pts = json.optJSONArray("pts")
        val points = (0 until (pts?.length() ?: 0)).map { pts!!.getJSONObject(it) }
        val db = TripDatabase.get(this)
        val id = db.insertBackupTrip(
            Trip(
                id = 0L, startTime = st, endTime = et, distanceKm = json.optDouble("dk", 0.0).toFloat(),
                tollDistanceKm = 0f, tollCost = null, avgSpeedKmh = json.optDouble("av", 0.0).toFloat(),
                maxSpeedKmh = points.maxOfOrNull { it.optDouble("sp", 0.0) }?.toFloat() ?: 0f,
                startLat = points.firstOrNull()?.getDouble("la"), startLon = points.firstOrNull()?.getDouble("lo"),
                endLat = points.lastOrNull()?.getDouble("la"), endLon = points.lastOrNull()?.getDouble("lo"),
                startAddress = null, endAddress = null, isBusiness = false, clientName = null,
                vehicleType = json.optString("vt").ifBlank { null },
            )
        ) ?: return
        db.bulkInsertTripPoints(id, points.map { it.getDouble("la") to it.getDouble("lo") }, st, et)
        Log.i(TAG, "stored watch trip $st as #$id (${points.size} points)")
    }

    companion object { private const val TAG = "PhoneWearListener" }
}
