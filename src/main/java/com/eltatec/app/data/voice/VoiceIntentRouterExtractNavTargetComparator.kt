package com.eltatec.app.data.voice

/**
 * Cherche le meilleur alias qui matche. On priorise le plus long (« tour
 * eiffel » au lieu de « eiffel ») pour ne pas sélectionner un alias
 * générique.
 */
internal fun sortAliasesLongestFirst(aliases: Collection<String>): List<String> =
    aliases.sortedByDescending { it.length }
