package com.eltatec.app.data.ai

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.RouteSnapshot
import com.eltatec.app.data.Telemetry
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * AI Assistant — point d'entrée unique pour tous les appels LLM.
 *
 * STRATÉGIE :
 *   • **Mistral** (modèle `mistral-small-latest`) est prioritaire par défaut
 *     si sa clé est renseignée, sauf provider préféré différent.
 *   • **Gemini 2.5 Flash** est le FALLBACK automatique si la clé
 *     Mistral n'est pas renseignée ou si l'appel Mistral échoue
 *     (erreur HTTP, exception, réponse vide).
 *   • Une SEULE des deux clés suffit — pas besoin d'avoir les deux.
 *
 * UTILISATION :
 *   ```
 *   val prompt = "Vitesse 105, prochain virage à droite, météo pluie."
 *   val reply = AiAssistant.ask(context, AiAssistant.MODE_DRIVE_STATUS, prompt)
 *   if (reply != null) ttsManager.speak(reply.text)
 *   ```
 *
 * Modes disponibles — chacun a un system prompt dédié, par exemple :
 *   - MODE_DRIVE_STATUS    : récap conduite vocal "tout va bien..."
 *   - MODE_TRIP_ANALYSIS   : coach écoconduite à la fin d'un trajet
 *   - MODE_OSM_NOTE_POLISH : transforme une note crowdsource brute en note OSM propre
 *   - MODE_TOLL_BRIEF      : info péage à venir, vocale
 *   - MODE_FUEL_ADVICE     : où faire le plein selon autonomie + station pas chère
 *   - MODE_PAUSE_SUGGEST   : suggère une aire de repos pour fatigue
 *   - MODE_SPORT_COACH     : coach vocal mode sport (vélo/course) — motivation
 *   - MODE_PREDICTION_BRIEF: synthèse vocale des prochains événements
 *   - MODE_FUEL_DEAL       : conseil station carburant pas chère
 *   - MODE_BORDER_BRIEF    : info passage frontière (vignettes, règles
 *                            d'alcoolémie, kit obligatoire, ZFE)
 */
object AiAssistant {

    private const val TAG = "AiAssistant"

    /**
     * Résultat d'un appel [ask] avec l'identifiant du provider qui a
     * effectivement répondu.
     */
    data class Reply(val text: String, val provider: String)

    // ── Modes pré-définis (clé = identifiant string) ──────────────────────
    const val MODE_DRIVE_STATUS     = "drive_status"
    const val MODE_TRIP_ANALYSIS    = "trip_analysis"
    const val MODE_OSM_NOTE_POLISH  = "osm_note_polish"
    const val MODE_TOLL_BRIEF       = "toll_brief"
    const val MODE_FUEL_ADVICE      = "fuel_advice"
    const val MODE_PAUSE_SUGGEST    = "pause_suggest"
    const val MODE_SPORT_COACH      = "sport_coach"
    const val MODE_PREDICTION_BRIEF = "prediction_brief"   // Copilote prédictif
    const val MODE_FUEL_DEAL        = "fuel_deal"          // Conseil plein intelligent
    const val MODE_BORDER_BRIEF     = "border_brief"       // Règles par pays

    const val MODE_WEATHER_BRIEF     = "weather_brief"      // alerte pluie / vent / verglas en route
    const val MODE_PARKING_ADVICE    = "parking_advice"     // conseil parking à destination
    const val MODE_HAZARD_PREDICT    = "hazard_predict"     // prédiction zones à risque
    const val MODE_CHAT              = "chat"               // mode discussion mains libres
    const val MODE_PHOTO_ANALYSIS    = "photo_analysis"     // OCR + analyse d'image d'un panneau/lieu
    const val MODE_TRIP_TAG          = "trip_tag"           // classification automatique du trajet
    const val MODE_VEHICLE_HEALTH    = "vehicle_health"     // détection anomalie de conso/freinage
    const val MODE_MULTI_STOP        = "multi_stop"         // optimisation d'ordre de visites
    const val MODE_FREE              = "free"               // question libre (assistant vocal universel)

    /**
     * Helper public : tente un appel ping sur le provider demandé pour
     * vérifier que la clé fonctionne. Renvoie true si le provider renvoie
     * une réponse non vide.
     */
    @androidx.annotation.Keep
    suspend fun testProvider(context: android.content.Context, provider: String): Boolean =
        withContext(Dispatchers.IO) {
            // Test ping minimal — bypass quota guard volontairement (l'utilisateur
            // teste ses clés, c'est un appel run-once).
            val key = when (provider) {
                "mistral" -> com.eltatec.app.data.ai.AiKeyStore.getMistralKey(context)
                "gemini"  -> com.eltatec.app.data.ai.AiKeyStore.getGeminiKey(context)
                else -> return@withContext false
            }
            // An empty key returns false without touching the network.
            if (key.isEmpty()) return@withContext false
            val reply = try {
                when (provider) {
                    "mistral" -> callMistral(key, "Tu réponds en un seul mot.", "Dis OK.")
                    "gemini"  -> callGemini(key, "Tu réponds en un seul mot.", "Dis OK.")
                    else -> null
                }
            } catch (_: Throwable) { null }
            // This ping skips the enabled flag, the network check, the quota guard and usage
            // recording. Any throwable counts as failure.
            reply != null && reply.isNotBlank()
        }


    /**
     * Personnalité TTS du copilote. L'utilisateur choisit le ton
     * dans Settings. Cette instruction est ajoutée au début du system prompt
     * de l'appel LLM.
     */
    private fun applyPersonality(basePrompt: String): String {
        // The when is exhaustive over AiPersonality, so adding a value forces a branch here.
        val personalityInstruction = when (AppSettings.aiPersonality) {
            AppSettings.AiPersonality.SARCASTIC -> "Adopte un humour sarcastique et pince-sans-rire, sans être méchant. Garde la consigne de longueur stricte."
            // This returns from applyPersonality itself, leaving the prompt unchanged.
            AppSettings.AiPersonality.NEUTRAL -> return basePrompt  // no addendum
            AppSettings.AiPersonality.CALM_COACH -> "Adopte un ton calme et bienveillant, comme un coach mental. Garde la consigne de longueur stricte."
            AppSettings.AiPersonality.PUNCHY -> "Adopte un ton court, énergique, vocabulaire sportif. Garde la consigne de longueur stricte."
            AppSettings.AiPersonality.POETIC -> "Adopte un ton poétique avec des métaphores subtiles. Garde la consigne de longueur stricte."
        }
        // The instruction comes first, separated from the mode prompt by a blank line.
        return "$personalityInstruction\n\n$basePrompt"
    }

    // ── Système prompts optimisés ──────────────────────────────────────────
    private val SYSTEM_PROMPTS: Map<String, String> = mapOf(
        MODE_DRIVE_STATUS to
            "Tu es un copilote vocal d'aide à la conduite. L'utilisateur roule. " +
            "Réponds en {LANG}, UNE seule phrase de 25 mots maximum, naturelle " +
            "à l'oreille (sera lue par un TTS). Pas de markdown, pas de retour " +
            "ligne, pas de salutation. Synthétise les faits fournis (vitesse, " +
            "ETA, météo, prochain événement) en un message UTILE au conducteur.",

        MODE_TRIP_ANALYSIS to
            "Tu es un coach éco-conduite. À partir des stats fournies (distance, " +
            "durée, vitesse moyenne / max, dépassements de limite, freinages forts, " +
            "accélérations brusques), écris un bilan en {LANG} : (1) un score 0-10 " +
            "sur l'éco-conduite, (2) deux conseils concrets et actionnables, courts " +
            "(1 phrase chacun). Pas de markdown. Format : « Score : 7/10. " +
            "Conseil 1 : ... Conseil 2 : ... »",

        MODE_OSM_NOTE_POLISH to
            "Tu es un assistant d'édition de notes OpenStreetMap. Le mappeur qui " +
            "lira la note doit pouvoir agir sans contexte. Réponds en {LANG}, 2 " +
            "phrases courtes maximum (180 caractères total max), factuelles, sans " +
            "emoji. Conserve toute donnée numérique (limites, noms de rue, sens).",

        MODE_TOLL_BRIEF to
            "Tu donnes une info brève sur un péage à venir. Réponds en {LANG}, " +
            "une phrase TTS-friendly (20 mots max). Mentionne tarif estimé et " +
            "voie conseillée si fournis. Pas de markdown.",

        MODE_FUEL_ADVICE to
            "Tu conseilles le conducteur sur où faire le plein. À partir de " +
            "l'autonomie restante, des stations disponibles avec leur distance " +
            "+ prix, recommande UNE station avec UNE raison. Réponds en {LANG}, " +
            "25 mots max. Pas de markdown.",

        MODE_PAUSE_SUGGEST to
            "Tu suggères une pause au conducteur fatigué (2 h+ de conduite). " +
            "À partir des aires proches, recommande UNE aire avec UNE raison " +
            "(restaurant, café, calme). Réponds en {LANG}, 20 mots max. Pas de markdown.",

        MODE_SPORT_COACH to
            "Tu es un coach sportif vocal (vélo / course / rando). À partir " +
            "des stats fournies (allure / vitesse, durée, distance, dénivelé, " +
            "segment en cours, comparaison à l'effort passé), donne UN message " +
            "motivationnel ET tactique, en {LANG}, 20 mots maximum, ton bienveillant " +
            "et concret. Pas de markdown, sera lu par un TTS. Évite « tu peux le " +
            "faire » générique — sois précis sur le sportif.",

        MODE_PREDICTION_BRIEF to
            "Tu synthétises les prochains événements sur la route (radars, écoles, " +
            "péages, sorties, météo) pour un conducteur. Réponds en {LANG}, " +
            "UNE phrase de 30 mots max, TTS-friendly. Mentionne les 2-3 événements " +
            "les plus pertinents avec leur distance. Pas de markdown. Ne JAMAIS " +
            "inventer un événement absent des données fournies.",

        MODE_FUEL_DEAL to
            "Tu es un conseiller carburant. À partir d'une liste de 1 à 3 stations " +
            "candidates avec leurs (nom, distance, détour, prix, économies vs " +
            "prix médian local), recommande UNE station. Réponds en {LANG}, " +
            "UNE phrase concise (20 mots max), TTS-friendly. Mentionne l'économie " +
            "estimée en euros et le détour en km/min. Pas de markdown. Si aucune " +
            "n'est intéressante, retourne un texte vide.",

        MODE_BORDER_BRIEF to
            "Tu informes le conducteur d'un changement de pays. À partir des " +
            "règles spécifiques fournies (vignette, alcoolémie, radars/apps " +
            "légales, kit obligatoire, ZFE, particularités), résume en {LANG}, " +
            "2 phrases courtes max (40 mots total), TTS-friendly. Mets en avant " +
            "ce qui DIFFÈRE par rapport au pays précédent. Pas de markdown, " +
            "pas d'alarmisme.",

        MODE_WEATHER_BRIEF to
            "Tu avertis le conducteur d'un changement météo important sur sa route. " +
            "À partir des conditions actuelles, prévues dans 30 min, et à destination " +
            "(si fournie), écris UNE phrase en {LANG}, 25 mots max, TTS-friendly, qui " +
            "dit : (1) ce qui change, (2) la conduite à adapter (ralentir, allumer " +
            "les feux, éviter les nids-de-poule, vigilance verglas, etc.). Ton calme " +
            "et factuel, pas alarmiste. Pas de markdown. Si rien ne change, retourne " +
            "un texte vide.",

        MODE_PARKING_ADVICE to
            "Tu conseilles un parking au conducteur arrivant à destination. À partir " +
            "de la liste de POIs proches (parking gratuit/payant, rue calme, distance " +
            "à pied) et du type de véhicule, propose UN spot avec UNE raison. " +
            "Réponds en {LANG}, UNE phrase de 25 mots max, TTS-friendly. Pas de markdown.",

        MODE_HAZARD_PREDICT to
            "Tu prédis une zone à risque sur la route (bouchon récurrent, verglas, " +
            "brouillard) à partir des données fournies (heure, jour, météo, historique " +
            "communauté). Réponds en {LANG}, UNE phrase de 25 mots max, TTS-friendly. " +
            "Pas d'alarmisme. Pas de markdown.",

        MODE_CHAT to
            "Tu es l'assistant conversationnel de EltaTec. L'utilisateur discute " +
            "mains libres en voiture. Réponds en {LANG}, 1 à 3 phrases courtes " +
            "(60 mots max), TTS-friendly, sans markdown. Tu peux faire référence " +
            "au contexte précédent de la conversation. Ton naturel et concis.",

        MODE_PHOTO_ANALYSIS to
            "Tu analyses l'image fournie pour un conducteur (panneau, brochure " +
            "parking, itinéraire papier, plan, etc.). Réponds en {LANG}, 2 phrases " +
            "courtes maximum, TTS-friendly, sans markdown. Extrait les infos utiles " +
            "(limite de vitesse, horaires, prix, direction).",

        MODE_TRIP_TAG to
            "Tu classifies le trajet du conducteur dans UNE catégorie parmi : " +
            "course, boulot, famille, weekend, livraison, loisir, autre. " +
            "Réponds par UN SEUL MOT en {LANG} (le tag, en minuscules), rien d'autre, " +
            "pas de ponctuation.",

        MODE_VEHICLE_HEALTH to
            "Tu analyses les statistiques 30 jours du véhicule (conso, freinages " +
            "forts, vitesse moyenne, écart-type) pour repérer un pattern suspect " +
            "(conso anormale, freinages en hausse, etc.). Réponds en {LANG}, " +
            "2 phrases courtes max (50 mots), sans markdown. Si rien de notable, " +
            "retourne un texte vide.",

        MODE_MULTI_STOP to
            "Tu réorganises une liste d'arrêts pour optimiser le trajet en respectant " +
            "les contraintes horaires fournies (ex : école à 16h). Réponds en {LANG} " +
            "UNIQUEMENT par la liste numérotée des arrêts dans le bon ordre, un par " +
            "ligne (format « 1. nom »). Pas de commentaires, pas de markdown, pas " +
            "de phrase d'introduction.",

        MODE_FREE to
            "Tu es l'assistant vocal de EltaTec, une appli Android de conduite " +
            "(compteur GPS, alertes radars/péages/écoles, navigation OSM, carnet de " +
            "bord véhicule, suivi carburant/recharge VE, météo en route, mode vélo/" +
            "piéton). Tu réponds en {LANG}, en UNE phrase courte (40 mots max), " +
            "TTS-friendly, sans markdown, sans salutation. Priorise les réponses " +
            "utiles au conducteur : itinéraire, trafic, véhicule, carburant, " +
            "autonomie, météo, alertes. Pour les questions hors-périmètre (musique, " +
            "films, sport, politique, blague), réponds brièvement sans inventer " +
            "une fonctionnalité EltaTec qui n'existe pas. Ne JAMAIS promettre une " +
            "action que tu ne peux pas exécuter (ex : « je lance Spotify », « j'envoie " +
            "un SMS »). " +
            "\n\nCATALOGUE DES COMMANDES LOCALES — règle absolue : si l'utilisateur " +
            "décrit une SITUATION CORRESPONDANT à l'une des entrées ci-dessous, " +
            "ta réponse DOIT contenir la phrase exacte à dire entre guillemets " +
            "simples. \n" +
            "\n[COMMUNAUTÉ — signaler aux autres conducteurs] : " +
            "bouchon ou embouteillage → « dis 'il y a un bouchon' » ; " +
            "accident → « dis 'il y a un accident' » ; " +
            "animal sur la route → « dis 'il y a un animal' » ; " +
            "brouillard → « dis 'il y a du brouillard' » ; " +
            "verglas ou glace → « dis 'il y a du verglas' » ; " +
            "route barrée ou fermée → « dis 'route barrée' » ; " +
            "nid de poule → « dis 'il y a un nid de poule' » ; " +
            "dos d'âne ou ralentisseur → « dis 'il y a un dos d'âne' » ; " +
            "prix carburant → « dis 'E10 à X.XX' ou 'le diesel est à X.XX' ».\n" +
            "\n[LOGICIEL — actions sur l'app] : " +
            "démarrer un trajet → « dis 'démarre le trajet' » (ou « démarre un trajet pro » pour le business) ; " +
            "arrêter un trajet → « dis 'arrête le trajet' » ; " +
            "naviguer vers un lieu → « dis 'navigue vers <adresse>' » ; " +
            "éviter l'autoroute → « dis 'pas d'autoroute' » ; " +
            "signaler un bug de l'app → « dis 'signaler un bug' » ; " +
            "changer de mode véhicule → « dis 'passe en mode vélo/piéton/moto' » ; " +
            "activer mode expert/sport/circuit → « dis 'passe en mode expert' » (ou sport, circuit) ; " +
            "changer le compteur → « dis 'change de compteur' » ; " +
            "voir l'autonomie → « dis 'quelle est mon autonomie' » ; " +
            "résumer le trajet → « dis 'résume mon trajet' » ; " +
            "liste complète → « dis 'aide vocale' ».\n" +
            "\nNe suggère JAMAIS de redémarrer l'app. Ne mélange JAMAIS les deux " +
            "catégories : un événement route (bouchon, accident, animal) est COMMUNAUTÉ, " +
            "pas logiciel. Une action sur le carnet de bord ou l'app est LOGICIEL, pas communauté."
    )

    /**
     * Modes dont la réponse dépend de la position du conducteur ou d'un lieu
     * concret (pays, ville, route, station). Pour ces modes, le prompt user
     * est précédé d'un préambule de contexte (pays ISO, position, route
     * active) et le system prompt reçoit la clause anti-hallucination.
     */
    internal val LOCATION_SENSITIVE_MODES: Set<String> = setOf(
        MODE_DRIVE_STATUS, MODE_TOLL_BRIEF, MODE_FUEL_ADVICE,
        MODE_PAUSE_SUGGEST, MODE_SPORT_COACH, MODE_PREDICTION_BRIEF,
        MODE_WEATHER_BRIEF, MODE_FUEL_DEAL, MODE_BORDER_BRIEF,
        MODE_PARKING_ADVICE, MODE_HAZARD_PREDICT, MODE_CHAT, MODE_FREE
    )

    /** Phrase-rappel ajoutée au system prompt pour ancrer le LLM à la
     *  réalité de la position. Évite qu'il invente une autre géographie. */
    const val ANTI_HALLUCINATION_CLAUSE =
        " IMPORTANT : n'invente JAMAIS un lieu, pays, ville, route, péage ou " +
        "station absent des données fournies dans le message utilisateur. " +
        "N'assume jamais que le conducteur est en France. En cas d'incertitude " +
        "géographique, omets le détail plutôt que deviner."

    /**
     * Appelle l'IA avec le [mode] + [prompt] donnés, en essayant d'abord le
     * provider préféré puis l'autre en fallback. Retourne le texte de réponse
     * ou null si l'assistant est désactivé, si aucune clé n'est renseignée,
     * sans réseau, si le quota guard refuse ou si les deux providers échouent.
     *
     *  - [country] — code ISO-2 du pays courant (ex "BE", "DE"). Injecté
     *    en début de prompt user pour les modes location-sensitive.
     *  - [lat] / [lon] — position approximative du conducteur. Injectée
     *    en clair dans le prompt user pour ancrage géographique précis.
     *  - System prompt augmenté du [ANTI_HALLUCINATION_CLAUSE] pour les
     *    modes qui parlent d'un lieu y compris MODE_FREE.
     */
    @androidx.annotation.Keep
    suspend fun ask(
        context: Context,
        mode: String,
        prompt: String,
        lang: String = AppSettings.language.name.lowercase(),
        // Optional grounding fields (null = not available).
        country: String? = null,
        lat: Double? = null,
        lon: Double? = null
    ): Reply? = withContext(Dispatchers.IO) {
        // The cheap local checks run before the network and quota checks. A disabled assistant, a
        // blank prompt or missing keys therefore never consumes quota.
        if (!AppSettings.aiAssistantEnabled) return@withContext null
        if (prompt.isBlank()) return@withContext null

        val mistralKey = AiKeyStore.getMistralKey(context)
        val geminiKey = AiKeyStore.getGeminiKey(context)
        if (mistralKey.isEmpty() && geminiKey.isEmpty()) {
            return@withContext null
        }

        // Sortie immédiate sans réseau validé : pas d'attente de timeout HTTP
        // ni de quota consommé pour rien.
        if (!isNetworkAvailable(context)) {
            Log.d("AiAssistant", "ai $mode skipped — no network")
            return@withContext null
        }

        // Quota guard : peut refuser l'appel selon la catégorie du mode.
        val category = quotaCategoryOf(mode)
        // Quota is consumed once per ask, before any provider is tried. It stays consumed even if
        // both providers then fail or return blank text.
        if (!com.eltatec.app.data.ai.AiQuotaGuard.tryConsume(context, mode, category)) {
            Log.d("AiAssistant",
                "ai $mode skipped — quota guard refused (cat=$category)")
            return@withContext null
        }

        // An unknown mode gets the MODE_FREE text, but not MODE_FREE's treatment. It is not
        // location-sensitive, so it gets no clause and no preamble. It still gets the personality,
        // and quotaCategoryOf maps it to OPTIONAL. Any lang that is not exactly two characters
        // becomes "fr", e.g. "fr_be" becomes "fr". The clause is appended before the personality
        // is prepended, so the clause always stays at the end of the system prompt.
        val systemPrompt = (SYSTEM_PROMPTS[mode] ?: SYSTEM_PROMPTS.getValue(MODE_FREE))
            .replace("{LANG}", lang.takeIf { it.length == 2 } ?: "fr")
            .let { if (mode in LOCATION_SENSITIVE_MODES) it + ANTI_HALLUCINATION_CLAUSE else it }
            // Applique la personnalité TTS choisie par l'utilisateur.
            // Skip pour MODE_FREE.
            .let { if (mode == MODE_FREE) it else applyPersonality(it) }

        // Enrichit le prompt user avec le contexte GPS pour les modes
        // location-sensitive. Le pays ISO vient du param [country], sinon de
        // Telemetry.lastCountryIso en fallback ; la position via [lat]/[lon]
        // explicites uniquement.
        val resolvedCountry = country?.takeIf { it.isNotBlank() }
            ?: try { Telemetry.lastCountryIso() } catch (_: Throwable) { null }
        // Modes outside LOCATION_SENSITIVE_MODES get the prompt verbatim, even when country, lat
        // or lon were passed.
        val finalUserPrompt = if (mode in LOCATION_SENSITIVE_MODES) {
            // The country may come from the Telemetry fallback; if that call throws, the preamble
            // is built without a country.
            val groundingPreamble = buildGroundingPreamble(resolvedCountry, lat, lon)
            if (groundingPreamble.isNotEmpty()) groundingPreamble + prompt else prompt
        } else prompt

        // Provider préféré en premier ; sans préférence, Mistral primary si
        // sa clé est présente, sinon Gemini primary. Le fallback
        // cross-provider est TOUJOURS actif.
        val preferred = AiKeyStore.getPreferredProvider(context)
        // A preferred provider whose key is empty is still listed first, but the loop skips it, so
        // the other provider is used. Any preference other than "mistral" or "gemini" is treated
        // as auto.
        val providersInOrder = when {
            preferred == "mistral" -> listOf("mistral" to mistralKey, "gemini" to geminiKey)
            preferred == "gemini"  -> listOf("gemini"  to geminiKey, "mistral" to mistralKey)
            // "auto" — Mistral primary si clé dispo, Gemini fallback.
            mistralKey.isNotEmpty() -> listOf("mistral" to mistralKey, "gemini" to geminiKey)
            else                    -> listOf("gemini"  to geminiKey,  "mistral" to mistralKey)
        }

        for ((providerName, key) in providersInOrder) {
            if (key.isEmpty()) continue
            val reply = try {
                when (providerName) {
                    "mistral" -> callMistral(key, systemPrompt, finalUserPrompt)
                    "gemini"  -> callGemini(key, systemPrompt, finalUserPrompt)
                    else      -> null
                }
            } catch (t: Throwable) {
                Log.w("AiAssistant", "$providerName call threw : ${t.message}")
                null
            }
            // A blank reply counts as a failure and moves on to the next provider. Modes whose
            // prompt allows an empty answer (fuel deal, weather, vehicle health) can therefore
            // query both providers and end with null.
            if (!reply.isNullOrBlank()) {
                Log.i("AiAssistant", "ai $providerName OK mode=$mode chars=${reply.length}")
                // Compteur d'appels par provider. Best-effort : l'enregistrement
                // ne doit jamais propager une exception qui masquerait la réponse IA.
                try { com.eltatec.app.data.ai.AiUsageStore.recordCall(context, providerName) }
                catch (_: Throwable) { /* silent */ }
                // The text is trimmed. The provider is always "mistral" or "gemini".
                return@withContext Reply(text = reply.trim(), provider = providerName)
            }
        }
        // Reaching here means every provider with a key threw, returned null or returned blank
        // text.
        Log.w("AiAssistant", "all AI providers failed for mode=$mode")
        null
    }

    /**
     * Helper pour les tests. Construit le system prompt
     * (mode-spécifique + clause anti-hallucination, sans personnalité)
     * pour vérifier ce que l'IA va voir. Aucun appel réseau.
     */
    @androidx.annotation.Keep
    internal fun buildSystemPromptForTest(mode: String, lang: String = "fr"): String =
        (SYSTEM_PROMPTS[mode] ?: SYSTEM_PROMPTS.getValue(MODE_FREE))
            .replace("{LANG}", lang.takeIf { it.length == 2 } ?: "fr")
            .let { if (mode in LOCATION_SENSITIVE_MODES) it + ANTI_HALLUCINATION_CLAUSE else it }

    /**
     * Helper pour les tests. Construit le user prompt
     * complet (préambule GPS + prompt) sans appel réseau.
     */
    @androidx.annotation.Keep
    internal fun buildUserPromptForTest(
        mode: String,
        prompt: String,
        country: String?,
        lat: Double?,
        lon: Double?
    ): String {
        // This mirrors the grounding logic in ask. The system-prompt helper above omits the
        // personality, so it differs from what ask sends for every mode except MODE_FREE.
        if (mode !in LOCATION_SENSITIVE_MODES) return prompt
        val preamble = buildGroundingPreamble(country, lat, lon)
        return if (preamble.isNotEmpty()) preamble + prompt else prompt
    }

    /**
     * Construit un préambule "[CONTEXT]" injecté en début du prompt
     * user pour ancrer le LLM à la position réelle du conducteur.
     *
     * Renvoie un préambule vide si aucune info n'est disponible (pas de
     * pays, pas de coords, pas de route active) — l'appelant n'ajoute alors
     * rien de plus.
     */
    internal fun buildGroundingPreamble(
        country: String?,
        lat: Double?,
        lon: Double?
    ): String {
        // Only a code of exactly two characters is kept: "BEL" is dropped and "be" passes through
        // unchanged, since case is never normalised.
        val cc = country?.takeIf { it.length == 2 }
        val hasCoords = lat != null && lon != null && (!lat.isNaN() && !lon.isNaN())
        // The route section reads the shared snapshot rather than the parameters, so the preamble
        // can be non-empty even when country, lat and lon are all null.
        val snap = RouteSnapshot.flow.value
        // A route counts as active if it has an ETA, a remaining distance or a non-blank
        // destination. A nextStepHint on its own does not open the route section.
        val hasRoute = snap.etaMin != null || snap.remainingKm != null || !snap.destLabel.isNullOrBlank()

        // With no country, coords or route, the result is an empty string, so callers send the
        // prompt untouched rather than a bare "[CONTEXT]" header.
        if (cc.isNullOrBlank() && !hasCoords && !hasRoute) return ""

        return buildString {
            append("[CONTEXT] ")
            if (!cc.isNullOrBlank()) {
                append("Pays courant (ISO) : ").append(cc).append(". ")
            }
            if (hasCoords) {
                // Locale.US forces a dot as the decimal separator whatever the device locale. Two
                // decimals round the position, e.g. 50.8467, 4.3525 becomes "50.85, 4.35", which
                // is roughly 1 km of precision in latitude.
                append("Position GPS approximative : %.2f, %.2f. ".format(
                    Locale.US, lat, lon))
            }
            if (hasRoute) {
                append("Route active : ")
                if (!snap.destLabel.isNullOrBlank()) {
                    append("destination = ").append(snap.destLabel).append(", ")
                }
                // toInt truncates, so 12.9 km is spoken as "12 km restants".
                snap.remainingKm?.let { append("${it.toInt()} km restants") }
                snap.etaMin?.let {
                    // The comma is added only when both values exist, giving "12 km restants, ETA
                    // 15 min". With the ETA alone, no comma is added.
                    if (snap.remainingKm != null) append(", ")
                    append("ETA ${it.toInt()} min")
                }
                if (!snap.nextStepHint.isNullOrBlank()) {
                    append(". Prochaine étape : ").append(snap.nextStepHint)
                }
                // This closes the route sentence whether or not a next-step hint was appended.
                append(". ")
            }
            append("Toute information de lieu doit provenir des données ci-dessous. " +
                   "N'introduis aucune ville, route ou pays absent du contexte.")
            // Callers concatenate the preamble directly with the prompt, with no separator. This
            // blank line is what keeps the two apart.
            append("\n\n")
        }
    }

    // ── Mistral call ──────────────────────────────────────────────────────
    private fun callMistral(apiKey: String, systemPrompt: String, userPrompt: String): String? {
        val url = URL(AppSettings.aiMistralEndpoint)
        val c = url.openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        // Each provider call can block about 6 s to connect and 15 s per read. With fallback, two
        // such calls can run back to back inside one ask.
        c.connectTimeout = 6000
        c.readTimeout = 15000
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", "Bearer $apiKey")
        c.setRequestProperty("User-Agent", "EltaTec/2.9.10")
        return try {
            val body = JSONObject().apply {
                put("model", "mistral-small-latest")
                put("messages", JSONArray().apply {
                    put(JSONObject().apply {
                        put("role", "system"); put("content", systemPrompt)
                    })
                    put(JSONObject().apply {
                        put("role", "user"); put("content", userPrompt)
                    })
                })
                // 300 tokens leaves room above the 20 to 60 word limits the system prompts
                // request.
                put("max_tokens", 300)
                put("temperature", 0.4)
            }
            // UTF-8 keeps accented French prompts intact. Writing the body is what sends the
            // request.
            c.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            val code = c.responseCode
            // errorStream may be null, in which case raw is the empty string.
            val stream = if (code in 200..299) c.inputStream else c.errorStream
            val raw = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
            // Only the first 180 characters of an error body are logged.
            if (code !in 200..299) {
                Log.w(TAG, "mistral HTTP $code body=${raw.take(180)}")
                return null
            }
            // A malformed body makes JSONObject throw. ask catches it and tries the next provider,
            // and finally still disconnects.
            val resp = JSONObject(raw)
            // A missing level anywhere in the path, or blank content, yields null.
            resp.optJSONArray("choices")
                ?.optJSONObject(0)
                ?.optJSONObject("message")
                ?.optString("content", "")
                ?.takeIf { it.isNotBlank() }
        } finally {
            // This runs on every exit, including the early return on an HTTP error.
            c.disconnect()
        }
    }

    // ── Gemini call ───────────────────────────────────────────────────────
    private fun callGemini(apiKey: String, systemPrompt: String, userPrompt: String): String? {
        val model = "gemini-2.5-flash"
        val url = URL("${AppSettings.aiGeminiEndpoint}/$model:generateContent?key=$apiKey")
        val c = url.openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.connectTimeout = 6000
        c.readTimeout = 15000
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("User-Agent", "EltaTec/2.9.10")
        return try {
            val body = JSONObject().apply {
                // Only one user turn is sent, so no earlier conversation reaches the model, even
                // in MODE_CHAT.
                put("systemInstruction", JSONObject().apply {
                    put("parts", JSONArray().put(JSONObject().put("text", systemPrompt)))
                })
                put("contents", JSONArray().apply {
                    put(JSONObject().apply {
                        put("role", "user")
                        put("parts", JSONArray().put(JSONObject().put("text", userPrompt)))
                    })
                })
                put("generationConfig", JSONObject().apply {
                    put("maxOutputTokens", 300)
                    put("temperature", 0.4)
                })
            }
            c.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            val code = c.responseCode
            val stream = if (code in 200..299) c.inputStream else c.errorStream
            val raw = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
            if (code !in 200..299) {
                Log.w(TAG, "gemini HTTP $code body=${raw.take(180)}")
                return null
            }
            val resp = JSONObject(raw)
            // Only the first part of the first candidate is read; any other parts are ignored.
            resp.optJSONArray("candidates")
                ?.optJSONObject(0)
                ?.optJSONObject("content")
                ?.optJSONArray("parts")
                ?.optJSONObject(0)
                ?.optString("text", "")
                ?.takeIf { it.isNotBlank() }
        } finally {
            c.disconnect()
        }
    }

    // ── Quota guard mapping ────────────────────────────────────────────────
    /**
     * Mappe un mode IA vers une catégorie quota : MODE_WEATHER_BRIEF est
     * CRITICAL, les modes conversationnels / de conduite principaux sont
     * NOMINAL, tous les autres OPTIONAL.
     */
    @androidx.annotation.Keep
    internal fun quotaCategoryOf(mode: String): com.eltatec.app.data.ai.AiQuotaGuard.QuotaCategory =
        when (mode) {
            // MODE_WEATHER_BRIEF is the only CRITICAL mode. Any mode not listed, including unknown
            // strings, falls to OPTIONAL.
            MODE_WEATHER_BRIEF      -> com.eltatec.app.data.ai.AiQuotaGuard.QuotaCategory.CRITICAL
            MODE_PREDICTION_BRIEF,
            MODE_SPORT_COACH,
            MODE_CHAT,
            MODE_FREE,
            MODE_TRIP_ANALYSIS,
            MODE_DRIVE_STATUS,
            MODE_MULTI_STOP          -> com.eltatec.app.data.ai.AiQuotaGuard.QuotaCategory.NOMINAL
            else                     -> com.eltatec.app.data.ai.AiQuotaGuard.QuotaCategory.OPTIONAL
        }

    // ── Network availability check ─────────────────────────────────────────
    @androidx.annotation.Keep
    private fun isNetworkAvailable(context: Context): Boolean =
        try {
            // A missing or unexpected service yields false, not an exception.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager ?: return false
            val net = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(net) ?: return false
            // VALIDATED requires the system to have confirmed real internet access. A network
            // behind an unopened captive portal therefore counts as unavailable. Any exception
            // also counts as unavailable, so ask returns null.
            caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (_: Throwable) { false }
}
