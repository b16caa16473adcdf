/*
 * Sign-in stand-in for Credential Manager (androidx.credentials), whose Google ID provider needs Google Play
 * services and a Google account on the device; under Robolectric getCredential fails. This file is compiled over
 * the library's class of the same name (the build unpacks the AAR's classes into target/classes, then compiles
 * stubs/ over them), with only the members the project calls. It grants the test account [account] (system
 * property eltatec.signin.account) at once: a Google ID token credential whose token is an unsigned JWT carrying
 * that email, made here and signed by no key. The request, its options and the credential types stay the library's.
 */
package androidx.credentials

import android.content.Context
import android.util.Base64
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject

interface CredentialManager {

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse

    companion object {
        /** The Google account the stand-in signs in. */
        @JvmStatic var account: String = System.getProperty("eltatec.signin.account") ?: "driver@example.com"

        @JvmStatic fun create(context: Context): CredentialManager = object : CredentialManager {
            override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
                val audience = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()?.serverClientId
                val payload = JSONObject().put("email", account).put("aud", audience.orEmpty())
                fun part(json: JSONObject) =
                    Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                val idToken = part(JSONObject().put("alg", "none")) + "." + part(payload) + "."
                return GetCredentialResponse(GoogleIdTokenCredential.Builder().setId(account).setIdToken(idToken).build())
            }
        }
    }
}
