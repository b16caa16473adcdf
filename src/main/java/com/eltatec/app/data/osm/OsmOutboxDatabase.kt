/*
 * Keeps map corrections in one SQLite table, one row per correction, behind one helper shared by
 * the whole process. Callers get that helper from get(), add rows with insert(), read every row
 * newest first with all(), and later change only a row's label or remove the row by its id.
 */
package com.eltatec.app.data.osm

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Outbox of map corrections meant for OpenStreetMap, filled from community map-error reports
 * when the user contributes to OSM. The OSM report management screen lists the entries, edits a
 * label, and deletes them.
 */
class OsmOutboxDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "osm_outbox.db", null, 1) {

    /**
     * One outbox row; communityReportLocalId and wifiBssid are null when their columns hold NULL.
     */
    data class Entry(
        val id: Long,
        val lat: Double,
        val lon: Double,
        val category: String,
        val label: String,
        val communityReportLocalId: Long?,
        val wifiBssid: String?,
        val createdAt: Long,
    )

    /**
     * Runs only when the database file is first created, so this is the whole schema for version
     * 1.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE outbox (id INTEGER PRIMARY KEY AUTOINCREMENT, lat REAL NOT NULL, lon REAL NOT NULL, " +
                "category TEXT NOT NULL, label TEXT NOT NULL, community_report_local_id INTEGER, " +
                "wifi_bssid TEXT, created_at INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun insert(
        lat: Double, lon: Double, category: String, label: String,
        communityReportLocalId: Long?, wifiBssid: String?,
    ): Long = writableDatabase.insert("outbox", null, ContentValues().apply {
        // The row's id comes from AUTOINCREMENT; insert() returns it, or -1 when SQLite refuses
        // the row.
        put("lat", lat); put("lon", lon); put("category", category); put("label", label)
        put("community_report_local_id", communityReportLocalId); put("wifi_bssid", wifiBssid)
        // The timestamp is taken here rather than from the caller, so the order in all() is the
        // order of insertion; two rows in the same millisecond are then ordered by id.
        put("created_at", System.currentTimeMillis())
    })

    /** Newest first. */
    fun all(): List<Entry> = readableDatabase.rawQuery("SELECT * FROM outbox ORDER BY created_at DESC, id DESC", null).use { c ->
        val out = ArrayList<Entry>()
        while (c.moveToNext()) {
            // The isNull check is needed because getLong reads NULL as 0, which would look like a
            // real report id.
            val reportCol = c.getColumnIndexOrThrow("community_report_local_id")
            out += Entry(
                c.getLong(c.getColumnIndexOrThrow("id")), c.getDouble(c.getColumnIndexOrThrow("lat")),
                c.getDouble(c.getColumnIndexOrThrow("lon")), c.getString(c.getColumnIndexOrThrow("category")),
                c.getString(c.getColumnIndexOrThrow("label")), if (c.isNull(reportCol)) null else c.getLong(reportCol),
                c.getString(c.getColumnIndexOrThrow("wifi_bssid")), c.getLong(c.getColumnIndexOrThrow("created_at")),
            )
        }
        out
    }

    fun updateLabel(id: Long, label: String) {
        // Only the label changes; an id with no row updates nothing and raises no error.
        writableDatabase.update("outbox", ContentValues().apply { put("label", label) }, "id = ?", arrayOf(id.toString()))
    }

    fun delete(id: Long) {
        writableDatabase.delete("outbox", "id = ?", arrayOf(id.toString()))
    }

    companion object {
        @Volatile private var INSTANCE: OsmOutboxDatabase? = null

        /**
         * The first check skips the lock once the instance exists; the second stops two threads
         * that both saw null from each building one. The application context keeps the singleton
         * from holding an Activity.
         */
        fun get(context: Context): OsmOutboxDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: OsmOutboxDatabase(context.applicationContext).also { INSTANCE = it }
        }
    }
}
