package com.eltatec.app.data

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.eltatec.app.BuildConfig
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// Backup snapshot, schema 2: settings + favorites + finished trips, the
// first MAX_POLYLINES_IN_BACKUP trips also carrying their track as an
// encoded polyline. Restore ignores unknown keys and skips the points
// step for trips that have no polyline.
object DriveSync {

    private const val TAG = "DriveSync"
    private const val APP_DATA_FOLDER_SPACE = "appDataFolder"
    private const val BACKUP_FILE_NAME = "eltatec_backup.json"
    private const val MIME_JSON = "application/json"

    /** Max finished trips included in a snapshot. */
    private const val MAX_TRIPS_IN_BACKUP = 200

    /** Number of trips, counted from the start of the backed-up list,
     *  whose polylines are included in the snapshot. The others ship
     *  without a polyline. */
    private const val MAX_POLYLINES_IN_BACKUP = 20

    /** Drive API root; `-Deltatec.drive.url` or a test points it at the stand-in. */
    @Volatile var rootUrl: String = System.getProperty("eltatec.drive.url") ?: Drive.DEFAULT_ROOT_URL

    sealed interface SyncState {
        object SignedOut : SyncState
        object SigningIn : SyncState
        data class Linked(val email: String) : SyncState
        data class Working(val email: String, val phase: String) : SyncState
        data class Failure(val email: String, val reason: String) : SyncState
    }

    private val _state = MutableStateFlow<SyncState>(SyncState.SignedOut)
    val state: StateFlow<SyncState> = _state.asStateFlow()

    fun bootstrap() {
        val stored = AppSettings.driveSignedInEmail
        // A stored value that isn't an email is cleaned up here so the
        // user never stays stuck with a bad link.
        if (stored.isNotBlank() && '@' !in stored) {
            Log.w(TAG, "bootstrap: stored account '$stored' is not an email (legacy sub-claim?) — clearing")
            AppSettings.driveSignedInEmail = ""
            AppSettings.driveLastSyncMs = 0L
            DriveAuth.clearToken()
            _state.value = SyncState.SignedOut
            return
        }
        _state.value = if (stored.isBlank()) SyncState.SignedOut else SyncState.Linked(stored)
    }

    /** Sign-in through Credential Manager; returns the linked email on
     *  success.
     *
     *  The email is resolved in this order:
     *    1. the `email` claim of the ID token's JWT payload;
     *    2. `googleIdToken.id` if it contains '@'.
     *  If neither gives an email, the account is not linked and the
     *  state becomes a Failure. */
    suspend fun signIn(activityContext: Context): String? {
        _state.value = SyncState.SigningIn
        return try {
            val googleIdOption = GetGoogleIdOption.Builder()
                .setServerClientId(BuildConfig.GOOGLE_WEB_CLIENT_ID)
                .setFilterByAuthorizedAccounts(false)
                .setAutoSelectEnabled(false)
                .build()
            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()
            val response = CredentialManager.create(activityContext)
                .getCredential(activityContext, request)
            val credential = response.credential
            if (credential is CustomCredential &&
                credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                val gid = GoogleIdTokenCredential.createFrom(credential.data)
                val emailFromJwt = extractEmailClaim(gid.idToken)
                val emailCandidate: String? = when {
                    // The JWT email claim takes priority over gid.id. gid.id is accepted only if
                    // it contains '@'.
                    !emailFromJwt.isNullOrBlank() -> emailFromJwt
                    gid.id.contains('@')          -> gid.id
                    else                          -> null
                }
                // No email, no link.
                if (emailCandidate.isNullOrBlank()) {
                    Log.e(TAG, "signIn: could not resolve a usable email — gid.id='${gid.id}' " +
                            "has no '@', JWT email claim missing. Refusing to link the account.")
                    _state.value = SyncState.Failure(
                        email  = "",
                        reason = "Connexion Google : email introuvable dans le jeton. " +
                                "Vérifie que le compte autorise l'accès à l'email + Drive.",
                    )
                    return null
                }
                // The email is persisted before the state changes, so bootstrap() restores the
                // same Linked state later.
                AppSettings.driveSignedInEmail = emailCandidate
                _state.value = SyncState.Linked(emailCandidate)
                Log.i(TAG, "signIn: linked email=$emailCandidate (jwt=${emailFromJwt != null})")
                emailCandidate
            } else {
                Log.w(TAG, "signIn: unexpected credential type=${credential.type}")
                _state.value = SyncState.SignedOut
                null
            }
        } catch (e: GetCredentialException) {
            Log.w(TAG, "signIn: credential exception: ${e.message}")
            _state.value = SyncState.SignedOut
            null
        } catch (e: Exception) {
            Log.e(TAG, "signIn: unexpected error", e)
            _state.value = SyncState.Failure(email = "", reason = e.message ?: "unknown error")
            null
        }
    }

