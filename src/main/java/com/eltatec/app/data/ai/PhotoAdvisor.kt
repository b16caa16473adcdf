/*
 * Reads an image from a content Uri, base64-encodes it, and posts it with the driver's question to
 * a Gemini generateContent endpoint, returning the first text part of the first candidate. Checks
 * run in a fixed order: settings flags, then the Gemini key, then the quota guard, and only then
 * the image read and network call. The work runs on the IO dispatcher, and each failure path
 * returns null instead of throwing. Usage is recorded only when a non-blank answer comes back.
 */
package com.eltatec.app.data.ai

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import com.eltatec.app.data.AppSettings
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Photo-as-context: sends the image bytes to Gemini Flash multimodal and asks
 * for a short, TTS-friendly answer for a driver.
 *
 * Only Gemini is used for vision; without a Gemini key the call is skipped.
 * The quota guard is checked here before any network call.
 */
object PhotoAdvisor {

    private const val TAG = "PhotoAdvisor"

    /** Image size above which a warning is logged. */
    private const val MAX_IMAGE_BYTES = 4_194_304 // 4 MiB

    data class Result(val text: String, val provider: String)

    /**
     * Analyse a single image and return a TTS-friendly text answer.
     * Returns null when the flag is off, no Gemini key configured, quota refused, or any error.
     */
    suspend fun analyze(
        context: Context,
        imageUri: Uri,
        userQuestion: String,
    ): Result? = withContext(Dispatchers.IO) {
        /**
         * Both the assistant-wide flag and the photo flag must be on; if either is off, the call
         * returns null before any key lookup or quota check.
         */
        if (!AppSettings.aiAssistantEnabled || !AppSettings.aiPhotoEnabled) return@withContext null
        val geminiKey = AiKeyStore.getGeminiKey(context)
        if (geminiKey.isEmpty()) {
            Log.w(TAG, "no gemini key — vision needs Gemini, Mistral has no vision in EltaTec")
            return@withContext null
        }

        // Quota guard before the network call.
        val cat = com.eltatec.app.data.ai.AiAssistant.quotaCategoryOf("photo_analysis")
        /**
         * The guard is asked before the image is read, and no later null return (read failure,
         * HTTP error, blank reply) goes back to it.
         */
        if (!com.eltatec.app.data.ai.AiQuotaGuard.tryConsume(context, "photo_analysis", cat)) {
            Log.d(TAG, "skip — quota guard refused (cat=$cat)")
            return@withContext null
        }

        /**
         * Whether openInputStream returns null or throws, the elvis turns it into a null result.
         */
        val bytes: ByteArray = try {
            context.contentResolver.openInputStream(imageUri)?.use { it.readBytes() }
        } catch (t: Throwable) {
            Log.w(TAG, "read uri failed: ${t.message}")
            null
        } ?: return@withContext null

        if (bytes.size > MAX_IMAGE_BYTES) {
            Log.w(TAG, "image too large (${bytes.size} bytes) — caller should resize")
            // Still sent anyway.
        }
        /**
         * Falls back to image/jpeg when the resolver reports no MIME type.
         */
        val mimeType = context.contentResolver.getType(imageUri) ?: "image/jpeg"
        /**
         * NO_WRAP keeps the base64 free of line breaks inside the JSON string.
         */
        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)

        /**
         * The model name is fixed here, while the base endpoint comes from settings and the key
         * travels as a query parameter.
         */
        val endpoint = "${AppSettings.aiGeminiEndpoint}/gemini-2.5-flash:generateContent?key=$geminiKey"
        val conn = (URL(endpoint).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            // Timeouts are in milliseconds: 8 s to connect and 25 s to read.
            connectTimeout = 8_000
            readTimeout = 25_000
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("User-Agent", "EltaTec/2.9.10")
        }
        /**
         * The try covers writing, reading and parsing, so any exception yields null.
         */
        return@withContext try {
            val systemInstruction = JSONObject().put(
                "parts",
                JSONArray().put(JSONObject().put(
                    "text",
                    "Tu analyses l'image fournie pour un conducteur. " +
                    "Réponds en 2 phrases courtes max, TTS-friendly, sans markdown."
                ))
            )
            // The user turn holds a text part followed by the inline_data image part, and a blank
            // question becomes a default describe prompt.
            val payload = JSONObject()
                .put("systemInstruction", systemInstruction)
                .put("contents", JSONArray().put(
                    JSONObject()
                        .put("role", "user")
                        .put("parts", JSONArray()
                            .put(JSONObject().put(
                                "text",
                                userQuestion.ifBlank { "Décris ce que tu vois." }
                            ))
                            .put(JSONObject().put("inline_data", JSONObject()
                                .put("mime_type", mimeType)
                                .put("data", base64)
                            ))
                        )
                ))
                .put("generationConfig", JSONObject()
                    .put("maxOutputTokens", 300)
                    .put("temperature", 0.4)
                )
            conn.outputStream.use { it.write(payload.toString().toByteArray(Charsets.UTF_8)) }
            val code = conn.responseCode
            // Non-2xx bodies come from errorStream, which can be null, in which case raw ends up
            // empty.
            val raw = (if (code in 200..299) conn.inputStream else conn.errorStream)
                ?.let { s -> BufferedReader(InputStreamReader(s, Charsets.UTF_8)).use { it.readText() } }
                .orEmpty()
            if (code !in 200..299) {
                Log.w(TAG, "gemini vision HTTP $code body=${raw.take(180)}")
                null
            } else {
                // Follows candidates[0].content.parts[0].text, and any missing level gives an
                // empty string and so a null result. Malformed JSON throws into the catch.
                val text = JSONObject(raw)
                    .optJSONArray("candidates")?.optJSONObject(0)
                    ?.optJSONObject("content")?.optJSONArray("parts")?.optJSONObject(0)
                    ?.optString("text", "")
                    .orEmpty()
                if (text.isBlank()) null else {
                    // runCatching stops a usage-recording failure from discarding an answer
                    // already received.
                    runCatching { com.eltatec.app.data.ai.AiUsageStore.recordCall(context, "gemini") }
                    Log.i(TAG, "photo analyze ok chars=${text.length}")
                    Result(text = text.trim(), provider = "gemini")
                }
            }
        } catch (t: Throwable) {
            Log.w(TAG, "vision call threw: ${t.message}")
            null
        } finally {
            // Runs after success, an HTTP error, or an exception alike.
            conn.disconnect()
        }
    }
}
