/*
 * Stand-in support for the navigation servers (RoutingServer, NominatimServer): the JDK HttpServer on this
 * machine (loopback, a free port) answering GET requests with JSON text. Each keeps the requests it received
 * for a run or test to read.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections

abstract class HttpStandIn : AutoCloseable {

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Path and query of every request received, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** The base URL to put in the app's setting. */
    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    /** Answers one request with a status and a JSON text. */
    protected abstract fun answer(path: String, query: Map<String, String>): Pair<Int, String>

    fun start(): HttpStandIn {
        server.createContext("/") { respond(it) }
        server.start()
        return this
    }

    override fun close() = server.stop(0)

    private fun respond(ex: HttpExchange) {
        requests += ex.requestURI.toString()
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val (code, body) = runCatching { synchronized(this) { answer(ex.requestURI.path, query) } }
            .getOrElse { 400 to """{"code":"InvalidQuery","message":"${it.message.orEmpty().replace("\"", "'")}"}""" }
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