    fun signOut() {
        AppSettings.driveSignedInEmail = ""
        AppSettings.driveLastSyncMs = 0L
        DriveAuth.clearToken()
        _state.value = SyncState.SignedOut
        Log.i(TAG, "signOut: cleared local link + token cache")
    }

    /** Snapshot the current state and upload it into `appDataFolder`.
     *  Returns false if the user isn't signed in, if Drive sync was
     *  toggled off in settings, if consent is still pending, or if the
     *  upload failed. */
    suspend fun uploadNow(context: Context): Boolean {
        val email = AppSettings.driveSignedInEmail
        // Upload requires both a linked email and driveSyncEnabled. restoreNow only checks the
        // email.
        if (email.isBlank() || !AppSettings.driveSyncEnabled) {
            Log.d(TAG, "uploadNow: skipped (email=$email, enabled=${AppSettings.driveSyncEnabled})")
            return false
        }
        _state.value = SyncState.Working(email, phase = "upload")
        return withContext(Dispatchers.IO) {
            try {
                // A null client means consent is pending. The state goes back to Linked, not
                // Failure, and false is returned without touching the sync time.
                val drive = buildDriveOrConsent(context) ?: run {
                    // Pending consent — caller must wait for the
                    // accept-consent-result callback before retrying.
                    Log.i(TAG, "uploadNow: paused — consent required")
                    _state.value = SyncState.Linked(email)
                    return@withContext false
                }
                val payload = buildSnapshotJson(context).toString()
                val payloadBytes = payload.toByteArray(Charsets.UTF_8)

                val existingId = findBackupFileId(drive)
                if (existingId == null) {
                    val metadata = File().apply {
                        setName(BACKUP_FILE_NAME)
                        // The parent is the appDataFolder space, so the file is created there
                        // instead of in the user's visible Drive.
                        setParents(Collections.singletonList(APP_DATA_FOLDER_SPACE))
                    }
                    val content = ByteArrayContent(MIME_JSON, payloadBytes)
                    drive.files().create(metadata, content)
                        .setFields("id")
                        .execute()
                } else {
                    // The empty File() metadata sends no metadata changes; only the content is
                    // replaced.
                    drive.files().update(existingId, File(),
                        ByteArrayContent(MIME_JSON, payloadBytes))
                        .execute()
                }
                // The sync time is recorded only after create/update returns without throwing.
                AppSettings.driveLastSyncMs = System.currentTimeMillis()
                _state.value = SyncState.Linked(email)
                Log.i(TAG, "uploadNow: ok (${payloadBytes.size} bytes)")
                true
            } catch (e: Exception) {
                Log.e(TAG, "uploadNow: failed", e)
                handleAuthFailure(e, email, "upload error")
                false
            }
        }
    }

