package com.eltatec.app.data.ai

import android.content.Context
import android.util.Log
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Entry point unificado para los modos de IA: envuelve AiAssistant.ask con
 * cache (TTL por modo + bucket de coordenadas) y telemetría por modo
 * (calls/hits/misses/errores/latencia media).
 */
object AiOrchestrator {

    private const val TAG = "AiOrchestrator"

    /** TTL de cache por modo de IA en milisegundos. Modo desconocido = no cache. */
    private val CACHE_TTL_MS: Map<String, Long> = mapOf(
        "toll_brief"        to 5 * 60_000L,    // 5 min
        "weather_brief"     to 10 * 60_000L,   // 10 min
        "border_brief"      to 30 * 60_000L,   // 30 min
        "fuel_deal"         to 15 * 60_000L,   // 15 min
        "parking_advice"    to 5 * 60_000L,    // 5 min
        "drive_status"      to 2 * 60_000L,    // 2 min
        "prediction_brief"  to 3 * 60_000L,

        "hazard_predict"    to 10 * 60_000L,   // 10 min
        "pause_suggest"     to 20 * 60_000L,   // 20 min
        "fuel_advice"       to 10 * 60_000L,

        // Sin cache
        "free"              to 0L,
        "chat"              to 0L,
        "trip_analysis"     to 0L,
        "osm_note_polish"   to 0L,
        "photo_analysis"    to 0L,
        "trip_tag"          to 0L,
        "vehicle_health"    to 0L,
        "multi_stop"        to 0L,
        "sport_coach"       to 0L
    )

    /** Tamaño máximo del cache LRU (número de entradas). */
    private const val MAX_CACHE_SIZE = 32

    /** Bucket de coordenadas: 0.01° ≈ 1 km. Lat/lon redondeados se usan en la clave. */
    private const val COORD_BUCKET = 0.01

    // ── Cache (LRU implicit — en esta implementación usamos LinkedHashMap con accessOrder) ──

    data class CacheEntry(val reply: AiAssistant.Reply, val storedAt: Long) {
        /**
         * A TTL of 0 or less counts as always expired. Otherwise an entry is still valid at
         * exactly ttlMs of age and expires one ms later.
         */
        fun isExpired(ttlMs: Long, nowMs: Long): Boolean =
            ttlMs <= 0L || (nowMs - storedAt) > ttlMs
    }

