package com.eltatec.app.data.ai

import android.content.Context
import android.util.Log
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.CountryLegalKb

/**
 * Border crossing legal compliance brief.
 *
 * Quand l'utilisateur traverse une frontière, cet advisor génère un brief
 * AI court (2 phrases max) qui liste les particularités légales du nouveau
 * pays (CountryLegalKb), en comparant à l'ancien si dispo.
 *
 * Categorie IA : `border_brief`.
 */
object BorderLegalAdvisor {

    private const val TAG = "BorderLegalAdvisor"

    /**
     * Génère le brief pour l'entrée dans `to`. `from` peut être null si
     * le pays précédent est inconnu.
     *
     * Renvoie null si :
     *  - Pas de profil pour `to` (pays absent de la KB statique)
     *  - L'orchestrateur IA ne renvoie pas de réponse
     */
    suspend fun brief(
        context: Context,
        from: String?,
        to: String,
        language: AppSettings.Language,
    ): String? {
        // An unknown destination returns null before any AI call, so nothing is spent.
        val toProfile = CountryLegalKb.profileFor(to)
        if (toProfile == null) {
            Log.d(TAG, "skip — no profile for $to")
            return null
        }

        // The previous country's profile is looked up only when from is non-null. It can still be
        // null if the KB has no entry for it.
        val prompt = buildPrompt(from, to, from?.let { CountryLegalKb.profileFor(it) }, toProfile)
        // The hint is the enum constant's name in lowercase.
        val langHint = language.name.lowercase()

        val reply = com.eltatec.app.data.ai.AiOrchestrator.execute(
            context = context,
            mode = "border_brief",
            prompt = prompt,
            country = to,
            language = langHint,
        )
        if (reply == null) {
            Log.d(TAG, "AI returned null for $from → $to")
            return null
        }
        Log.i(TAG, "brief $from → $to chars=${reply.text.length}")
        // The reply text is returned as is, without trimming.
        return reply.text
    }

    private fun buildPrompt(
        from: String?,
        to: String,
        fromProfile: CountryLegalKb.LegalProfile?,
        toProfile: CountryLegalKb.LegalProfile,
    ): String = buildString {
        append("Le conducteur vient d'entrer en ").append(to).append(".\n")
        // The side-by-side comparison needs both the previous code and its profile. Otherwise only
        // the new country's rules are sent.
        if (from != null && fromProfile != null) {
            append("Pays précédent :\n")
                .append(CountryLegalKb.describe(from, fromProfile))
                .append("\n\nNouveau pays :\n")
        } else {
            append("Règles du nouveau pays :\n")
        }
        append(CountryLegalKb.describe(to, toProfile))
        append("\n\nRésume en 2 phrases max ce qui change pour le conducteur.")
        // The "differences only" instruction is added only when there is a previous profile to
        // compare against.
        if (fromProfile != null) {
            append(" Mentionne seulement les différences notables " +
                "(vignette, alcool, radar, kit, ZFE, particularités). " +
                "Ignore ce qui ne change pas.")
        }
        // Ajoute le snippet de contexte route s'il y en a un.
        com.eltatec.app.data.ai.PromptContext.routeContextSnippet(false)?.let { append(' ').append(it) }
    }
}