    /** Download the backup from `appDataFolder` and re-apply it. */
    suspend fun restoreNow(context: Context): Boolean {
        val email = AppSettings.driveSignedInEmail
        if (email.isBlank()) {
            Log.d(TAG, "restoreNow: not signed in")
            return false
        }
        _state.value = SyncState.Working(email, phase = "restore")
        return withContext(Dispatchers.IO) {
            try {
                val drive = buildDriveOrConsent(context) ?: run {
                    Log.i(TAG, "restoreNow: paused — consent required")
                    _state.value = SyncState.Linked(email)
                    return@withContext false
                }
                // A missing backup is not treated as an error. The state stays Linked and false is
                // returned.
                val fileId = findBackupFileId(drive) ?: run {
                    Log.i(TAG, "restoreNow: no backup file in appDataFolder")
                    _state.value = SyncState.Linked(email)
                    return@withContext false
                }
                val baos = ByteArrayOutputStream()
                baos.use {
                    drive.files().get(fileId).executeMediaAndDownloadTo(it)
                }
                // The whole download is buffered in memory first. Malformed JSON throws here and
                // ends up in handleAuthFailure with "restore error".
                val json = JSONObject(baos.toByteArray().toString(Charsets.UTF_8))
                // Settings are applied before favorites and trips. A throw partway leaves the
                // earlier steps applied and skips the sync timestamp.
                applySnapshotJson(context, json)
                AppSettings.driveLastSyncMs = System.currentTimeMillis()
                _state.value = SyncState.Linked(email)
                Log.i(TAG, "restoreNow: applied snapshot (${baos.size()} bytes)")
                true
            } catch (e: Exception) {
                Log.e(TAG, "restoreNow: failed", e)
                handleAuthFailure(e, email, "restore error")
                false
            }
        }
    }

    /** Handles the result of the consent intent fired by
     *  [DriveAuth.acquireToken]. Returns true when a token was obtained
     *  so the caller can retry the pending op. */
    fun handleConsentResult(context: Context, data: Intent?): Boolean {
        val email = AppSettings.driveSignedInEmail
        val token = DriveAuth.acceptConsentResult(context, data)
        // A non-null token returns true without touching the state. The retried upload or restore
        // sets it.
        return if (token != null) {
            // The state is left unchanged here; the retried call sets it.
            true
        } else {
            _state.value = SyncState.Failure(email, "Autorisation Drive refusée ou annulée.")
            false
        }
    }

    /** Runs a Drive handshake step by step and returns a human-readable
     *  report, one line per step. */
    suspend fun runDiagnostic(context: Context): String = withContext(Dispatchers.IO) {
        val lines = ArrayList<String>()
        fun line(s: String) { lines.add(s) }

        line("Package      : ${context.packageName}")
        // runCatching keeps the report going when the package or signer lookup throws.
        line("SHA-1        : ${runCatching { sha1Sync(context) }.getOrElse { "(failed: ${it.message})" }}")
        line("Web Client ID: ${BuildConfig.GOOGLE_WEB_CLIENT_ID.take(40)}…")
        line("Drive enabled: ${AppSettings.driveSyncEnabled}")
        line("Auth path    : Identity.AuthorizationClient (2.9.0)")

        val email = AppSettings.driveSignedInEmail
        line("Linked email : ${email.ifBlank { "(none)" }}")
        // This reports only whether a token is cached; it is not validated here.
        line("Token cached : ${if (DriveAuth.hasCachedToken()) "yes" else "no (will mint on next call)"}")

        // Without a linked email, the report ends before any network call.
        if (email.isBlank()) {
            line("Drive test   : skipped (not signed in)")
            return@withContext lines.joinToString("\n")
        }

        try {
            val drive = buildDriveOrConsent(context)
            if (drive == null) {
                line("Drive test   : ⏸ consent required — appuie sur Sync pour déclencher la fenêtre Google")
                return@withContext lines.joinToString("\n")
            }
            val list = drive.files().list()
                .setSpaces("appDataFolder")
                .setFields("files(id, name)")
                .execute()
            val count = list.files?.size ?: 0
            line("Drive test   : ✅ found $count file(s) in appDataFolder")
        } catch (e: Exception) {
            val top = "${e.javaClass.simpleName}: ${e.message?.take(120)}"
            line("Drive test   : ❌ $top")
            // Walk up to three levels of the cause chain.
            var cause: Throwable? = e.cause
            var depth = 0
            // The cause chain is capped at three extra lines, so a cyclic or very deep chain
            // cannot grow the report without bound.
            while (cause != null && depth < 3) {
                line("  ↳ ${cause.javaClass.simpleName}: ${cause.message?.take(120)}")
                cause = cause.cause
                depth++
            }
            // Ballpark diagnosis based on common failure modes.
            val msg = e.message ?: ""
            // Only the top-level message is inspected, and only the first matching hint is added.
            // A message matching none adds no hint.
            when {
                msg.contains("401", ignoreCase = true) || msg.contains("unauthorized", ignoreCase = true) ->
                    line("💡 Token rejeté — déconnecte + reconnecte pour rafraîchir l'autorisation Drive.")
                msg.contains("INVALID_AUDIENCE", ignoreCase = true) ->
                    line("💡 Web Client ID mismatch — vérifie GOOGLE_WEB_CLIENT_ID.")
                msg.contains("CertificateException", ignoreCase = true) ||
                msg.contains("signature", ignoreCase = true) ->
                    line("💡 SHA-1 inconnu côté Google Cloud — ajoute le SHA-1 ci-dessus dans l'OAuth Android Client.")
                msg.contains("Play Services", ignoreCase = true) ||
                msg.contains("ApiException", ignoreCase = true) ->
                    line("💡 Google Play Services manquant ou trop ancien — mets à jour via le Play Store.")
            }
        }

        lines.joinToString("\n")
    }

