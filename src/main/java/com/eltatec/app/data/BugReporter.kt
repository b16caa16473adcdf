package com.eltatec.app.data

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Network problem reports. So far it holds what NominatimGeocoder calls: a failure is written to the
 * app log with its endpoint, HTTP code and details, and a later success notes that the endpoint
 * answers again. Sending the logs comes with the settings screen's "send logs".
 */
object BugReporter {
    private const val TAG = "BugReporter"
    private val failing: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun submitNetworkIssue(
        endpoint: String,
        throwable: Throwable? = null,
        httpCode: Int? = null,
        extras: Map<String, String>? = null,
    ) {
        failing += endpoint
        Log.w(TAG, "network issue on $endpoint (HTTP ${httpCode ?: "-"}, ${extras.orEmpty()})", throwable)
    }

    fun recordNetSuccess(endpoint: String) {
        if (failing.remove(endpoint)) Log.i(TAG, "$endpoint answers again")
    }
}
