/*
 * Holds two fixed lookup tables of extra interface and spoken-response strings, one French and one
 * English, each built once by LabelUtils.toMap from a list of key/text LabelEntry pairs when the
 * class is first initialized. Callers reach the tables only through the two getters, which hand
 * back the stored map objects and do no work per call. Both tables list the same keys in the same
 * order, so any key found in one is also found in the other. Keeping that pairing intact is the
 * main rule when adding, renaming or removing an entry: a key added to only one table exists in
 * one language and is absent from the other.
 */
package com.eltatec.app.data.i18n;

import java.util.Map;

import unnamed.LabelEntry;
import unnamed.LabelUtils;

/**
 * Labels supplémentaires FR et EN, indexés par clé.
 */
public final class LabelsExtraKt {

    /**
     * Returns the French table directly, so every call yields the same map object and nothing is
     * built or copied here. The field sits below this getter in the source, but Java runs static
     * field initializers during class initialization, before an outside caller can invoke any
     * static method of the class. A caller therefore gets the map that was already built, not
     * null.
     */
    public static final Map<String, String> getLABELS_FR_EXTRA() {
        return LABELS_FR_EXTRA;
    }

    /**
     * Returns the English counterpart in the same way, as a shared reference held by the class.
     * Looking up a key here that was also used against the French table gives the English wording
     * for the same message, because both tables are written with identical keys.
     */
    public static final Map<String, String> getLABELS_EN_EXTRA() {
        return LABELS_EN_EXTRA;
    }