    /** SHA-1 of the first APK signing certificate in colon-separated hex
     *  form. */
    private fun sha1Sync(context: Context): String {
        val pi = context.packageManager.getPackageInfo(
            context.packageName, android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES)
        val signers = pi.signingInfo?.apkContentsSigners ?: emptyArray()
        // Without signer info the report line shows this text instead of a digest.
        if (signers.isEmpty()) return "(no signer info)"
        val digest = java.security.MessageDigest.getInstance("SHA-1")
            .digest(signers[0].toByteArray())
        // Each byte becomes two uppercase hex digits joined by ':'. For example, the bytes 0x0A
        // and -1 give "0A:FF".
        return digest.joinToString(":") { "%02X".format(it) }
    }

    /**
     * Extracts the `email` claim from a Google ID token JWT payload
     * (header.payload.signature). The payload is decoded with
     * `android.util.Base64.URL_SAFE | NO_WRAP`.
     *
     * The claim must contain '@'; otherwise null is returned.
     */
    internal fun extractEmailClaim(idToken: String?): String? {
        if (idToken.isNullOrBlank()) {
            Log.w(TAG, "extractEmailClaim: idToken null/blank")
            return null
        }
        val parts = idToken.split('.')
        // A token without a '.' has no payload segment. Any segments after the second are ignored.
        if (parts.size < 2) {
            Log.w(TAG, "extractEmailClaim: malformed JWT (${parts.size} segments)")
            return null
        }
        return runCatching {
            // The payload is base64url without `=` padding: re-pad it
            // before decoding.
            val raw = parts[1]
            // The payload length is brought up to a multiple of 4. For example, a length of 10
            // gives 10 % 4 = 2, so pad = 2 and "==" is appended. A length of 8 gives pad = (4 - 0)
            // % 4 = 0, so nothing is added.
            val pad = (4 - raw.length % 4) % 4
            val padded = raw + "=".repeat(pad)
            val json = String(
                Base64.decode(padded, Base64.URL_SAFE or Base64.NO_WRAP),
                Charsets.UTF_8,
            )
            val payload = JSONObject(json)
            // Diagnostic — list the JWT keys to see whether the email
            // claim is present.
            Log.d(TAG, "extractEmailClaim: JWT keys=${payload.keys().asSequence().toList()}")
            // optString returns "" for a missing key, so absent, blank and '@'-less values all
            // become null.
            val email = payload.optString("email").takeIf { it.isNotBlank() && '@' in it }
            if (email == null) {
                Log.w(TAG, "extractEmailClaim: no usable `email` claim in JWT payload")
            }
            email
        }.getOrElse {
            Log.w(TAG, "extractEmailClaim: failed to decode JWT: ${it.message}")
            null
        }
    }

