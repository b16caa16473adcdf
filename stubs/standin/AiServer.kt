// Stand-in for the two AI servers the assistant asks with the user's key: Mistral's chat
// completions and Gemini's generateContent (text, and an image as an inline part). A JDK HttpServer
// on this machine; it answers from the prompt it receives and refuses the keys the run marks as
// refused. Point AppSettings.aiMistralEndpoint / aiGeminiEndpoint at it.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Serves both request shapes on a free loopback port; a key in [refusedKeys] gets 401 (Mistral) or 403 (Gemini). */
class AiServer(private val refusedKeys: Set<String> = emptySet()) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The user prompts received, oldest first. */
    val prompts: MutableList<String> = CopyOnWriteArrayList()

    private val base: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    /** The values to put in AppSettings.aiMistralEndpoint and aiGeminiEndpoint. */
    val mistralEndpoint: String get() = "$base/v1/chat/completions"
    val geminiEndpoint: String get() = "$base/v1beta/models"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): AiServer = apply { server.start() }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
        when {
            path.endsWith("/chat/completions") -> mistral(exchange, body)
            path.endsWith(":generateContent") -> gemini(exchange, path, body)
            else -> send(exchange, 404, buildJsonObject { put("message", "no route for $path") })
        }
    }

    private fun mistral(exchange: HttpExchange, body: JsonObject) {
        val key = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()
        if (key.isEmpty() || key in refusedKeys) {
            return send(exchange, 401, buildJsonObject { put("message", "Unauthorized") })
        }
        val prompt = body["messages"]!!.jsonArray.map { it.jsonObject }
            .last { it["role"]?.jsonPrimitive?.content == "user" }["content"]!!.jsonPrimitive.content
        val text = answer(prompt, emptyList())
        send(exchange, 200, buildJsonObject {
            put("object", "chat.completion")
            put("model", body["model"]?.jsonPrimitive?.content)
            put("choices", buildJsonArray {
                add(buildJsonObject {
                    put("index", 0)
                    put("message", buildJsonObject { put("role", "assistant"); put("content", text) })
                    put("finish_reason", "stop")
                })
            })
        })
    }

    private fun gemini(exchange: HttpExchange, path: String, body: JsonObject) {
        val key = exchange.requestURI.rawQuery.orEmpty().split('&')
            .firstOrNull { it.startsWith("key=") }?.let { URLDecoder.decode(it.substring(4), "UTF-8") }.orEmpty()
        if (key.isEmpty() || key in refusedKeys) {
            return send(exchange, 403, buildJsonObject {
                put("error", buildJsonObject { put("code", 403); put("message", "API key refused"); put("status", "PERMISSION_DENIED") })
            })
        }
        val parts = body["contents"]!!.jsonArray.last().jsonObject["parts"]!!.jsonArray.map { it.jsonObject }
        val prompt = parts.mapNotNull { it["text"]?.jsonPrimitive?.content }.joinToString("\n")
        val images = parts.mapNotNull { it["inline_data"]?.jsonObject }.map { image ->
            val bytes = java.util.Base64.getDecoder().decode(image["data"]!!.jsonPrimitive.content).size
            "${image["mime_type"]!!.jsonPrimitive.content}, $bytes octets"
        }
        val text = answer(prompt, images)
        send(exchange, 200, buildJsonObject {
            put("candidates", buildJsonArray {
                add(buildJsonObject {
                    put("content", buildJsonObject {
                        put("role", "model")
                        put("parts", buildJsonArray { add(buildJsonObject { put("text", text) }) })
                    })
                    put("finishReason", "STOP")
                })
            })
            put("modelVersion", path.substringAfterLast('/').substringBefore(':'))
        })
    }

    /**
     * The answer built from the prompt's own words: its first sentence (after the "[CONTEXT]"
     * preamble, when there is one), at most 25 words, then one line per image received.
     */
    private fun answer(prompt: String, images: List<String>): String {
        prompts += prompt
        val question = if (prompt.startsWith("[CONTEXT]")) prompt.substringAfter("\n\n") else prompt
        val sentence = question.split(Regex("(?<=[.!?])\\s+|\\n")).firstOrNull { it.isNotBlank() }.orEmpty()
        val words = sentence.trim().split(Regex("\\s+"))
        return (listOf(words.take(25).joinToString(" ")) + images.map { "Image : $it." }).joinToString(" ")
    }

    private fun send(exchange: HttpExchange, code: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

