package com.eltatec.app.data.ai

import android.content.Context
import android.content.SharedPreferences
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * Compteurs d'usage CLIENT-SIDE avec HISTORIQUE QUOTIDIEN pour le
 * sparkline de l'écran AI settings.
 *
 * - `dailyCeiling(provider)` : limite journalière (ou null). Null
 *   pour providers sans plafond jour (Mistral).
 * - `todayCount(provider)` / `monthCount(provider)` / `lifetimeTotal`.
 * - `dailyHistory(provider, days)` : counts pour les N derniers jours
 *   (du plus ancien à aujourd'hui, dernier index = aujourd'hui). Rempli à 0 si aucun appel ce jour.
 * - `recordCall(provider)` : incrémente today + month + history.
 *
 * Stockage SharedPreferences + JSON pour l'historique.
 */
object AiUsageStore {

    private const val PREF_NAME = "ai_usage"
    /** Garde N derniers jours dans l'historique (~60j). Au-delà on purge. */
    private const val HISTORY_CAP = 60

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    private fun keyDayFp(provider: String) = "${provider}_day_fp"
    private fun keyToday(provider: String) = "${provider}_today_count"
    private fun keyMonthFp(provider: String) = "${provider}_month_fp"
    private fun keyMonth(provider: String) = "${provider}_month_count"
    private fun keyHistory(provider: String) = "${provider}_daily_history"

    /** Limite journalière indicative — null = pas de quota jour. */
    fun dailyCeiling(provider: String): Int? = when (provider) {
        "gemini" -> 1500
        "mistral" -> null  // pas de plafond jour
        else -> null
    }

    /** Incrémente les compteurs du jour, du mois et l'historique pour ce provider. */
    fun recordCall(context: Context, provider: String) {
        val p = prefs(context)
        val cal = Calendar.getInstance(TimeZone.getDefault())
        // The day key is year*1000 + day of year. Day 45 of year Y gives Y*1000+45. Day of year
        // never exceeds 366, so keys from different years never collide.
        val dayFp = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR)
        // Calendar.MONTH runs from 0 to 11, so the month key is year*100 plus 0 to 11. For
        // example, March gives year*100+2.
        val monthFp = cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH)

        // A missing key reads as -1, which never matches a real key, so the stored counts read as
        // 0.
        val curDayFp = p.getInt(keyDayFp(provider), -1)
        val curMonthFp = p.getInt(keyMonthFp(provider), -1)
        // If the stored key belongs to an earlier day or month, its count is dropped and counting
        // restarts at 0.
        val today = if (curDayFp == dayFp) p.getInt(keyToday(provider), 0) else 0
        val month = if (curMonthFp == monthFp) p.getInt(keyMonth(provider), 0) else 0

        // Historique : ajout au bucket du jour, purge au-delà de HISTORY_CAP
        val historyArr = runCatching {
            JSONArray(p.getString(keyHistory(provider), "[]"))
        }.getOrElse { JSONArray() }
        // Si la dernière entrée est pour le même jour → incrémente, sinon ajoute
        var lastIdx = historyArr.length() - 1
        if (lastIdx >= 0) {
            val last = historyArr.optJSONObject(lastIdx)
            // Only the last entry is compared. Calls on the same day therefore merge into that
            // entry, and any other day appends a new one.
            if (last != null && last.optInt("day", -1) == dayFp) {
                last.put("n", last.optInt("n", 0) + 1)
            } else {
                historyArr.put(JSONObject().put("day", dayFp).put("n", 1))
            }
        } else {
            historyArr.put(JSONObject().put("day", dayFp).put("n", 1))
        }
        // Purge si trop long
        val trimmed = if (historyArr.length() > HISTORY_CAP) {
            val out = JSONArray()
            for (i in (historyArr.length() - HISTORY_CAP) until historyArr.length()) {
                out.put(historyArr.getJSONObject(i))
            }
            out
        } else historyArr

        // Both keys and their counts go into one editor, so a key is always saved with its
        // matching count. apply() writes asynchronously.
        p.edit()
            .putInt(keyDayFp(provider), dayFp)
            .putInt(keyMonthFp(provider), monthFp)
            .putInt(keyToday(provider), today + 1)
            .putInt(keyMonth(provider), month + 1)
            .putString(keyHistory(provider), trimmed.toString())
            .apply()
    }

    fun todayCount(context: Context, provider: String): Int {
        val p = prefs(context)
        val cal = Calendar.getInstance(TimeZone.getDefault())
        val dayFp = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR)
        return if (p.getInt(keyDayFp(provider), -1) == dayFp) p.getInt(keyToday(provider), 0) else 0
    }

    fun monthCount(context: Context, provider: String): Int {
        val p = prefs(context)
        val cal = Calendar.getInstance(TimeZone.getDefault())
        val monthFp = cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH)
        return if (p.getInt(keyMonthFp(provider), -1) == monthFp) p.getInt(keyMonth(provider), 0) else 0
    }

    /**
     * This only sums the current month's counts for gemini and mistral, so it falls back to 0 at
     * each new month.
     */
    fun lifetimeTotal(context: Context): Int {
        val p = prefs(context)
        // Approxime via les compteurs mensuels cumulés des providers.
        val mistral = monthCount(context, "mistral")
        return monthCount(context, "gemini") + mistral
    }

    /**
     * Renvoie les counts des N derniers jours (index 0 = le plus ancien, dernier index = aujourd'hui).
     * Rempli à 0 pour les jours sans appel.
     */
    fun dailyHistory(context: Context, provider: String, days: Int = 30): IntArray {
        val p = prefs(context)
        val arr = runCatching {
            JSONArray(p.getString(keyHistory(provider), "[]"))
        }.getOrDefault(JSONArray())
        // If two entries share a day, the later one overwrites the earlier.
        val byDay = HashMap<Int, Int>(arr.length())
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            byDay[o.optInt("day", -1)] = o.optInt("n", 0)
        }
        val cal = Calendar.getInstance(TimeZone.getDefault())
        val out = IntArray(days)
        // Démarre (days-1) jours en arrière, remonte vers aujourd'hui → dernier index = aujourd'hui.
        cal.add(Calendar.DAY_OF_YEAR, -(days - 1))
        for (i in 0 until days) {
            val fp = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR)
            out[i] = byDay[fp] ?: 0
            cal.add(Calendar.DAY_OF_YEAR, 1)
        }
        return out
    }

    /** Reset complet. */
    fun wipeAll(context: Context) {
        // Clears the counters and history of every provider at once.
        prefs(context).edit().clear().apply()
    }
}