    // --- Helpers ---------------------------------------------------

    /**
     * Build a [Drive] client carrying a Bearer token.
     *
     * Returns `null` when [DriveAuth.acquireToken] has no token because
     * user consent is pending. Callers treat `null` as "pause the op",
     * not as an auth failure.
     *
     * The token is attached explicitly as the `Authorization` header of
     * every request.
     */
    @Throws(IOException::class)
    private suspend fun buildDriveOrConsent(context: Context): Drive? {
        // A null token is passed through as "consent pending", never as an exception.
        val token = DriveAuth.acquireToken(context) ?: return null
        return Drive.Builder(
            GoogleNetHttpTransport.newTrustedTransport(),
            GsonFactory.getDefaultInstance(),
            { req -> req.headers.setAuthorization("Bearer $token") },
        ).setRootUrl(rootUrl).setApplicationName("EltaTec").build()
    }

    private fun findBackupFileId(drive: Drive): String? {
        val result = drive.files().list()
            .setSpaces(APP_DATA_FOLDER_SPACE)
            .setFields("files(id, name, modifiedTime)")
            .setOrderBy("modifiedTime desc")
            .execute()
        // Returns the most recently modified file in appDataFolder regardless of its name. Returns
        // null when the space has no files.
        return result.files?.firstOrNull()?.id
    }

    /** Compact snapshot — settings + favorites + finished trips (at most
     *  [MAX_TRIPS_IN_BACKUP]) + polylines for the first
     *  [MAX_POLYLINES_IN_BACKUP] of them.
     *
     *  Coordinates are rounded to 2 decimal places ≈ 1.1 km precision. */
    private fun buildSnapshotJson(context: Context): JSONObject {
        val obj = JSONObject()
        // Restore reads trips and their optional polyline under this schema. Trips without a
        // polyline still restore.
        obj.put("schema", 2)
        obj.put("app_version", "2.7.65")
        obj.put("created_at", System.currentTimeMillis())

        // Settings as a key-value map.
        val settings = JSONObject()
            .put("vehicle_type", AppSettings.vehicleType.name)
            .put("gauge_display_mode", AppSettings.gaugeDisplayMode.name)
            .put("sport_sub_mode", AppSettings.sportSubMode.name)
            .put("offline_mode", AppSettings.offlineMode)
            .put("cache_size_limit_mb", AppSettings.cacheSizeLimitMb)
            .put("show_toll", AppSettings.showToll)
            .put("sport_keep_screen_on", AppSettings.sportKeepScreenOn)
        obj.put("settings", settings)

        val favs = JSONArray()
        // Only favorites are exported. Non-favorite recent destinations are not part of the
        // snapshot.
        AppSettings.recentDestinations.filter { it.isFavorite }.forEach { d ->
            favs.put(JSONObject()
                .put("lat", round2(d.lat))
                .put("lon", round2(d.lon))
                .put("label", d.label)
                .put("savedAt", d.savedAt))
        }
        obj.put("favorites", favs)

        val trips = JSONArray()
        // Trips and their points are read synchronously; callers run on
        // Dispatchers.IO.
        try {
            val db = com.eltatec.app.data.TripDatabase.get(context)
            // Unfinished trips are dropped before the cap is applied, so they never take one of
            // the MAX_TRIPS_IN_BACKUP slots. The order is whatever allTrips() returns.
            val allTrips = db.allTrips().asSequence()
                .filter { it.endTime != null }
                .take(MAX_TRIPS_IN_BACKUP)
                .toList()
            allTrips.forEachIndexed { idx, trip ->
                val tripJson = tripToJson(trip)
                // Only the first [MAX_POLYLINES_IN_BACKUP] trips carry a
                // polyline; the others are restored without a trace.
                if (idx < MAX_POLYLINES_IN_BACKUP) {
                    val pointsSync = db.getPoints(trip.id)
                    if (pointsSync.isNotEmpty()) {
                        // Only lat/lon go into the polyline. Per-point times are not kept, and
                        // restore takes the range from the trip times.
                        val geo = pointsSync.map { Pair(it.lat, it.lon) }
                        val encoded = PolylineCodec.encode(geo)
                        // An empty encoding writes neither key. Restore then treats the trip as
                        // having no polyline.
                        if (encoded.isNotEmpty()) {
                            tripJson.put("polyline", encoded)
                            // polyline_count records the source point count. Restore does not read
                            // it and relies on the decoded length.
                            tripJson.put("polyline_count", pointsSync.size)
                        }
                    }
                }
                trips.put(tripJson)
            }
        } catch (e: Throwable) {
            Log.w(TAG, "buildSnapshotJson: trips read failed", e)
            throw IOException("trips read failed: ${e.message}", e)
        }
        obj.put("trips", trips)

        return obj
    }

