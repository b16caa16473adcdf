package com.eltatec.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The usage heartbeat: tells the backend (`heartbeat.php`, beside the leaderboard's endpoints) that
 * this device runs the app, with its id, version and country. Only while usage statistics are shared.
 */
class TelemetryHeartbeat {

    /** Sends one ping now; true when the backend answered 2xx. */
    suspend fun forcePing(): Boolean {
        if (!Telemetry.enabled) return false
        val form = mapOf(
            "DeviceId" to Telemetry.deviceId(),
            "AppVersion" to Telemetry.appVersion(),
            "CountryIso" to Telemetry.lastCountryIso(),
        )
        return withContext(Dispatchers.IO) { JylApiClient.postFormDetailed(URL, form).httpCode in 200..299 }
    }

    companion object {
        /** Beside the backend's get_peage.php ([AppSettings.backendApiUrl]). */
        private val URL get() = AppSettings.backendApiUrl.removeSuffix("/get_peage.php").trimEnd('/') + "/heartbeat.php"
    }
}