    /**
     * Built through a single toMap call with the French text for each key. The keys ending in _fmt
     * hold %s placeholders. These placeholders are filled by position, so their count and order
     * must stay in step with the English entry of the same key. For example,
     * voice_fuel_price_saved_fmt has three placeholders. Filling them with values a, b and c in
     * that order gives "Prix a b € enregistré pour c.", and voice_nav_multi_matches_fmt takes a
     * single value. Texts that mention a settings path, such as "Paramètres → Véhicule", hold the
     * arrow as a literal character inside the string. Quotation marks inside French texts are
     * written as guillemets, so they need no escaping in the Java literal.
     */
    private static final Map<String, String> LABELS_FR_EXTRA = LabelUtils.toMap(
        new LabelEntry("circuit_history_title", "Historique Circuit"),
        new LabelEntry("circuit_history_empty", "Aucune session circuit enregistrée. Lance le mode Circuit depuis l'écran principal pour commencer."),
        new LabelEntry("circuit_session_title", "Session circuit"),
        new LabelEntry("circuit_lap_count", "Tours"),
        new LabelEntry("circuit_lap_time", "Temps au tour"),
        new LabelEntry("circuit_duration", "Durée"),
        new LabelEntry("circuit_max", "Max"),
        new LabelEntry("circuit_delete_session_title", "Supprimer la session ?"),
        new LabelEntry("circuit_delete_session_msg", "Cette session circuit sera supprimée définitivement."),
        new LabelEntry("delete", "Supprimer"),
        new LabelEntry("settings_circuit_demo_section", "Démo Circuit"),
        new LabelEntry("settings_circuit_demo_help", "Lance une simulation de 5 tours sur une piste de test pour explorer le mode Circuit sans rouler."),
        new LabelEntry("settings_circuit_demo_load", "Lancer la démo"),
        new LabelEntry("community_speed_bump", "Dos d'âne"),
        new LabelEntry("voice_bug_ask_desc", "D'accord, dis-moi ce qui ne va pas."),
        new LabelEntry("voice_bug_empty", "Je n'ai rien entendu, rapport annulé."),
        new LabelEntry("voice_bug_failed", "Désolé, l'envoi du rapport a échoué."),
        new LabelEntry("voice_bug_thanks", "Rapport envoyé. Merci !"),
        new LabelEntry("voice_eco_off", "Mode éco désactivé."),
        new LabelEntry("voice_eco_on", "Mode éco activé."),
        new LabelEntry("voice_fav_no_destination", "Aucune destination active à marquer."),
        new LabelEntry("voice_gauge_mode_analog", "Mode analogique activé."),
        new LabelEntry("voice_gauge_mode_digital", "Mode numérique activé."),
        new LabelEntry("voice_rain_limit_off", "Limite pluie désactivée."),
        new LabelEntry("voice_rain_limit_on", "Limite pluie activée."),
        new LabelEntry("voice_fuel_price_already", "Déjà signalé."),
        new LabelEntry("voice_fuel_price_ask_name", "Aucune station trouvée à proximité. Quel est le nom de la station ?"),
        new LabelEntry("voice_fuel_price_bad_value", "Le prix indiqué n'est pas plausible."),
        new LabelEntry("voice_fuel_price_no_name", "Je n'ai pas compris le nom, signalement annulé."),
        new LabelEntry("voice_fuel_price_saved_fmt", "Prix %s %s € enregistré pour %s."),
        new LabelEntry("voice_fuel_station_generic", "cette station"),
        new LabelEntry("voice_nav_multi_matches_fmt", "Plusieurs correspondances : %s. Lequel ?"),
        new LabelEntry("settings_send_logs_voice_cd", "Dicter le bug"),
        new LabelEntry("settings_send_logs_voice_prompt", "Décris le bug"),
        new LabelEntry("settings_send_logs_voice_unavailable", "Reconnaissance vocale indisponible"),
        new LabelEntry("voice_open_nearby_pois", "Voici les points d'intérêt à proximité."),
        new LabelEntry("voice_act_report_school_zone", "Zone école signalée."),
        new LabelEntry("voice_act_report_emergency_vehicle", "Véhicule d'urgence signalé."),
        new LabelEntry("voice_act_report_wrong_way", "Conducteur à contre-sens signalé."),
        new LabelEntry("voice_act_report_roadworks", "Travaux signalés."),
        new LabelEntry("voice_act_report_stopped_vehicle", "Véhicule arrêté signalé."),
        new LabelEntry("voice_act_report_protest", "Blocage signalé."),
        new LabelEntry("voice_act_report_smoke", "Fumée signalée."),
        new LabelEntry("voice_act_report_rest_area_full", "Aire pleine signalée."),
        new LabelEntry("voice_act_report_flooding", "Inondation signalée."),
        new LabelEntry("voice_act_report_broken_light", "Feu cassé signalé."),
        new LabelEntry("voice_act_report_barrier", "Glissière endommagée signalée."),
        new LabelEntry("voice_act_report_oil", "Huile sur la route signalée."),
        new LabelEntry("voice_act_report_wind", "Vent fort signalé."),
        new LabelEntry("voice_act_report_snow", "Neige sur la route signalée."),
        new LabelEntry("voice_act_report_debris", "Débris signalés."),
        new LabelEntry("voice_fuel_bad_liters", "Quantité de carburant invalide."),
        new LabelEntry("voice_fuel_save_failed", "Le plein n'a pas pu être enregistré. Configure d'abord ton véhicule dans Paramètres → Véhicule."),
        new LabelEntry("voice_charge_bad_amount", "Quantité invalide. Dis un nombre comme « 50 pour cent » ou « 30 kilowatts-heure »."),
        new LabelEntry("voice_charge_save_failed", "La recharge n'a pas pu être enregistrée. Configure d'abord ton véhicule dans Paramètres → Véhicule."),
        new LabelEntry("chat_active_chip", "Chat IA actif"),
        new LabelEntry("chat_active_chip_stop_cd", "Arrêter le chat"),
        new LabelEntry("aa_diag_title", "Diagnostic Android Auto"),
        new LabelEntry("aa_diag_footer", "Si tous les checks ci-dessus sont verts mais EltaTec n'apparaît pas dans le launcher AA côté voiture : vide le cache AA (Paramètres Android → Applications → Android Auto → Stockage → Effacer les données), redémarre AA, vérifie que le mode développeur AA + Sources inconnues sont activés sur ton téléphone."),
        new LabelEntry("carapp_voice_unavailable", "Ouvre l'app sur le téléphone pour parler."),
        new LabelEntry("offline_fast_download", "Téléchargement rapide (pack pré-construit)"),
        new LabelEntry("offline_fast_downloading", "Téléchargement rapide"),
        new LabelEntry("offline_fast_verifying", "Vérification du fichier (sha256)…"),
        new LabelEntry("offline_fast_extracting", "Extraction du pack…"),
        new LabelEntry("cloud_sync_diag", "Diag"),
        new LabelEntry("cloud_sync_diag_title", "Diagnostic Google Drive"),
        new LabelEntry("cloud_sync_diag_running", "Test en cours…"),
        new LabelEntry("cloud_sync_diag_copy", "Copier + Fermer")
    );