    private fun tripToJson(t: Trip): JSONObject = JSONObject().apply {
        put("startTime", t.startTime)
        t.endTime?.let { put("endTime", it) }
        put("distanceKm", t.distanceKm)
        put("tollDistanceKm", t.tollDistanceKm)
        t.tollCost?.let { put("tollCost", it) }
        put("avgSpeedKmh", t.avgSpeedKmh)
        put("maxSpeedKmh", t.maxSpeedKmh)
        // Each coordinate is written only when non-null and is rounded to 2 decimals. tripFromJson
        // reads an absent key back as null.
        t.startLat?.let { put("startLat", round2(it)) }
        t.startLon?.let { put("startLon", round2(it)) }
        t.endLat?.let { put("endLat", round2(it)) }
        t.endLon?.let { put("endLon", round2(it)) }
        t.startAddress?.let { put("startAddress", it) }
        t.endAddress?.let { put("endAddress", it) }
        put("isBusiness", t.isBusiness)
        t.clientName?.let { put("clientName", it) }
        t.vehicleType?.let { put("vehicleType", it) }
    }

    private fun applySnapshotJson(context: Context, snap: JSONObject) {
        // Unknown keys are ignored; missing ones leave the local value as is.
        val settings = snap.optJSONObject("settings") ?: JSONObject()
        // Enum names that don't parse are logged and skipped.
        settings.optString("vehicle_type").takeIf { it.isNotBlank() }?.let {
            // An enum name that does not parse leaves the current setting unchanged.
            runCatching { com.eltatec.app.data.AppSettings.VehicleType.valueOf(it) }
                .onSuccess { v -> com.eltatec.app.data.AppSettings.vehicleType = v }
                .onFailure { Log.w(TAG, "applySnapshotJson: unknown vehicle_type=$it") }
        }
        settings.optString("gauge_display_mode").takeIf { it.isNotBlank() }?.let {
            runCatching { GaugeDisplayMode.valueOf(it) }
                .onSuccess { v -> com.eltatec.app.data.AppSettings.gaugeDisplayMode = v }
                .onFailure { Log.w(TAG, "applySnapshotJson: unknown gauge_display_mode=$it") }
        }
        settings.optString("sport_sub_mode").takeIf { it.isNotBlank() }?.let {
            runCatching { SportSubMode.valueOf(it) }
                .onSuccess { v -> com.eltatec.app.data.AppSettings.sportSubMode = v }
                .onFailure { Log.w(TAG, "applySnapshotJson: unknown sport_sub_mode=$it") }
        }
        // Each has() check leaves the local setting untouched when the key is absent. The
        // optBoolean default only applies when the stored value is not a boolean.
        if (settings.has("offline_mode")) {
            com.eltatec.app.data.AppSettings.offlineMode = settings.optBoolean("offline_mode", false)
        }
        // The value is clamped to 10..500. For example, 2000 becomes 500, 0 becomes 10, and a
        // non-numeric value falls back to 100.
        if (settings.has("cache_size_limit_mb")) {
            com.eltatec.app.data.AppSettings.cacheSizeLimitMb =
                settings.optInt("cache_size_limit_mb", 100)
                    .coerceIn(AppSettings.MIN_CACHE_SIZE_LIMIT_MB, AppSettings.MAX_CACHE_SIZE_LIMIT_MB)
        }
        if (settings.has("show_toll")) {
            com.eltatec.app.data.AppSettings.setShowToll(settings.optBoolean("show_toll", true))
        }
        if (settings.has("sport_keep_screen_on")) {
            com.eltatec.app.data.AppSettings.setSportKeepScreenOn(settings.optBoolean("sport_keep_screen_on", false))
        }

        // Restore favorites by merging — each one is added as a recent
        // destination, then marked favorite if it isn't already.
        val favs = snap.optJSONArray("favorites")
        if (favs != null) {
            for (i in 0 until favs.length()) {
                // Entries that are not objects, or lack a numeric lat or lon, are skipped. A
                // missing label becomes "".
                val item = favs.optJSONObject(i) ?: continue
                val lat = item.optDouble("lat", Double.NaN)
                val lon = item.optDouble("lon", Double.NaN)
                if (lat.isNaN() || lon.isNaN()) continue
                val label = item.optString("label", "")
                com.eltatec.app.data.AppSettings.addRecentDestination(lat, lon, label)
                // Promote to favorite if it isn't one yet.
                val current = com.eltatec.app.data.AppSettings.recentDestinations.firstOrNull {
                    // A recent entry within 1e-3 degrees on both axes counts as the same place as
                    // the restored favorite. Only the first such entry is checked.
                    kotlin.math.abs(it.lat - lat) < 1e-3 && kotlin.math.abs(it.lon - lon) < 1e-3
                }
                // Toggling an entry that is already a favorite would unset it, so the toggle runs
                // only when the match is not yet a favorite. If no entry matches, nothing is
                // promoted.
                if (current != null && !current.isFavorite) {
                    com.eltatec.app.data.AppSettings.toggleFavoriteDestination(lat, lon)
                }
            }
            // This logs the array length, which also counts entries that were skipped.
            Log.i(TAG, "applySnapshotJson: restored ${favs.length()} favorites")
        }

        // Restore trips + their polylines (schema v2+). Each backup trip
        // gets a fresh local row ID; its points are attached to that row.
        var polylineCount = 0
        val tripsArr = snap.optJSONArray("trips")
        if (tripsArr != null) {
            val db = com.eltatec.app.data.TripDatabase.get(context)
            var inserted = 0
            for (i in 0 until tripsArr.length()) {
                val t = tripsArr.optJSONObject(i) ?: continue
                val trip = tripFromJson(t) ?: continue
                // A null row ID skips the trip and its polyline. inserted counts only trips that
                // received a row.
                val roomId = db.insertBackupTrip(trip) ?: continue
                inserted++
                val encoded = t.optString("polyline", "")
                if (encoded.isNotBlank()) {
                    val geo = PolylineCodec.decode(encoded)
                    if (geo.isNotEmpty()) {
                        db.bulkInsertTripPoints(
                            tripId      = roomId,
                            rawPoints   = geo,
                            startTimeMs = trip.startTime,
                            endTimeMs   = trip.endTime ?: trip.startTime,
                        )
                        polylineCount++
                    }
                }
            }
            Log.i(TAG, "applySnapshotJson: restored $inserted / ${tripsArr.length()} trips (${polylineCount} polylines)")
        }
    }

