/*
 * Sign-in stand-in for Google Identity's authorization client (com.google.android.gms:play-services-auth), which
 * needs Google Play services; under Robolectric its client fails. This file is compiled over the library's
 * Identity and AuthorizationClient (the build unpacks the AAR's classes into target/classes, then compiles stubs/
 * over them), with only the members the project calls. The account the Credential Manager stand-in signs in
 * (CredentialManager.account) has already consented: every scope asked is granted at once, with an access token
 * that only names that account ("standin-<account>", no real key). The Drive stand-in keeps one appDataFolder per
 * token. AuthorizationRequest and AuthorizationResult stay the library's.
 */
package com.google.android.gms.auth.api.identity

import android.content.Context
import android.content.Intent
import androidx.credentials.CredentialManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Identity {
    @JvmStatic fun getAuthorizationClient(context: Context) = AuthorizationClient()
}

class AuthorizationClient {
    fun authorize(request: AuthorizationRequest): Task<AuthorizationResult> =
        Tasks.forResult(grant(request.requestedScopes.map { it.scopeUri }))

    /** The consent screen's answer: granted. */
    fun getAuthorizationResultFromIntent(intent: Intent?): AuthorizationResult = grant(emptyList())

    private fun grant(scopes: List<String>) =
        AuthorizationResult(null, "standin-" + CredentialManager.account, null, scopes, null, null)
}
