package com.eltatec.app.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import java.io.IOException

/**
 * Base de datos embebida (SQLite vía SQLiteOpenHelper) para persistir viajes, puntos y sesiones de circuito.
 *
 * Decisiones de diseño:
 *  - Singleton por applicationContext para evitar múltiples instancias del helper.
 *  - Tablas `trips` y `trip_points` con FK CASCADE → borrar un viaje borra sus puntos.
 *  - Índice en `trip_points(trip_id)` acelera `getPoints()`.
 *  - Las migraciones de `onUpgrade` son aditivas; `onDowngrade` borra y recrea todas las tablas.
 */
class TripDatabase(
    context: Context,
) : SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {

        // ==========================================
        // SECCIÓN 1 · SINGLETON + ESQUEMA
        // ==========================================

    companion object {
            @Volatile private var INSTANCE: TripDatabase? = null

            /**
             * Double-checked locking. The unsynchronized read covers the common case once the
             * instance exists, and the second check inside the lock stops two threads that race
             * here from each building a helper.
             */
            fun get(context: Context): TripDatabase = INSTANCE ?: synchronized(this) {
                // The helper keeps only applicationContext, so passing an Activity does not keep
                // that Activity alive for the life of the singleton.
                INSTANCE ?: TripDatabase(context.applicationContext).also { INSTANCE = it }
            }

            private const val DATABASE_VERSION = 6
            private const val DATABASE_NAME = "trips.db"

            private const val TRIP_TABLE = "trips"
            private const val POINT_TABLE = "trip_points"

            private const val TRIP_COL_ID = "id"
            private const val TRIP_COL_START = "start_time"
            private const val TRIP_COL_END = "end_time"
            private const val TRIP_COL_DIST = "distance_km"
            private const val TRIP_COL_TOLL_DIST = "toll_distance_km"
            private const val TRIP_COL_TOLL_COST = "toll_cost"
            private const val TRIP_COL_AVG = "avg_speed_kmh"
            private const val TRIP_COL_MAX = "max_speed_kmh"
            private const val TRIP_COL_START_LAT = "start_lat"
            private const val TRIP_COL_START_LON = "start_lon"
            private const val TRIP_COL_END_LAT = "end_lat"
            private const val TRIP_COL_END_LON = "end_lon"
            private const val TRIP_COL_START_ADDR = "start_address"
            private const val TRIP_COL_END_ADDR = "end_address"
            private const val TRIP_COL_IS_BUSINESS = "is_business"
            private const val TRIP_COL_CLIENT = "client_name"
            private const val TRIP_COL_VEHICLE_TYPE = "vehicle_type"

            private const val POINT_COL_ID = "id"
            private const val POINT_COL_TRIP_ID = "trip_id"
            private const val POINT_COL_LAT = "lat"
            private const val POINT_COL_LON = "lon"
            private const val POINT_COL_SPEED = "speed_kmh"
            private const val POINT_COL_TIME = "timestamp"

            /** Una sesión = una vuelta completa al circuito (puede contener varios laps). */
            private const val CIRCUIT_SESSION_TABLE = "circuit_sessions"
            private const val CIRCUIT_SESSION_ID = "id"
            private const val CIRCUIT_SESSION_NAME = "circuit_name"
            private const val CIRCUIT_SESSION_STARTED_AT = "started_at"
            private const val CIRCUIT_SESSION_ENDED_AT = "ended_at"
            private const val CIRCUIT_SESSION_LAP_COUNT = "lap_count"
            private const val CIRCUIT_SESSION_BEST_LAP_MS = "best_lap_ms"
            private const val CIRCUIT_SESSION_MAX_SPEED_KMH = "max_speed_kmh"
            private const val CIRCUIT_SESSION_AVG_SPEED_KMH = "avg_speed_kmh"
            private const val CIRCUIT_SESSION_WEATHER_EMOJI = "weather_emoji"
            private const val CIRCUIT_SESSION_WEATHER_TEMP_C = "weather_temp_c"
            private const val CIRCUIT_SESSION_POLYLINE_BLOB = "polyline_blob"

            /** Lap individual dentro de una sesión. */
            private const val CIRCUIT_LAP_TABLE = "circuit_laps"
            private const val CIRCUIT_LAP_ID = "id"
            private const val CIRCUIT_LAP_SESSION_ID = "session_id"
            private const val CIRCUIT_LAP_INDEX = "lap_index"
            private const val CIRCUIT_LAP_DURATION_MS = "duration_ms"
            private const val CIRCUIT_LAP_AVG_SPEED_KMH = "avg_speed_kmh"
            private const val CIRCUIT_LAP_MAX_SPEED_KMH = "max_speed_kmh"
    }

    /**
     * onCreate builds the full v6 schema directly. onUpgrade only brings older files up to that
     * same shape, so a column added here needs a matching onUpgrade step.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("""
            CREATE TABLE $TRIP_TABLE (
                $TRIP_COL_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                $TRIP_COL_START INTEGER NOT NULL,
                $TRIP_COL_END INTEGER,
                $TRIP_COL_DIST REAL NOT NULL DEFAULT 0,
                $TRIP_COL_TOLL_DIST REAL NOT NULL DEFAULT 0,
                $TRIP_COL_TOLL_COST REAL,
                $TRIP_COL_AVG REAL NOT NULL DEFAULT 0,
                $TRIP_COL_MAX REAL NOT NULL DEFAULT 0,
                $TRIP_COL_START_LAT REAL,
                $TRIP_COL_START_LON REAL,
                $TRIP_COL_END_LAT REAL,
                $TRIP_COL_END_LON REAL,
                $TRIP_COL_START_ADDR TEXT,
                $TRIP_COL_END_ADDR TEXT,
                $TRIP_COL_IS_BUSINESS INTEGER NOT NULL DEFAULT 0,
                $TRIP_COL_CLIENT TEXT,
                $TRIP_COL_VEHICLE_TYPE TEXT
            )
        """.trimIndent())

        // With foreign keys on, a point whose trip_id has no row in trips is rejected. Trips must
        // therefore be inserted before their points.
        db.execSQL("""
            CREATE TABLE $POINT_TABLE (
                $POINT_COL_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                $POINT_COL_TRIP_ID INTEGER NOT NULL,
                $POINT_COL_LAT REAL NOT NULL,
                $POINT_COL_LON REAL NOT NULL,
                $POINT_COL_SPEED REAL NOT NULL,
                $POINT_COL_TIME INTEGER NOT NULL,
                FOREIGN KEY ($POINT_COL_TRIP_ID) REFERENCES $TRIP_TABLE($TRIP_COL_ID) ON DELETE CASCADE
            )
        """.trimIndent())

        // Índice para acelerar getPoints() por trip_id.
        db.execSQL("CREATE INDEX idx_points_$POINT_COL_TRIP_ID ON $POINT_TABLE($POINT_COL_TRIP_ID)")

        // Índice para ordenar allTrips() por start_time DESC.
        db.execSQL("CREATE INDEX idx_${TRIP_TABLE}_$TRIP_COL_START ON $TRIP_TABLE($TRIP_COL_START)")

            // Circuit tables are created through the same function that onUpgrade uses for v5, so
            // both paths give the same schema.
            createCircuitTables(db)
    }

    /** Crea las tablas relacionadas con sesiones de circuito (lap timer). */
    private fun createCircuitTables(db: SQLiteDatabase) {
            // session: una "vuelta al circuito" completa, con varias vueltas (laps).
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS $CIRCUIT_SESSION_TABLE (
                    $CIRCUIT_SESSION_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                    $CIRCUIT_SESSION_NAME TEXT NOT NULL,
                    $CIRCUIT_SESSION_STARTED_AT INTEGER NOT NULL,
                    $CIRCUIT_SESSION_ENDED_AT INTEGER NOT NULL,
                    $CIRCUIT_SESSION_LAP_COUNT INTEGER NOT NULL DEFAULT 0,
                    $CIRCUIT_SESSION_BEST_LAP_MS INTEGER,
                    $CIRCUIT_SESSION_MAX_SPEED_KMH REAL NOT NULL DEFAULT 0,
                    $CIRCUIT_SESSION_AVG_SPEED_KMH REAL NOT NULL DEFAULT 0,
                    $CIRCUIT_SESSION_WEATHER_EMOJI TEXT,
                    $CIRCUIT_SESSION_WEATHER_TEMP_C INTEGER,
                    $CIRCUIT_SESSION_POLYLINE_BLOB TEXT
                )
            """.trimIndent())

            // vuelta individual dentro del session.
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS $CIRCUIT_LAP_TABLE (
                    $CIRCUIT_LAP_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                    $CIRCUIT_LAP_SESSION_ID INTEGER NOT NULL,
                    $CIRCUIT_LAP_INDEX INTEGER NOT NULL,
                    $CIRCUIT_LAP_DURATION_MS INTEGER NOT NULL,
                    $CIRCUIT_LAP_AVG_SPEED_KMH REAL NOT NULL DEFAULT 0,
                    $CIRCUIT_LAP_MAX_SPEED_KMH REAL NOT NULL DEFAULT 0,
                    FOREIGN KEY ($CIRCUIT_LAP_SESSION_ID) REFERENCES $CIRCUIT_SESSION_TABLE($CIRCUIT_SESSION_ID) ON DELETE CASCADE
                )
            """.trimIndent())

            db.execSQL("CREATE INDEX IF NOT EXISTS idx_${CIRCUIT_LAP_TABLE}_$CIRCUIT_LAP_SESSION_ID ON $CIRCUIT_LAP_TABLE($CIRCUIT_LAP_SESSION_ID)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_${CIRCUIT_SESSION_TABLE}_$CIRCUIT_SESSION_STARTED_AT ON $CIRCUIT_SESSION_TABLE($CIRCUIT_SESSION_STARTED_AT)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_${CIRCUIT_SESSION_TABLE}_$CIRCUIT_SESSION_NAME ON $CIRCUIT_SESSION_TABLE($CIRCUIT_SESSION_NAME)")
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        // Activa las Foreign Keys en cada apertura (SQLite las trae desactivadas por defecto).
        db.execSQL("PRAGMA foreign_keys = ON")
    }

    /**
     * En downgrade destructivo: elimina todas las tablas y las vuelve a crear.
     *
     * @param db         Base de datos SQLite a degradar.
     * @param oldVersion Versión actual de la DB.
     * @param newVersion Versión objetivo (menor que `oldVersion`).
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Child tables are dropped before their parents (points before trips, laps before
        // sessions), so no drop ever hits a live foreign key.
        db.execSQL("DROP TABLE IF EXISTS $POINT_TABLE")
        db.execSQL("DROP TABLE IF EXISTS $TRIP_TABLE")
        db.execSQL("DROP TABLE IF EXISTS $CIRCUIT_LAP_TABLE")
        db.execSQL("DROP TABLE IF EXISTS $CIRCUIT_SESSION_TABLE")
        // The recreate uses the current schema, so a downgrade always ends with empty tables at
        // DATABASE_VERSION.
        onCreate(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The blocks are cumulative and not exclusive. A database at v2 runs the v3, v4, v5 and v6
        // steps in that order, so each step may rely on the ones before it.
        if (oldVersion < 2) {
            // Añade índices idempotentes; nunca borra datos de usuario.
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_points_$POINT_COL_TRIP_ID ON $POINT_TABLE($POINT_COL_TRIP_ID)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_${TRIP_TABLE}_$TRIP_COL_START ON $TRIP_TABLE($TRIP_COL_START)")
        }
        // runCatching lets this step be re-run against a table that already has the columns, which
        // the fresh schema in onCreate always does.
        if (oldVersion < 3) {
            // Columnas de clasificación empresarial. Se ignora el error si la columna ya existe.
            runCatching { db.execSQL("ALTER TABLE $TRIP_TABLE ADD COLUMN $TRIP_COL_IS_BUSINESS INTEGER NOT NULL DEFAULT 0") }
            runCatching { db.execSQL("ALTER TABLE $TRIP_TABLE ADD COLUMN $TRIP_COL_CLIENT TEXT") }
        }
        if (oldVersion < 4) {
            runCatching { db.execSQL("ALTER TABLE $TRIP_TABLE ADD COLUMN $TRIP_COL_VEHICLE_TYPE TEXT") }
        }
        // Every statement in createCircuitTables uses IF NOT EXISTS, so running it over tables
        // that already exist changes nothing.
        if (oldVersion < 5) {
            // Tablas de circuit_sessions + circuit_laps. Idempotente: createCircuitTables usa IF NOT EXISTS.
            // En DB nuevas onCreate ya las crea; en DB v4 (y antes) falta agregarlas.
            runCatching { createCircuitTables(db) }
        }
        // From v4, the v5 step already creates circuit_sessions with polyline_blob. This ALTER
        // then fails with a duplicate-column error, and runCatching absorbs it. From v5, the ALTER
        // adds the column normally.
        if (oldVersion < 6) {
            runCatching {
                db.execSQL("ALTER TABLE $CIRCUIT_SESSION_TABLE ADD COLUMN $CIRCUIT_SESSION_POLYLINE_BLOB TEXT")
            }
        }
    }

    // ==========================================
    // SECCIÓN 2 · ESCRITURA DE VIAJES
    // ==========================================

    /**
     * Crea un trip nuevo (sin puntos). Devuelve el rowId del trip insertado.
     */
    fun startTrip(
        startMs: Long,
        startLat: Double?,
        startLon: Double?,
        startAddr: String?,
        vehicleType: String? = null,
    ): Long {
        val cv = ContentValues().apply {
            put(TRIP_COL_START, startMs)
            startLat?.let { put(TRIP_COL_START_LAT, it) }
            startLon?.let { put(TRIP_COL_START_LON, it) }
            startAddr?.let { put(TRIP_COL_START_ADDR, it) }
            vehicleType?.let { put(TRIP_COL_VEHICLE_TYPE, it) }
        }
        // insert returns -1 on failure instead of throwing. Callers get that -1 as the trip id.
        return writableDatabase.insert(TRIP_TABLE, null, cv)
    }

    /**
     * Crea un trip Y su primer punto de seguimiento en una sola transacción.
     */
    fun startTripWithFirstPoint(
        startMs: Long,
        startLat: Double?,
        startLon: Double?,
        startAddr: String?,
        firstLat: Double,
        firstLon: Double,
        firstSpeedKmh: Float,
        vehicleType: String? = null,
    ): Long {
        val db = writableDatabase
        db.beginTransaction()
        return try {
            val tripCv = ContentValues().apply {
                put(TRIP_COL_START, startMs)
                startLat?.let { put(TRIP_COL_START_LAT, it) }
                startLon?.let { put(TRIP_COL_START_LON, it) }
                startAddr?.let { put(TRIP_COL_START_ADDR, it) }
                vehicleType?.let { put(TRIP_COL_VEHICLE_TYPE, it) }
            }
            // The new trip's rowId becomes the foreign key of the first point.
            val id = db.insert(TRIP_TABLE, null, tripCv)

            val pointCv = ContentValues().apply {
                put(POINT_COL_TRIP_ID, id)
                put(POINT_COL_LAT, firstLat)
                put(POINT_COL_LON, firstLon)
                put(POINT_COL_SPEED, firstSpeedKmh)
                // The first point reuses startMs as its timestamp, so it sorts first in getPoints.
                put(POINT_COL_TIME, startMs)
            }
            db.insert(POINT_TABLE, null, pointCv)

            // The trip and its first point are committed together. If either insert throws,
            // finally ends the transaction without this flag, and neither row is kept.
            db.setTransactionSuccessful()
            id
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Cierra un trip existente con sus agregados y metadatos finales.
     * Persiste tiempo, métricas, posición y clasificación empresarial (viaje + cliente) en una sola fila.
     */
    fun endTrip(
        tripId: Long,
        endMs: Long,
        distanceKm: Float,
        tollDistanceKm: Float,
        tollCost: Float?,
        avgSpeedKmh: Float,
        maxSpeedKmh: Float,
        endLat: Double?,
        endLon: Double?,
        endAddr: String?,
        isBusiness: Boolean,
        clientName: String?,
    ) {
        val cv = ContentValues().apply {
            put(TRIP_COL_END, endMs)
            put(TRIP_COL_DIST, distanceKm)
            put(TRIP_COL_TOLL_DIST, tollDistanceKm)
            // A null argument leaves the column out of the update, so whatever value is already
            // stored stays. This applies to the toll cost and the end lat, lon and address.
            tollCost?.let { put(TRIP_COL_TOLL_COST, it) }
            put(TRIP_COL_AVG, avgSpeedKmh)
            put(TRIP_COL_MAX, maxSpeedKmh)
            endLat?.let { put(TRIP_COL_END_LAT, it) }
            endLon?.let { put(TRIP_COL_END_LON, it) }
            endAddr?.let { put(TRIP_COL_END_ADDR, it) }
            put(TRIP_COL_IS_BUSINESS, if (isBusiness) 1 else 0)
            // put returns Unit, which is never null, so putNull runs only when clientName is null.
            // Unlike the other nullable fields, the client name is cleared rather than kept.
            clientName?.let { put(TRIP_COL_CLIENT, it) } ?: putNull(TRIP_COL_CLIENT)
        }
        // An unknown tripId updates zero rows without any error.
        writableDatabase.update(TRIP_TABLE, cv, "${TRIP_COL_ID} = ?", arrayOf(tripId.toString()))
    }

    /**
     * Actualiza los datos empresariales de un trip ya cerrado: cliente y flag de negocio.
     *
     * @param tripId     ID del trip a actualizar.
     * @param clientName Nombre del cliente (`null` borra el campo).
     * @param isBusiness Si el viaje es empresarial.
     */
    fun setTripClientName(tripId: Long, clientName: String?, isBusiness: Boolean = true) {
        // isBusiness is always written, and defaults to true. Clearing the client with this call
        // alone still marks the trip as business.
        val cv = ContentValues().apply {
            if (clientName != null) put(TRIP_COL_CLIENT, clientName) else putNull(TRIP_COL_CLIENT)
            put(TRIP_COL_IS_BUSINESS, if (isBusiness) 1 else 0)
        }
        writableDatabase.update(TRIP_TABLE, cv, "$TRIP_COL_ID = ?", arrayOf(tripId.toString()))
    }

    /**
     * Guarda un viaje completo a partir de un objeto `Trip`, p. ej. al restaurar un backup.
     * Verifica duplicados por `startTime` antes de insertar.
     *
     * @return El rowId del trip insertado, o `null` si ya existía o la inserción falló.
     */
    fun insertBackupTrip(trip: Trip): Long? {
        // Duplicates are detected only by an identical start_time. Two trips with the same start
        // instant are treated as the same trip.
        if (tripExistsAtStartTime(trip.startTime)) return null
        return runCatching {
            val cv = ContentValues().apply {
                put(TRIP_COL_START, trip.startTime)
                trip.endTime?.let { put(TRIP_COL_END, it) }
                put(TRIP_COL_DIST, trip.distanceKm)
                put(TRIP_COL_TOLL_DIST, trip.tollDistanceKm)
                trip.tollCost?.let { put(TRIP_COL_TOLL_COST, it) }
                put(TRIP_COL_AVG, trip.avgSpeedKmh)
                put(TRIP_COL_MAX, trip.maxSpeedKmh)
                trip.startLat?.let { put(TRIP_COL_START_LAT, it) }
                trip.startLon?.let { put(TRIP_COL_START_LON, it) }
                trip.endLat?.let { put(TRIP_COL_END_LAT, it) }
                trip.endLon?.let { put(TRIP_COL_END_LON, it) }
                trip.startAddress?.let { put(TRIP_COL_START_ADDR, it) }
                trip.endAddress?.let { put(TRIP_COL_END_ADDR, it) }
                put(TRIP_COL_IS_BUSINESS, if (trip.isBusiness) 1 else 0)
                trip.clientName?.let { put(TRIP_COL_CLIENT, it) }
                trip.vehicleType?.let { put(TRIP_COL_VEHICLE_TYPE, it) }
            }
            // insert reports failure as -1, which is mapped to null to match the already-exists
            // case. Thrown errors are logged and also give null.
            writableDatabase.insert(TRIP_TABLE, null, cv).takeIf { it != -1L }
        }.getOrElse { e ->
            Log.w("TripDatabase", "insertBackupTrip failed: ${e.message}")
            null
        }
    }

    /**
     * Inserta múltiples puntos de seguimiento de una vez usando una transacción.
     *
     * El timestamp de cada punto se interpola linealmente entre `startTimeMs` y `endTimeMs`
     * según su posición en la lista; la velocidad se guarda a 0.
     *
     * @param tripId       ID del trip al que pertenecen los puntos.
     * @param rawPoints    Lista de coordenadas (lat, lon) en orden cronológico.
     * @param startTimeMs  Timestamp del primer punto.
     * @param endTimeMs    Timestamp del último punto.
     */
    fun bulkInsertTripPoints(tripId: Long, rawPoints: List<Pair<Double, Double>>, startTimeMs: Long, endTimeMs: Long) {
        // An empty list returns before any transaction is opened.
        if (rawPoints.isEmpty()) return
        val db = writableDatabase
        db.beginTransaction()
        // If endTimeMs is before startTimeMs, the duration becomes 0 and every point gets
        // startTimeMs.
        val durationMs = (endTimeMs - startTimeMs).coerceAtLeast(0L)
        runCatching {
            // Step between consecutive points. With 3 points, start 1000 and end 5000, the
            // duration is 4000 and the step is 2000, giving timestamps 1000, 3000 and 5000. A
            // single point has step 0 and gets startTimeMs.
            val steps = if (rawPoints.size > 1) durationMs.toDouble() / (rawPoints.size - 1) else 0.0
            rawPoints.forEachIndexed { index, point ->
                // Timestamp interpolado según la posición del punto en la lista.
                val timestamp = startTimeMs + (index * steps).toLong()
                val cv = ContentValues().apply {
                    put(POINT_COL_TRIP_ID, tripId)
                    put(POINT_COL_LAT, point.first)
                    put(POINT_COL_LON, point.second)
                    put(POINT_COL_SPEED, 0f) // Sin velocidad registrada para estos puntos
                    put(POINT_COL_TIME, timestamp)
                }
                db.insert(POINT_TABLE, null, cv)
            }
            db.setTransactionSuccessful()
        }.onFailure { e ->
            Log.w("TripDatabase", "bulkInsertTripPoints($tripId, ${rawPoints.size}) failed: ${e.message}")
        }
        // If any insert threw, setTransactionSuccessful was never reached, so ending the
        // transaction rolls back every point from this call.
        db.endTransaction()
    }

    private val appContext = context.applicationContext

    /** Adds one tracking point to a trip being recorded. */
    fun addPoint(tripId: Long, point: TripPoint) {
        val cv = ContentValues().apply {
            put(POINT_COL_TRIP_ID, tripId)
            put(POINT_COL_LAT, point.lat)
            put(POINT_COL_LON, point.lon)
            put(POINT_COL_SPEED, point.speedKmh)
            put(POINT_COL_TIME, point.timestamp)
        }
        writableDatabase.insert(POINT_TABLE, null, cv)
    }

    /** Stores a trip's AI tag where [TripTagHolder.tagFor] reads it back. */
    fun updateAiTag(tripId: Long, tag: String) {
        appContext.getSharedPreferences("trip_tags", Context.MODE_PRIVATE).edit().putString("tag_$tripId", tag).apply()
    }

    // ==========================================
    // SECCIÓN 3 · LECTURA DE VIAJES
    // ==========================================

    /**
     * Busca el viaje más reciente que no tenga `endTime`, si hay uno.
     * Usa `firstOrNull` para evitar excepción si hay 0 filas; cualquier error devuelve `null`.
     */
    fun findUnfinishedTrip(): Trip? = runCatching {
        // readAllTrips reads every row of the cursor, and LIMIT 1 keeps that to the most recent
        // open trip. Failures and the no-row case both give null.
        readableDatabase.rawQuery(
            "SELECT * FROM $TRIP_TABLE WHERE $TRIP_COL_END IS NULL ORDER BY $TRIP_COL_START DESC LIMIT 1",
            null,
        ).use { c ->
            readAllTrips(c).firstOrNull()
        }
    }.getOrNull()

    /** Devuelve todos los viajes ordenados por fecha de inicio descendente. */
    fun allTrips(): List<Trip> = runCatching {
        readableDatabase.rawQuery(
            "SELECT * FROM $TRIP_TABLE ORDER BY $TRIP_COL_START DESC",
            null,
        ).use { c ->
            readAllTrips(c)
        }
    }.getOrElse { e ->
        Log.w("TripDatabase", "allTrips() failed: ${e.message}")
        emptyList()
    }

    /**
     * Devuelve un elemento por cada día (fecha local) en que hubo al menos un viaje,
     * ordenados descendentemente.
     *
     * Cada elemento es el `start_time` del primer viaje de ese día.
     */
    @Throws(IOException::class)
    fun tripDays(): List<Long> {
        // The ms timestamp is divided by 1000 to get epoch seconds and then bucketed by the
        // device's local date. MIN picks the earliest start of each bucket. Trips at 08:00 and
        // 19:00 on the same local day give one entry, the 08:00 start_time.
        val sql = """
            SELECT DISTINCT date($TRIP_COL_START / 1000, 'unixepoch', 'localtime') AS day,
                   MIN($TRIP_COL_START) AS day_ms
            FROM $TRIP_TABLE
            GROUP BY day
            ORDER BY day_ms DESC
        """.trimIndent()
        return readableDatabase.rawQuery(sql, null).use { c ->
            buildList {
                while (c.moveToNext()) {
                    // Column 1 is day_ms. Column 0 is the date text, used only for grouping.
                    add(c.getLong(1))
                }
            }
        }
    }

    /**
     * Devuelve solo los puntos de seguimiento de un viaje, ordenados por timestamp.
     * Filtra puntos con coordenadas fuera de rango (NaN/infinitos) y omite filas ilegibles.
     */
    fun getPoints(tripId: Long): List<TripPoint> = runCatching {
        readableDatabase.rawQuery(
            "SELECT $POINT_COL_LAT, $POINT_COL_LON, $POINT_COL_SPEED, $POINT_COL_TIME " +
                "FROM $POINT_TABLE WHERE $POINT_COL_TRIP_ID = ? ORDER BY $POINT_COL_TIME",
            arrayOf(tripId.toString()),
        ).use { c ->
            val out = mutableListOf<TripPoint>()
            while (c.moveToNext()) {
                try {
                    val lat = c.getDouble(0)
                    val lon = c.getDouble(1)
                    val speed = c.getFloat(2)
                    val time = c.getLong(3)
                    // Non-finite and out-of-range coordinates are dropped, not clamped, so the
                    // list can be shorter than the number of stored rows.
                    if (!lat.isFinite() || !lon.isFinite()) continue
                    if (lat !in -90.0..90.0 || lon !in -180.0..180.0) continue
                    // A negative or non-finite speed becomes 0. Every speed returned is therefore
                    // finite and at least 0.
                    out.add(TripPoint(lat = lat, lon = lon, speedKmh = speed.takeIf { it.isFinite() && it >= 0f } ?: 0f, timestamp = time))
                } catch (e: Throwable) {
                    // Fila ilegible: se omite.
                }
            }
            out
        }
    }.getOrElse { e ->
        Log.w("TripDatabase", "getPoints($tripId) failed: ${e.message}")
        emptyList()
    }

    /** Devuelve todos los viajes que empezaron dentro del rango `[dayStartMs, dayEndMs)`. */
    fun tripsForDay(dayStartMs: Long, dayEndMs: Long): List<Trip> = runCatching {
        // The end bound is exclusive, so a trip starting exactly at dayEndMs belongs to the next
        // range.
        readableDatabase.rawQuery(
            "SELECT * FROM $TRIP_TABLE WHERE $TRIP_COL_START >= ? AND $TRIP_COL_START < ? ORDER BY $TRIP_COL_START DESC",
            arrayOf(dayStartMs.toString(), dayEndMs.toString()),
        ).use { c ->
            readAllTrips(c)
        }
    }.getOrElse { e ->
        Log.w("TripDatabase", "tripsForDay() failed: ${e.message}")
        emptyList()
    }

    // ==========================================
    // SECCIÓN 4 · CIRCUIT SESSIONS (lap timer)
    // ==========================================

    /** Persiste una sesión de circuito + sus laps en una sola transacción. */
    fun insertCircuitSession(
        session: CircuitSession,
        laps: List<CircuitLap>,
        polylineBlob: String? = null,
    ): Long {
        // Session and laps are written in one transaction. Any exception rolls back the session
        // row too.
        val db = writableDatabase
        db.beginTransaction()
        return try {
            val cv = ContentValues().apply {
                put(CIRCUIT_SESSION_NAME, session.circuitName)
                put(CIRCUIT_SESSION_STARTED_AT, session.startedAt)
                put(CIRCUIT_SESSION_ENDED_AT, session.endedAt)
                put(CIRCUIT_SESSION_LAP_COUNT, session.lapCount)
                session.bestLapMs?.let { put(CIRCUIT_SESSION_BEST_LAP_MS, it) }
                put(CIRCUIT_SESSION_MAX_SPEED_KMH, session.maxSpeedKmh)
                put(CIRCUIT_SESSION_AVG_SPEED_KMH, session.avgSpeedKmh)
                session.weatherEmoji?.let { put(CIRCUIT_SESSION_WEATHER_EMOJI, it) }
                session.weatherTempC?.let { put(CIRCUIT_SESSION_WEATHER_TEMP_C, it) }
                polylineBlob?.let { put(CIRCUIT_SESSION_POLYLINE_BLOB, it) }
            }
            // Every lap row gets the new sessionId, so deleting the session cascades to these
            // laps.
            val sessionId = db.insert(CIRCUIT_SESSION_TABLE, null, cv)
            // The early return runs before setTransactionSuccessful, so finally rolls back the
            // transaction and nothing from this call remains.
            if (sessionId < 0) return -1L
            for (lap in laps) {
                val lapCv = ContentValues().apply {
                    put(CIRCUIT_LAP_SESSION_ID, sessionId)
                    put(CIRCUIT_LAP_INDEX, lap.index)
                    put(CIRCUIT_LAP_DURATION_MS, lap.durationMs)
                    put(CIRCUIT_LAP_AVG_SPEED_KMH, lap.avgSpeedKmh)
                    put(CIRCUIT_LAP_MAX_SPEED_KMH, lap.maxSpeedKmh)
                }
                db.insert(CIRCUIT_LAP_TABLE, null, lapCv)
            }
            db.setTransactionSuccessful()
            sessionId
        } finally {
            db.endTransaction()
        }
    }

    /** Devuelve todas las sesiones de circuito ordenadas por fecha de inicio DESC. */
    fun listCircuitSessions(): List<CircuitSession> {
        // The polyline column is not read here, which keeps list rows small.
        // getCircuitSessionPolyline loads it for one session. Query errors reach the caller,
        // because nothing here catches them.
        val out = mutableListOf<CircuitSession>()
        readableDatabase.rawQuery(
            "SELECT $CIRCUIT_SESSION_ID, $CIRCUIT_SESSION_NAME, $CIRCUIT_SESSION_STARTED_AT, " +
                "$CIRCUIT_SESSION_ENDED_AT, $CIRCUIT_SESSION_LAP_COUNT, $CIRCUIT_SESSION_BEST_LAP_MS, " +
                "$CIRCUIT_SESSION_MAX_SPEED_KMH, $CIRCUIT_SESSION_AVG_SPEED_KMH, " +
                "$CIRCUIT_SESSION_WEATHER_EMOJI, $CIRCUIT_SESSION_WEATHER_TEMP_C " +
                "FROM $CIRCUIT_SESSION_TABLE ORDER BY $CIRCUIT_SESSION_STARTED_AT DESC",
            null,
        ).use { c ->
            while (c.moveToNext()) {
                out.add(
                    CircuitSession(
                        id = c.getLong(0),
                        circuitName = c.getString(1),
                        startedAt = c.getLong(2),
                        endedAt = c.getLong(3),
                        lapCount = c.getInt(4),
                        bestLapMs = if (c.isNull(5)) null else c.getLong(5),
                        maxSpeedKmh = c.getFloat(6),
                        avgSpeedKmh = c.getFloat(7),
                        weatherEmoji = if (c.isNull(8)) null else c.getString(8),
                        weatherTempC = if (c.isNull(9)) null else c.getInt(9),
                    ),
                )
            }
        }
        return out
    }

    /** Devuelve la polyline guardada de una sesión, o null. */
    fun getCircuitSessionPolyline(sessionId: Long): String? =
        readableDatabase.rawQuery(
            "SELECT $CIRCUIT_SESSION_POLYLINE_BLOB FROM $CIRCUIT_SESSION_TABLE WHERE $CIRCUIT_SESSION_ID = ? LIMIT 1",
            arrayOf(sessionId.toString()),
        ).use { c ->
            if (c.moveToFirst() && !c.isNull(0)) c.getString(0) else null
        }

    /** Devuelve los laps de una sesión específica, ordenados por `index` ASC. */
    fun listLapsForSession(sessionId: Long): List<CircuitLap> {
        val out = mutableListOf<CircuitLap>()
        readableDatabase.rawQuery(
            "SELECT $CIRCUIT_LAP_INDEX, $CIRCUIT_LAP_DURATION_MS, $CIRCUIT_LAP_AVG_SPEED_KMH, $CIRCUIT_LAP_MAX_SPEED_KMH " +
                "FROM $CIRCUIT_LAP_TABLE WHERE $CIRCUIT_LAP_SESSION_ID = ? ORDER BY $CIRCUIT_LAP_INDEX ASC",
            arrayOf(sessionId.toString()),
        ).use { c ->
            while (c.moveToNext()) {
                out.add(
                    CircuitLap(
                        index = c.getInt(0),
                        durationMs = c.getLong(1),
                        avgSpeedKmh = c.getFloat(2),
                        maxSpeedKmh = c.getFloat(3),
                    ),
                )
            }
        }
        return out
    }

    /** Borra una sesión de circuito y todos sus laps por cascade. */
    fun deleteCircuitSession(sessionId: Long) {
        // With foreign_keys enabled in onOpen, this single delete also removes the session's laps.
        writableDatabase.delete(CIRCUIT_SESSION_TABLE, "$CIRCUIT_SESSION_ID = ?", arrayOf(sessionId.toString()))
    }

    /** True si hay al menos una sesión de circuito guardada. */
    fun hasCircuitSessions(): Boolean =
        readableDatabase.rawQuery("SELECT 1 FROM $CIRCUIT_SESSION_TABLE LIMIT 1", null).use { it.moveToFirst() }

    // ==========================================
    // SECCIÓN 5 · UTILIDADES
    // ==========================================

    /**
     * Comprueba si ya existe un trip que empezó en el instante exacto indicado.
     * Se usa para evitar insertar viajes duplicados al restaurar un backup.
     *
     * Si la query lanza excepción se asume `false` (no existe → insertar).
     * El peor caso es un duplicado, nunca un crash.
     *
     * @param startTime Timestamp en milisegundos del inicio del trip a comprobar.
     * @return `true` si ya hay un trip con `start_time` exactamente igual.
     */
    fun tripExistsAtStartTime(startTime: Long): Boolean {
        // Any query error counts as "not found". A failure here can allow a duplicate insert but
        // never blocks one.
        return runCatching {
        val c = readableDatabase.rawQuery(
            "SELECT 1 FROM $TRIP_TABLE WHERE $TRIP_COL_START = ? LIMIT 1",
            arrayOf(startTime.toString()),
        )
        c.use { it.moveToFirst() }
        }.getOrElse { false }
    }

    /** Devuelve el ID del viaje más reciente o `null` si no hay ninguno o la consulta falla. */
    fun latestTripId(): Long? = runCatching {
        val c = readableDatabase.rawQuery(
            "SELECT $TRIP_COL_ID FROM $TRIP_TABLE ORDER BY $TRIP_COL_START DESC LIMIT 1",
            null,
        )
        // Ordering is by start_time, not id. A restored trip with a later start wins over one
        // inserted afterwards with an earlier start.
        c.use { if (it.moveToNext()) it.getLong(0) else null }
    }.getOrNull()

    // ==========================================
    // SECCIÓN 6 · BORRADOS
    // ==========================================

    /** Borra múltiples viajes por sus IDs en una sola query (IN). */
    fun deleteTrips(tripIds: List<Long>) {
        // An empty list returns early, because "IN ()" is not valid SQL.
        if (tripIds.isEmpty()) return
        // One placeholder per id. For [4, 9] the clause is "id IN (?,?)", bound with "4" and "9".
        val placeholders = tripIds.joinToString(",") { "?" }
        writableDatabase.delete(
            TRIP_TABLE,
            "$TRIP_COL_ID IN ($placeholders)",
            tripIds.map { it.toString() }.toTypedArray(),
        )
    }

    /** Borra todos los viajes y puntos de la base de datos. */
    fun deleteAll() {
        // Points are deleted before trips, so the result does not depend on the cascade being
        // enabled. Circuit tables are not touched.
        writableDatabase.delete(POINT_TABLE, null, null)
        writableDatabase.delete(TRIP_TABLE, null, null)
    }

    // ==========================================
    // SECCIÓN 7 · MAPPERS Y ÍNDICES DE COLUMNAS
    // ==========================================

    /**
     * Convierte una fila de cursor a un [Trip], resolviendo las columnas por nombre para no depender del orden del SELECT.
     *
     * ⚠️ Esta función asume que el cursor ya está posicionado en la fila a leer. El caller es responsable de llamar `moveToFirst()` o `moveToNext()`.
     *
     * @param c       Cursor posicionado en una fila válida.
     * @param columns Índices de columnas pre-calculados (ver [readAllTrips]).
     * @return El trip mapeado.
     */
    private fun cursorToTrip(c: android.database.Cursor, columns: TripColumns): Trip {
        // Only endTime, tollCost, coordinates and addresses are null-checked. The other columns
        // are declared NOT NULL in the schema.
        val id = c.getLong(columns.id)
        val startTime = c.getLong(columns.startTime)
        val endTime = if (c.isNull(columns.endTime)) null else c.getLong(columns.endTime)
        val distanceKm = c.getFloat(columns.distanceKm)
        val tollDistanceKm = c.getFloat(columns.tollDistanceKm)
        val tollCost = if (c.isNull(columns.tollCost)) null else c.getFloat(columns.tollCost)
        val avgSpeedKmh = c.getFloat(columns.avgSpeedKmh)
        val maxSpeedKmh = c.getFloat(columns.maxSpeedKmh)
        val startLat = if (c.isNull(columns.startLat)) null else c.getDouble(columns.startLat)
        val startLon = if (c.isNull(columns.startLon)) null else c.getDouble(columns.startLon)
        val endLat = if (c.isNull(columns.endLat)) null else c.getDouble(columns.endLat)
        val endLon = if (c.isNull(columns.endLon)) null else c.getDouble(columns.endLon)
        val startAddr = if (c.isNull(columns.startAddress)) null else c.getString(columns.startAddress)
        val endAddr = if (c.isNull(columns.endAddress)) null else c.getString(columns.endAddress)
        // A value of -1 means the column is missing from the cursor. This column and the two after
        // it then fall back to false or null instead of throwing.
        val isBusiness = if (columns.isBusiness >= 0) !c.isNull(columns.isBusiness) && c.getInt(columns.isBusiness) != 0 else false
        val clientName = if (columns.clientName >= 0) {
            if (!c.isNull(columns.clientName)) c.getString(columns.clientName) else null
        } else null
        val vehicleType = if (columns.vehicleType >= 0) {
            if (!c.isNull(columns.vehicleType)) c.getString(columns.vehicleType) else null
        } else null
        return Trip(
            id = id,
            startTime = startTime,
            endTime = endTime,
            distanceKm = distanceKm,
            tollDistanceKm = tollDistanceKm,
            tollCost = tollCost,
            avgSpeedKmh = avgSpeedKmh,
            maxSpeedKmh = maxSpeedKmh,
            startLat = startLat,
            startLon = startLon,
            endLat = endLat,
            endLon = endLon,
            startAddress = startAddr,
            endAddress = endAddr,
            isBusiness = isBusiness,
            clientName = clientName,
            vehicleType = vehicleType,
        )
    }

    /**
     * Lee todas las filas de un cursor de viajes usando índices por columna para no depender del orden del SELECT.
     *
     * @param c Cursor con columnas `TRIP_COL_*` definidas.
     * @return Lista de viajes leídos desde el cursor.
     */
    private fun readAllTrips(c: android.database.Cursor): List<Trip> {
        // Resolving the columns once per cursor means a missing required column ends the read with
        // an empty list instead of failing on every row.
        val columns = try {
            TripColumns(c)
        } catch (e: IllegalArgumentException) {
            // Columna requerida ausente en el cursor.
            Log.w("TripDatabase", "Schema mismatch: ${e.message}")
            return emptyList()
        }
        return buildList {
            while (c.moveToNext()) {
                // Failures are caught per row, so one unreadable row is skipped and the rest are
                // still returned.
                val trip = runCatching { cursorToTrip(c, columns) }.getOrElse { e ->
                    Log.w("TripDatabase", "Skip bad trip row: ${e.message}")
                    null
                }
                if (trip != null) add(trip)
            }
        }
    }

    /**
     * Snapshot de los índices de columna resueltos contra un cursor dado.
     *
     * Al crearla, resuelve y cachea las posiciones numéricas de todas las columnas por nombre
     * a través de `getColumnIndexOrThrow()` o `getColumnIndex()`.
     *
     * @param c Cursor de viajes cuyos índices se resuelven.
     */
    class TripColumns(c: android.database.Cursor) {
        /**
         * Required columns throw IllegalArgumentException when absent, which readAllTrips turns
         * into an empty result.
         */
        val id = c.getColumnIndexOrThrow(TRIP_COL_ID)
        val startTime = c.getColumnIndexOrThrow(TRIP_COL_START)
        val endTime = c.getColumnIndexOrThrow(TRIP_COL_END)
        val distanceKm = c.getColumnIndexOrThrow(TRIP_COL_DIST)
        val tollDistanceKm = c.getColumnIndexOrThrow(TRIP_COL_TOLL_DIST)
        val tollCost = c.getColumnIndexOrThrow(TRIP_COL_TOLL_COST)
        val avgSpeedKmh = c.getColumnIndexOrThrow(TRIP_COL_AVG)
        val maxSpeedKmh = c.getColumnIndexOrThrow(TRIP_COL_MAX)
        val startLat = c.getColumnIndexOrThrow(TRIP_COL_START_LAT)
        val startLon = c.getColumnIndexOrThrow(TRIP_COL_START_LON)
        val endLat = c.getColumnIndexOrThrow(TRIP_COL_END_LAT)
        val endLon = c.getColumnIndexOrThrow(TRIP_COL_END_LON)
        val startAddress = c.getColumnIndexOrThrow(TRIP_COL_START_ADDR)
        val endAddress = c.getColumnIndexOrThrow(TRIP_COL_END_ADDR)
        /**
         * These columns were added in later schema versions. getColumnIndex returns -1 instead of
         * throwing, and cursorToTrip checks for that.
         */
        val isBusiness = c.getColumnIndex(TRIP_COL_IS_BUSINESS)
        val clientName = c.getColumnIndex(TRIP_COL_CLIENT)
        val vehicleType = c.getColumnIndex(TRIP_COL_VEHICLE_TYPE)
    }
}