    private fun JSONObject.optDoubleOrNull(key: String): Double? {
        // Absent or JSON-null keys give null. So does a value optDouble cannot read as a number,
        // which arrives as NaN.
        if (!has(key) || isNull(key)) return null
        val v = optDouble(key, Double.NaN)
        return if (v.isNaN()) null else v
    }

    private fun JSONObject.optFloatOrNull(key: String): Float? =
        optDoubleOrNull(key)?.toFloat()

    private fun JSONObject.optStringOrNull(key: String): String? =
        if (!has(key) || isNull(key)) null else optString(key)

    private fun tripFromJson(t: JSONObject): Trip? {
        val startTime = t.optLong("startTime", -1L)
        // A missing startTime reads as -1, and both that and 0 reject the trip. Every restored
        // trip therefore has a positive start time.
        if (startTime <= 0) return null
        return Trip(
            id               = 0L,                              // fresh local row
            startTime        = startTime,
            endTime          = if (t.has("endTime") && !t.isNull("endTime")) t.optLong("endTime") else null,
            distanceKm       = t.optDouble("distanceKm", 0.0).toFloat(),
            tollDistanceKm   = t.optDouble("tollDistanceKm", 0.0).toFloat(),
            tollCost         = t.optFloatOrNull("tollCost"),
            avgSpeedKmh      = t.optDouble("avgSpeedKmh", 0.0).toFloat(),
            maxSpeedKmh      = t.optDouble("maxSpeedKmh", 0.0).toFloat(),
            startLat         = t.optDoubleOrNull("startLat"),
            startLon         = t.optDoubleOrNull("startLon"),
            endLat           = t.optDoubleOrNull("endLat"),
            endLon           = t.optDoubleOrNull("endLon"),
            startAddress     = t.optStringOrNull("startAddress"),
            endAddress       = t.optStringOrNull("endAddress"),
            isBusiness       = t.optBoolean("isBusiness", false),
            clientName       = t.optStringOrNull("clientName"),
            vehicleType      = t.optStringOrNull("vehicleType"),
        )
    }