    private val cacheMutex = Mutex()
    /**
     * accessOrder=true makes every get move the entry to the tail, so even reads change the map.
     * That is why lookups also take cacheMutex. removeEldestEntry caps the map at 32 entries by
     * evicting the least recently used one.
     */
    private val cache = object : LinkedHashMap<String, CacheEntry>(MAX_CACHE_SIZE, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CacheEntry>): Boolean =
            size > MAX_CACHE_SIZE
    }

    private fun cacheKey(mode: String, prompt: String, country: String?, lat: Double?, lon: Double?, lang: String?): String {
        // toInt truncates toward zero, so 40.4168 gives 4041 and -0.005 gives 0. A null coordinate
        // also gives 0, so it shares a bucket with coordinates within 0.01° of zero.
        val latBucket = lat?.let { (it / COORD_BUCKET).toInt() } ?: 0
        val lonBucket = lon?.let { (it / COORD_BUCKET).toInt() } ?: 0
        // The key holds only the prompt's hash, not its text.
        val promptHash = prompt.hashCode().let { kotlin.math.abs(it) }
        return "$mode|${country?.uppercase() ?: "_"}|${lang?.lowercase() ?: "_"}|$latBucket|$lonBucket|$promptHash"
    }

    // ── Telemetría ──

    /**
     * Métricas por modo: contadores y latencia media.
     * Se exponen vía `stats` para depuración.
     */
    data class ModeStats(
        val calls: Long,
        val hits: Long,
        val misses: Long,
        val errors: Long,
        val avgLatencyMs: Long
    )

    class ModeCounters {
        val calls    = AtomicLong(0)
        val hits     = AtomicLong(0)
        val misses   = AtomicLong(0)
        val errors   = AtomicLong(0)
        /** Suma de latencias en ms (para calcular media). */
        val totalLatencyMs = AtomicLong(0)

        fun snapshot(): ModeStats {
            val n = calls.get()
            // Latency is only added for successful AiAssistant calls, so the average divides by
            // those: misses that did not fail. For example, 4 calls with two successful misses of
            // 300 and 500 ms gives 800 / 2 = 400 ms.
            val timed = misses.get() - errors.get()
            val avg = if (timed > 0) totalLatencyMs.get() / timed else 0L
            return ModeStats(n, hits.get(), misses.get(), errors.get(), avg)
        }
    }

    private val counters = mutableMapOf<String, ModeCounters>()

    private fun counterFor(mode: String): ModeCounters =
        synchronized(counters) { counters.getOrPut(mode) { ModeCounters() } }

    private val _stats = MutableStateFlow<Map<String, ModeStats>>(emptyMap())
    val stats: StateFlow<Map<String, ModeStats>> = _stats.asStateFlow()

    private fun publishStats() {
        _stats.value = synchronized(counters) { counters.mapValues { it.value.snapshot() } }
    }

    // ── Execute API ──

    /**
     * Ejecuta una consulta IA para el modo indicado, con cache + telemetría.
     *
     * @param context        Context de Android.
     * @param mode           Modo de IA.
     * @param prompt         Prompt completo.
     * @param lat / lon      Coordenadas — se bucketean a 0.01° para la cache key.
     * @param country        Country code o null. Usado en la cache key.
     * @param language       Tag de idioma (ej. "es", "en-US") o null.
     * @param useCache       Si false, fuerza consulta nueva (bypass cache).
     * @return Reply, o null si la consulta falla o no devuelve respuesta.
     */
    suspend fun execute(
        context: Context,
        mode: String,
        prompt: String,
        lat: Double? = null,
        lon: Double? = null,
        country: String? = null,
        language: String? = null,
        useCache: Boolean = true
    ): AiAssistant.Reply? {
        val counter = counterFor(mode)
        counter.calls.incrementAndGet()

        // Modes missing from CACHE_TTL_MS get 0, so they are never read from or written to the
        // cache.
        val ttl = CACHE_TTL_MS[mode] ?: 0L
        val useCacheForMode = useCache && ttl > 0L

        // now is taken before the request, so a stored entry's age also includes the request
        // latency.
        val now = System.currentTimeMillis()

        if (useCacheForMode) {
            val key = cacheKey(mode, prompt, country, lat, lon, language)
            // This is read under the mutex because an access-order get reorders the map.
            val cachedEntry = cacheMutex.withLock { cache[key] }
            if (cachedEntry != null && !cachedEntry.isExpired(ttl, now)) {
                counter.hits.incrementAndGet()
                publishStats()
                Log.d(TAG, "cache HIT mode=$mode age=${(now - cachedEntry.storedAt) / 1000}s")
                return cachedEntry.reply
            }
        }

        // Miss — invocar AiAssistant
        counter.misses.incrementAndGet()
        val start = System.currentTimeMillis()
        // A failed call has already been counted as a miss, so it shows up in both misses and
        // errors. Its latency is not recorded.
        val reply = try {
            if (language != null) {
                AiAssistant.ask(context, mode, prompt, language, country, lat, lon)
            } else {
                // Sin idioma: se deja el valor por defecto de AiAssistant.ask
                AiAssistant.ask(context, mode, prompt, country = country, lat = lat, lon = lon)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            counter.errors.incrementAndGet()
            Log.w(TAG, "exec failed mode=$mode: ${e.message}")
            publishStats()
            return null
        }
        val elapsed = System.currentTimeMillis() - start
        counter.totalLatencyMs.addAndGet(elapsed)

        // Cache solo si: hay reply + el modo es cacheable
        if (reply != null && useCacheForMode) {
            // This is the same key as the lookup above, so a later identical request finds this
            // entry.
            val key = cacheKey(mode, prompt, country, lat, lon, language)
            cacheMutex.withLock { cache[key] = CacheEntry(reply, now) }
            Log.d(TAG, "exec OK mode=$mode latency=${elapsed}ms cached ttl=${ttl / 1000}s")
        } else if (reply == null) {
            Log.d(TAG, "exec null mode=$mode latency=${elapsed}ms (quota/network/key)")
        } else {
            Log.d(TAG, "exec OK mode=$mode latency=${elapsed}ms no-cache")
        }

        publishStats()
        return reply
    }

    // ── Helpers de telemetría / mantenimiento ──

    /** Vacía la cache. */
    suspend fun clearCache() {
        cacheMutex.withLock { cache.clear() }
        Log.d(TAG, "cache cleared")
    }

    /** Snapshot del estado de la cache (tamaño actual). */
    suspend fun cacheSize(): Int = cacheMutex.withLock { cache.size }

    /** Reset de contadores. */
    fun resetStats() {
        // Counters fetched earlier by execute calls still running keep counting on objects that
        // are no longer in the map.
        synchronized(counters) { counters.clear() }
        publishStats()
        Log.d(TAG, "stats reset")
    }
}
