package com.eltatec.app.data

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Network problem reports. So far it holds what NominatimGeocoder calls: a failure is written to the
 * app log with its endpoint, HTTP code and details, and a later success notes that the endpoint
 * answers again. The settings' "send logs" shares them, with the user's comment, through the
 * device's share sheet (mail or any other app).
 */
object BugReporter {
    private const val TAG = "BugReporter"
    private const val MAX_REPORTS = 50
    private val failing: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val reports = ArrayDeque<String>()

    fun submitNetworkIssue(
        endpoint: String,
        throwable: Throwable? = null,
        httpCode: Int? = null,
        extras: Map<String, String>? = null,
    ) {
        failing += endpoint
        synchronized(reports) {
            if (reports.size == MAX_REPORTS) reports.removeFirst()
            reports.addLast("${System.currentTimeMillis()} $endpoint HTTP ${httpCode ?: "-"} ${throwable?.toString().orEmpty()} ${extras.orEmpty()}")
        }
        Log.w(TAG, "network issue on $endpoint (HTTP ${httpCode ?: "-"}, ${extras.orEmpty()})", throwable)
    }

    fun recordNetSuccess(endpoint: String) {
        if (failing.remove(endpoint)) Log.i(TAG, "$endpoint answers again")
    }

    /** Opens the share sheet with the [comment], the app and device versions and the recent network issues. */
    fun sendLogs(context: Context, comment: String) {
        val lines = synchronized(reports) { reports.toList() }
        val text = buildString {
            if (comment.isNotBlank()) append(comment.trim()).append("\n\n")
            append("EltaTec ").append(Telemetry.appVersion()).append(" — Android ").append(Build.VERSION.RELEASE)
                .append(" (").append(Build.MODEL).append(")\n")
            lines.forEach { append(it).append('\n') }
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, "EltaTec logs")
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