    /**
     * Scales by 100, rounds, then divides back. For example, 48.8566 becomes 4885.66, rounds to
     * 4886.0, and comes out as 48.86. kotlin.math.round sends exact halves to the even neighbour.
     */
    private fun round2(v: Double): Double = (kotlin.math.round(v * 100) / 100.0)

    /**
     * Called on backup / restore failure. Handles three distinct cases:
     *
     * 1. "401" / "unauthorized" / "invalid_grant" → the cached token was
     *    rejected. Drop it and record a failure asking to re-authorize;
     *    the account stays linked.
     * 2. Stale linked account (email shape invalid) → wipe link + token.
     * 3. Any other error → just record the failure, no cleanup.
     */
    private fun handleAuthFailure(e: Throwable, email: String, reason: String) {
        val msg = e.message.orEmpty()
        // "401" is matched case-sensitively anywhere in the message, and the other two terms
        // ignore case. This check wins over looksLikeGarbageEmail when both match.
        val looksLikePermanentAuth = msg.contains("401") ||
                msg.contains("unauthorized", ignoreCase = true) ||
                msg.contains("invalid_grant", ignoreCase = true)
        // Validation errors meaning the stored email isn't an email.
        val looksLikeGarbageEmail = msg.contains("Name cannot be empty", ignoreCase = true) ||
                msg.contains("is not a valid email", ignoreCase = true) ||
                (e is IllegalArgumentException && email.isNotBlank() && '@' !in email)
        when {
            looksLikePermanentAuth -> {
                Log.w(TAG, "handleAuthFailure: token rejected — wiping cache, prompting re-consent")
                // Only the token is dropped. driveSignedInEmail and driveLastSyncMs are kept.
                DriveAuth.clearToken()
                // The account stays linked; the failure routes the next
                // tap through consent.
                _state.value = SyncState.Failure(
                    email  = email,
                    reason = "Token Drive expiré ou révoqué — touche Sync pour ré-autoriser.",
                )
            }
            looksLikeGarbageEmail -> {
                // Stored email isn't actually an email. Clear the stale
                // link so the user is prompted to sign in again.
                Log.w(TAG, "handleAuthFailure: clearing stale account link ($email) — user must re-sign-in")
                AppSettings.driveSignedInEmail = ""
                AppSettings.driveLastSyncMs = 0L
                DriveAuth.clearToken()
                _state.value = SyncState.SignedOut
            }
            else -> {
                _state.value = SyncState.Failure(
                    email  = email,
                    reason = msg.ifBlank { reason },
                )
            }
        }
    }
}
