package com.eltatec.app.data

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.tasks.await

/**
 * OAuth 2.0 client for Google Drive — obtains Bearer access tokens via
 * the **Google Identity Services** (GIS) authorization client.
 *
 * Scope: `drive.appdata`.
 */
object DriveAuth {

    private const val TAG = "DriveAuth"

    /**
     * Cached token + expiry timestamp. The token is cached for 55 min,
     * then renewed.
     */
    @Volatile private var cachedToken: String? = null
    /**
     * Zero means any cached token counts as expired.
     */
    @Volatile private var cachedTokenExpiryMs: Long = 0L
    /**
     * 55 × 60 × 1000 = 3,300,000 ms, counted from when this process received the token.
     */
    private const val TOKEN_TTL_MS = 55L * 60L * 1000L

    private val DRIVE_SCOPES = listOf(Scope("https://www.googleapis.com/auth/drive.appdata"))

    // ── Consent PendingIntent (first-authorization flow) ────────────────
    //
    // When the user has not granted `drive.appdata`, `authorize()`
    // returns a result with a `pendingIntent` instead of a token. The
    // caller (Activity) must launch that intent, then pass the result
    // to `acceptConsentResult()`.
    //
    // `_pendingConsent` is set to null once the consent has been
    // accepted/refused via `acceptConsentResult()`.
    private val _pendingConsent = MutableStateFlow<PendingIntent?>(null)
    val pendingConsent: StateFlow<PendingIntent?> = _pendingConsent.asStateFlow()

    /**
     * Called by the Activity after `startIntentSenderForResult` returns.
     * Extracts the access token from the data Intent, fills the
     * local cache, and returns the token (or null if refused/error).
     *
     * `_pendingConsent` is reset to null.
     */
    fun acceptConsentResult(context: Context, data: Intent?): String? {
        // Every exit path clears _pendingConsent, so a consumed or abandoned intent is not offered
        // again.
        if (data == null) {
            Log.w(TAG, "acceptConsentResult: result data is null — user likely cancelled")
            _pendingConsent.value = null
            return null
        }
        return try {
            val result = Identity.getAuthorizationClient(context.applicationContext)
                .getAuthorizationResultFromIntent(data)
            val token = result.accessToken
            // A blank token is treated like no token. The cache is only written on success, so an
            // earlier cached token is not overwritten.
            if (!token.isNullOrBlank()) {
                cachedToken = token
                cachedTokenExpiryMs = System.currentTimeMillis() + TOKEN_TTL_MS
                _pendingConsent.value = null
                Log.i(TAG, "acceptConsentResult: token obtained after consent")
                token
            } else {
                Log.w(TAG, "acceptConsentResult: no token in result (grantedScopes=${result.grantedScopes})")
                _pendingConsent.value = null
                null
            }
        } catch (ae: ApiException) {
            Log.e(TAG, "acceptConsentResult: ApiException code=${ae.statusCode}", ae)
            _pendingConsent.value = null
            null
        } catch (e: Exception) {
            Log.e(TAG, "acceptConsentResult: unexpected error", e)
            _pendingConsent.value = null
            null
        }
    }

    /**
     * Obtains an access token. Returns:
     *  - the token string on success,
     *  - null if the user has not yet granted `drive.appdata`
     *    (in that case `pendingConsent` is filled; launch the intent,
     *    then call `acceptConsentResult()`).
     *
     * Throws [ApiException] when the authorization request fails.
     */
    suspend fun acquireToken(context: Context, forceRefresh: Boolean = false): String? {
        // With forceRefresh the cache is skipped, but it is still only replaced when authorize()
        // returns a token.
        if (!forceRefresh) {
            cachedToken?.let { tok ->
                if (System.currentTimeMillis() < cachedTokenExpiryMs) return tok
            }
        }
        val client = Identity.getAuthorizationClient(context.applicationContext)
        val req = AuthorizationRequest.Builder()
            .setRequestedScopes(DRIVE_SCOPES)
            .build()
        return try {
            val result = client.authorize(req).await()
            // PendingIntent (user consent): signal the caller, which
            // must launch it via startIntentSenderForResult and then
            // call acceptConsentResult().
            val pendingIntent = result.pendingIntent
            if (pendingIntent != null) {
                Log.i(TAG, "acquireToken: consent required, exposing PendingIntent")
                // Only the first pending intent is published. A later one is ignored until
                // acceptConsentResult() or clearToken() resets the flow to null.
                _pendingConsent.compareAndSet(null, pendingIntent)
                return null
            }
            val tok = result.accessToken
            // Returns null here without touching pendingConsent. Callers can only tell this case
            // from "consent required" by checking pendingConsent.
            if (tok.isNullOrBlank()) {
                Log.w(TAG, "acquireToken: result has no accessToken (granted scopes=${result.grantedScopes})")
                null
            } else {
                cachedToken = tok
                cachedTokenExpiryMs = System.currentTimeMillis() + TOKEN_TTL_MS
                _pendingConsent.value = null
                Log.i(TAG, "acquireToken: ok (scopes=${result.grantedScopes.size}, cached ${TOKEN_TTL_MS / 60_000} min)")
                tok
            }
        } catch (e: ApiException) {
            Log.w(TAG, "acquireToken: ApiException code=${e.statusCode} msg=${e.message}")
            // Rethrown after logging. The cache and pendingConsent are left as they were.
            throw e
        }
    }

    /** Wipes the local token cache. Does not revoke server tokens, only local ones. */
    fun clearToken() {
        cachedToken = null
        cachedTokenExpiryMs = 0L
        // Also drops any pending consent intent, so the next acquireToken() starts a fresh
        // authorization.
        _pendingConsent.value = null
        Log.d(TAG, "clearToken: cache wiped")
    }

    /** Whether we have a valid cached token. */
    fun hasCachedToken(): Boolean =
        cachedToken != null && System.currentTimeMillis() < cachedTokenExpiryMs
}
