package com.eltatec.app.data.ai

import android.content.Context
import android.content.SharedPreferences

/**
 * Clés API de l'utilisateur (Mistral, Gemini) et fournisseur préféré, gardées sur l'appareil
 * dans les préférences privées de l'application. Une clé absente se lit comme une chaîne vide ;
 * l'app n'en fournit aucune.
 */
object AiKeyStore {

    private const val PREFS = "ai_keys"
    private const val KEY_MISTRAL = "mistral_key"
    private const val KEY_GEMINI = "gemini_key"
    private const val KEY_PROVIDER = "preferred_provider"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getMistralKey(context: Context): String = prefs(context).getString(KEY_MISTRAL, "").orEmpty()

    fun getGeminiKey(context: Context): String = prefs(context).getString(KEY_GEMINI, "").orEmpty()

    /** "mistral", "gemini", or null for automatic (Mistral first when its key is set). */
    fun getPreferredProvider(context: Context): String? = prefs(context).getString(KEY_PROVIDER, null)

    fun hasAnyKey(context: Context): Boolean =
        getMistralKey(context).isNotEmpty() || getGeminiKey(context).isNotEmpty()

    /** Surrounding blanks are dropped; a blank key removes the stored one. */
    fun setMistralKey(context: Context, key: String) = put(context, KEY_MISTRAL, key.trim())

    fun setGeminiKey(context: Context, key: String) = put(context, KEY_GEMINI, key.trim())

    /** null (or any other value than "mistral" / "gemini") means automatic. */
    fun setPreferredProvider(context: Context, provider: String?) = put(context, KEY_PROVIDER, provider.orEmpty())

    /** Removes both keys and the preference. */
    fun wipe(context: Context) {
        prefs(context).edit().clear().apply()
    }

    private fun put(context: Context, name: String, value: String) {
        val edit = prefs(context).edit()
        if (value.isEmpty()) edit.remove(name) else edit.putString(name, value)
        edit.apply()
    }
}
