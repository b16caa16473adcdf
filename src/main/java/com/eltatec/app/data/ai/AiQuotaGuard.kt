package com.eltatec.app.data.ai

import android.content.Context
import java.util.Calendar

/**
 * Budget quotidien des appels IA, partagé entre les fournisseurs. Chaque appel consomme une
 * unité ; à mesure que le budget du jour s'épuise, les catégories les moins utiles sont
 * refusées d'abord : OPTIONAL au-delà de 70 %, NOMINAL au-delà de 90 %, CRITICAL à 100 %.
 * Le budget est le plafond journalier de Gemini ([AiUsageStore.dailyCeiling]) et repart à zéro
 * chaque jour.
 */
object AiQuotaGuard {

    enum class QuotaCategory(val shareOfBudget: Float) { CRITICAL(1.0f), NOMINAL(0.9f), OPTIONAL(0.7f) }

    private const val PREFS = "ai_quota"
    private const val KEY_DAY = "day"
    private const val KEY_USED = "used"

    /** Calls per day shared by every mode. */
    val dailyBudget: Int get() = AiUsageStore.dailyCeiling("gemini") ?: 1500

    /** Consumes one call for [mode] if its [category] still has room today; false otherwise. */
    @Synchronized
    fun tryConsume(context: Context, mode: String, category: QuotaCategory): Boolean {
        val p = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val cal = Calendar.getInstance()
        val day = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR)
        val used = if (p.getInt(KEY_DAY, -1) == day) p.getInt(KEY_USED, 0) else 0
        if (used >= (dailyBudget * category.shareOfBudget).toInt()) return false
        p.edit().putInt(KEY_DAY, day).putInt(KEY_USED, used + 1).apply()
        return true
    }
}
