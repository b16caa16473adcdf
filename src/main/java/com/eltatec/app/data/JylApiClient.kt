package com.eltatec.app.data

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The app's client for its own backend (the leaderboard, update and heartbeat endpoints): plain
 * HTTP over [HttpURLConnection], blocking, so callers run it off the main thread.
 */
object JylApiClient {
    private const val TAG = "JylApiClient"
    private const val TIMEOUT_MS = 10_000

    /** What a POST got back: the response body (null when none could be read) and the HTTP status (-1 when the request failed). */
    data class PostResult(val body: String?, val httpCode: Int)

    /** GETs [url]; the body of a 2xx answer, null otherwise. */
    fun get(url: String): String? = runCatching {
        val conn = open(url)
        try {
            if (conn.responseCode !in 200..299) null else conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.disconnect()
        }
    }.onFailure { Log.w(TAG, "GET $url failed: ${it.message}") }.getOrNull()

    /** POSTs [form] URL-encoded to [url]. */
    fun postFormDetailed(url: String, form: Map<String, String>): PostResult = runCatching {
        val body = form.entries.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }
        val conn = open(url).apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        }
        try {
            conn.outputStream.use { it.write(body.toByteArray()) }
            val code = conn.responseCode
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            PostResult(stream?.bufferedReader()?.use { it.readText() }, code)
        } finally {
            conn.disconnect()
        }
    }.getOrElse {
        Log.w(TAG, "POST $url failed: ${it.message}")
        PostResult(null, -1)
    }

    private fun open(url: String) = (URL(url).openConnection() as HttpURLConnection).apply {
        connectTimeout = TIMEOUT_MS
        readTimeout = TIMEOUT_MS
        setRequestProperty("User-Agent", Telemetry.userAgent())
    }
}
