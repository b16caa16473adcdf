/*
 * Stand-in support: the JDK HttpServer on this machine (loopback, a free port) that the community server and
 * station-data stand-ins answer JSON with. Each keeps the requests it received for a run or test to read.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject

abstract class JsonHttpStandIn : AutoCloseable {

    /** One request as received: method, path, query and body. */
    data class Request(val method: String, val path: String, val query: Map<String, String>, val body: String)

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val requests: MutableList<Request> = Collections.synchronizedList(ArrayList())

    /** The base URL to put in the app's setting. */
    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    /** Answers one request with a status and a JSON body. */
    protected abstract fun answer(request: Request): Pair<Int, JSONObject>

    fun start() {
        server.createContext("/") { ex -> respond(ex) }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun respond(ex: HttpExchange) {
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val request = Request(ex.requestMethod, ex.requestURI.path, query, ex.requestBody.bufferedReader().readText())
        requests += request
        val (code, body) = runCatching { synchronized(this) { answer(request) } }
            .getOrElse { 400 to JSONObject().put("error", it.toString()) }
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    protected companion object {
        fun readJson(file: File?): JSONObject = if (file == null) JSONObject() else JSONObject(file.readText())

        fun JSONArray?.objects(): MutableList<JSONObject> =
            if (this == null) ArrayList() else (0 until length()).mapTo(ArrayList()) { getJSONObject(it) }

        fun Map<String, String>.num(key: String): Double = getValue(key).toDouble()
    }
}