    /**
     * Holds the English text for the same keys, listed in the same order as the French table
     * above, which makes a missing or misspelled key easy to spot by comparing the two lists line
     * by line. The placeholder counts match the French side entry for entry.
     * voice_fuel_price_saved_fmt also takes three values, and filling it with a, b and c gives
     * "Price a €b saved for c.". The currency sign comes before the second value here but after it
     * in French, while the argument order is the same in both languages. voice_charge_bad_amount
     * uses escaped \" sequences, so the stored text contains plain double-quote characters where
     * the French text has guillemets.
     */
    private static final Map<String, String> LABELS_EN_EXTRA = LabelUtils.toMap(
        new LabelEntry("circuit_history_title", "Circuit history"),
        new LabelEntry("circuit_history_empty", "No circuit session recorded. Start Circuit mode from the main screen to begin."),
        new LabelEntry("circuit_session_title", "Circuit session"),
        new LabelEntry("circuit_lap_count", "Laps"),
        new LabelEntry("circuit_lap_time", "Lap time"),
        new LabelEntry("circuit_duration", "Duration"),
        new LabelEntry("circuit_max", "Max"),
        new LabelEntry("circuit_delete_session_title", "Delete session?"),
        new LabelEntry("circuit_delete_session_msg", "This circuit session will be permanently deleted."),
        new LabelEntry("delete", "Delete"),
        new LabelEntry("settings_circuit_demo_section", "Circuit demo"),
        new LabelEntry("settings_circuit_demo_help", "Launch a 5-lap simulation on a test track to explore Circuit mode without driving."),
        new LabelEntry("settings_circuit_demo_load", "Run demo"),
        new LabelEntry("community_speed_bump", "Speed bump"),
        new LabelEntry("voice_bug_ask_desc", "OK, tell me what's wrong."),
        new LabelEntry("voice_bug_empty", "I didn't hear anything, report cancelled."),
        new LabelEntry("voice_bug_failed", "Sorry, sending the report failed."),
        new LabelEntry("voice_bug_thanks", "Report sent. Thanks!"),
        new LabelEntry("voice_eco_off", "Eco mode off."),
        new LabelEntry("voice_eco_on", "Eco mode on."),
        new LabelEntry("voice_fav_no_destination", "No active destination to mark."),
        new LabelEntry("voice_gauge_mode_analog", "Analog mode on."),
        new LabelEntry("voice_gauge_mode_digital", "Digital mode on."),
        new LabelEntry("voice_rain_limit_off", "Rain limit off."),
        new LabelEntry("voice_rain_limit_on", "Rain limit on."),
        new LabelEntry("voice_fuel_price_already", "Already reported."),
        new LabelEntry("voice_fuel_price_ask_name", "No nearby station found. What's the station name?"),
        new LabelEntry("voice_fuel_price_bad_value", "That price doesn't look right."),
        new LabelEntry("voice_fuel_price_no_name", "I couldn't understand the name, report cancelled."),
        new LabelEntry("voice_fuel_price_saved_fmt", "Price %s €%s saved for %s."),
        new LabelEntry("voice_fuel_station_generic", "this station"),
        new LabelEntry("voice_nav_multi_matches_fmt", "Multiple matches: %s. Which one?"),
        new LabelEntry("settings_send_logs_voice_cd", "Dictate the bug"),
        new LabelEntry("settings_send_logs_voice_prompt", "Describe the bug"),
        new LabelEntry("settings_send_logs_voice_unavailable", "Voice recognition unavailable"),
        new LabelEntry("voice_open_nearby_pois", "Here are the nearby points of interest."),
        new LabelEntry("voice_act_report_school_zone", "School zone reported."),
        new LabelEntry("voice_act_report_emergency_vehicle", "Emergency vehicle reported."),
        new LabelEntry("voice_act_report_wrong_way", "Wrong-way driver reported."),
        new LabelEntry("voice_act_report_roadworks", "Roadworks reported."),
        new LabelEntry("voice_act_report_stopped_vehicle", "Stopped vehicle reported."),
        new LabelEntry("voice_act_report_protest", "Blockage reported."),
        new LabelEntry("voice_act_report_smoke", "Smoke reported."),
        new LabelEntry("voice_act_report_rest_area_full", "Rest area full reported."),
        new LabelEntry("voice_act_report_flooding", "Flooding reported."),
        new LabelEntry("voice_act_report_broken_light", "Broken traffic light reported."),
        new LabelEntry("voice_act_report_barrier", "Damaged barrier reported."),
        new LabelEntry("voice_act_report_oil", "Oil on road reported."),
        new LabelEntry("voice_act_report_wind", "Strong wind reported."),
        new LabelEntry("voice_act_report_snow", "Snow on road reported."),
        new LabelEntry("voice_act_report_debris", "Debris reported."),
        new LabelEntry("voice_fuel_bad_liters", "Invalid fuel amount."),
        new LabelEntry("voice_fuel_save_failed", "Couldn't save the fill. Configure your vehicle in Settings → Vehicle first."),
        new LabelEntry("voice_charge_bad_amount", "Invalid amount. Say a number like \"50 percent\" or \"30 kilowatt-hours\"."),
        new LabelEntry("voice_charge_save_failed", "Couldn't save the charge. Configure your vehicle in Settings → Vehicle first."),
        new LabelEntry("chat_active_chip", "AI chat active"),
        new LabelEntry("chat_active_chip_stop_cd", "Stop chat"),
        new LabelEntry("aa_diag_title", "Android Auto diagnostic"),
        new LabelEntry("aa_diag_footer", "If all checks above are green but EltaTec doesn't appear in the AA launcher on your car: clear AA cache (Android Settings → Apps → Android Auto → Storage → Clear data), restart AA, ensure dev mode + Unknown sources are enabled on your phone."),
        new LabelEntry("carapp_voice_unavailable", "Open the app on your phone to speak."),
        new LabelEntry("offline_fast_download", "Fast download (pre-built pack)"),
        new LabelEntry("offline_fast_downloading", "Fast download"),
        new LabelEntry("offline_fast_verifying", "Verifying file (sha256)…"),
        new LabelEntry("offline_fast_extracting", "Extracting pack…"),
        new LabelEntry("cloud_sync_diag", "Diag"),
        new LabelEntry("cloud_sync_diag_title", "Google Drive diagnostic"),
        new LabelEntry("cloud_sync_diag_running", "Test running…"),
        new LabelEntry("cloud_sync_diag_copy", "Copy + Close")
    );
}
