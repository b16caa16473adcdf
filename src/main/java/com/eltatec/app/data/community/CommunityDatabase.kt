package com.eltatec.app.data.community

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * SQLite store of the community plane: reports, POI states, votes and the fetched tiles. One
 * helper per process, on the application context.
 */
class CommunityDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "community.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE reports (local_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT UNIQUE, " +
                "type TEXT NOT NULL, lat REAL NOT NULL, lon REAL NOT NULL, created_at INTEGER NOT NULL, " +
                "expires_at INTEGER NOT NULL, reporter_id TEXT NOT NULL, description TEXT, " +
                "up_votes INTEGER NOT NULL, down_votes INTEGER NOT NULL, sync_state INTEGER NOT NULL)"
        )
        db.execSQL(
            "CREATE TABLE poi_states (local_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT UNIQUE, " +
                "type TEXT NOT NULL, osm_id TEXT, lat REAL NOT NULL, lon REAL NOT NULL, " +
                "created_at INTEGER NOT NULL, expires_at INTEGER NOT NULL, reporter_id TEXT NOT NULL, " +
                "state_json TEXT NOT NULL, sync_state INTEGER NOT NULL)"
        )
        // One vote per device and report: a second insert is ignored.
        db.execSQL(
            "CREATE TABLE votes (local_id INTEGER PRIMARY KEY AUTOINCREMENT, report_local_id INTEGER NOT NULL, " +
                "voter_id TEXT NOT NULL, is_up INTEGER NOT NULL, created_at INTEGER NOT NULL, " +
                "sync_state INTEGER NOT NULL, UNIQUE(report_local_id, voter_id))"
        )
        db.execSQL("CREATE TABLE tiles (tile_key TEXT PRIMARY KEY, fetched_at INTEGER NOT NULL)")
        db.execSQL("CREATE INDEX reports_pos ON reports(lat, lon)")
        db.execSQL("CREATE INDEX poi_states_pos ON poi_states(lat, lon)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** Empties every table; the caller holds the repository's write lock. */
    fun wipeAllLocked() {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for (table in listOf("reports", "poi_states", "votes", "tiles")) db.delete(table, null, null)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        @Volatile private var INSTANCE: CommunityDatabase? = null

        fun get(context: Context): CommunityDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: CommunityDatabase(context.applicationContext).also { INSTANCE = it }
        }
    }
}
