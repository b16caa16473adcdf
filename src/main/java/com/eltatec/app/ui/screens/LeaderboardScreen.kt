package com.eltatec.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.Telemetry
import com.eltatec.app.data.TrophyLeaderboardRepository
import com.eltatec.app.ui.theme.accent
import com.eltatec.app.ui.theme.bgDark
import com.eltatec.app.ui.theme.cardDark
import com.eltatec.app.ui.theme.textMuted
import com.eltatec.app.ui.theme.textPrimary
import kotlinx.coroutines.launch

/**
 * LeaderboardScreen — écran "Classement" des trophées.
 *
 * Affiche le rang du joueur et la liste des joueurs, en portée mondiale ou par pays.
 */
@Composable
fun LeaderboardScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // The application context is passed so the repository does not hold on to the screen's
    // activity. remember keeps the same instance across recompositions.
    val repo = remember { TrophyLeaderboardRepository.get(context.applicationContext) }
    val snapshot by repo.leaderboard.collectAsState()
    val scope = rememberCoroutineScope()

    var activeScope by remember { mutableStateOf(TrophyLeaderboardRepository.Scope.GLOBAL) }
    var loading by remember { mutableStateOf(false) }

    // Routes the system back gesture to the same callback as the header arrow.
    BackHandler { onBack() }

    // This value only controls the warning banner. The leaderboard is still loaded and shown below
    // it either way.
    val canShow = Telemetry.enabled && AppSettings.leaderboardEnabled

    // Charge le leaderboard à chaque entrée / changement de scope
    LaunchedEffect(activeScope) {
        // This effect is keyed on activeScope, so it runs on entry and again on every scope
        // change. Changing scope mid-load cancels the running block before it reaches `loading =
        // false`, but the new run sets loading again straight away.
        loading = true
        // A blank ISO code is turned into null so the repository gets no country rather than an
        // empty one.
        val country = Telemetry.lastCountryIso().takeIf { it.isNotBlank() }
        repo.refreshLeaderboard(activeScope, country)
        loading = false
    }

    Column(
        modifier = Modifier.fillMaxSize().background(bgDark)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = null, tint = accent)
            }
            Spacer(Modifier.width(4.dp))
            Icon(Icons.Default.EmojiEvents, contentDescription = null, modifier = Modifier.size(24.dp), tint = accent)
            Spacer(Modifier.width(8.dp))
            Text(
                AppSettings.labelOrBlank("leaderboard_title").ifBlank { "Classement Trophées" },
                modifier = Modifier.weight(1f),
                color = textPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold
            )
            // Disabled while loading, so a manual refresh cannot overlap the automatic load or a
            // previous refresh.
            IconButton(onClick = {
                scope.launch {
                    loading = true
                    repo.refreshLeaderboard(activeScope, Telemetry.lastCountryIso().takeIf { it.isNotBlank() })
                    loading = false
                }
            }, enabled = !loading) {
                Icon(Icons.Default.Refresh,
                    contentDescription = AppSettings.labelOrBlank("cd_refresh").ifBlank { "Rafraîchir" },
                    tint = if (loading) textMuted else textPrimary)
            }
        }
        Divider(color = textMuted.copy(alpha = 0.2f))

        // Bandeau "Télémétrie requise" si la télémétrie ou le classement est désactivé
        if (!canShow) {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                shape = RoundedCornerShape(8.dp),
                color = Color(0xFF3A2A00)
            ) {
                Text(
                    AppSettings.labelOrBlank("leaderboard_telemetry_required").ifBlank {
                        "Télémétrie requise. Coche \"Partager mes stats\" dans les paramètres pour rejoindre le classement."
                    },
                    color = textPrimary, fontSize = 12.sp, modifier = Modifier.padding(10.dp)
                )
            }
        }

        // This is read on every recomposition, so the country chip follows the latest known
        // country. A blank code disables that chip.
        val countryIso = Telemetry.lastCountryIso().takeIf { it.isNotBlank() }

        // Scope chips
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            ScopeChip(
                label = AppSettings.labelOrBlank("leaderboard_scope_global").ifBlank { "Mondial" },
                icon = Icons.Default.Public,
                selected = activeScope == TrophyLeaderboardRepository.Scope.GLOBAL,
                enabled = true
            ) { activeScope = TrophyLeaderboardRepository.Scope.GLOBAL }
            // When a country is known, its code is appended to the label, for example "Pays (FR)".
            ScopeChip(
                label = AppSettings.labelOrBlank("leaderboard_scope_country").ifBlank { "Pays" } +
                    (if (countryIso != null) " ($countryIso)" else ""),
                icon = Icons.Default.Place,
                selected = activeScope == TrophyLeaderboardRepository.Scope.COUNTRY,
                enabled = countryIso != null
            ) { activeScope = TrophyLeaderboardRepository.Scope.COUNTRY }
        }

        // Résumé (rang du joueur + total)
        snapshot?.let { snap ->
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                shape = RoundedCornerShape(12.dp),
                color = cardDark
            ) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        // With no rank for the player, only the number of ranked players is shown,
                        // without a "#rank / total" line.
                        val rankLabel = if (snap.myRank != null) {
                            val tmpl = AppSettings.labelOrBlank("leaderboard_my_rank").ifBlank { "Ton rang" }
                            "$tmpl : #${snap.myRank} / ${snap.totalPlayers}"
                        } else {
                            val tmpl = AppSettings.labelOrBlank("leaderboard_total_players").ifBlank { "Joueurs classés" }
                            "$tmpl : ${snap.totalPlayers}"
                        }
                        Text(rankLabel, color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                        // The snapshot may still come from the previous scope while a new one
                        // loads. The country line therefore depends on the snapshot's own scope,
                        // not on activeScope.
                        if (snap.country != null && snap.scope == TrophyLeaderboardRepository.Scope.COUNTRY) {
                            Spacer(Modifier.height(2.dp))
                            val countryLabel = AppSettings.labelOrBlank("leaderboard_scope_country").ifBlank { "Pays" }
                            Text("$countryLabel : ${snap.country}", color = textMuted, fontSize = 11.sp)
                        }
                    }
                    // The spinner sits in the summary card, so it is visible only once a snapshot
                    // exists. Before the first snapshot, the greyed refresh icon is the only
                    // loading cue.
                    if (loading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp), color = accent, strokeWidth = 2.dp
                        )
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
        }

        // Liste des rangs
        val rows = snapshot?.rows ?: emptyList()
        // The empty message appears only once loading is finished. While a load is running with no
        // rows, an empty list is shown instead.
        if (rows.isEmpty() && !loading) {
            Box(
                modifier = Modifier.fillMaxSize().padding(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    AppSettings.labelOrBlank("leaderboard_empty").ifBlank {
                        "Aucun joueur dans le classement pour le moment."
                    },
                    color = textMuted, fontSize = 13.sp, textAlign = TextAlign.Center
                )
            }
        } else {
            LazyColumn(
                contentPadding = PaddingValues(12.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // LazyColumn keys must be unique within the list, so no two rows may share the
                // same rank and name. Rows with equal rank but different names are accepted.
                items(rows, key = { "${it.rank}-${it.name}" }) { row ->
                    LeaderboardRowCard(row)
                }
            }
        }
    }
}

@Composable
private fun ScopeChip(
    label: String,
    icon: ImageVector,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val bg = if (selected) accent.copy(0.22f) else cardDark
    val borderColor = if (selected) accent else textMuted.copy(alpha = 0.3f)
    // The disabled look takes priority over the selected one, so a selected but disabled chip is
    // still drawn muted.
    val contentColor = if (!enabled) {
        textMuted.copy(alpha = 0.5f)
    } else if (selected) accent else textPrimary
    Surface(
        modifier = Modifier.border(1.dp, borderColor, RoundedCornerShape(16.dp))
            .clickable(enabled = enabled, onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = bg
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = contentColor)
            Spacer(Modifier.width(6.dp))
            Text(label, color = contentColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}

@Composable
private fun LeaderboardRowCard(row: TrophyLeaderboardRepository.LeaderboardRow) {
    val isMe = row.isMe
    // The player's own row gets a tinted background, a thicker accent border and bolder, larger
    // name text.
    val bg = if (isMe) accent.copy(0.10f) else cardDark
    val border = if (isMe) accent else textMuted.copy(alpha = 0.1f)
    Surface(
        modifier = Modifier.fillMaxWidth()
            .border(
                width = if (isMe) 1.5.dp else 1.0.dp,
                color = border,
                shape = RoundedCornerShape(10.dp)
            ),
        shape = RoundedCornerShape(10.dp),
        color = bg
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Badge de rang, coloré pour le top-3
            val rankColor = when (row.rank) {
                // Gold, silver and bronze tints are used for ranks 1 to 3. Every other rank uses
                // the muted text color.
                1 -> Color(0xFFFFD54F)
                2 -> Color(0xFFCFD8DC)
                3 -> Color(0xFFCD7F32)
                else -> textMuted
            }
            Box(
                modifier = Modifier.size(36.dp)
                    .background(rankColor.copy(0.18f), CircleShape)
                    .border(1.dp, rankColor.copy(0.6f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "#${row.rank}",
                    color = rankColor,
                    fontWeight = FontWeight.Bold, fontSize = 12.sp
                )
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        row.name,
                        color = if (isMe) accent else textPrimary,
                        fontWeight = if (isMe) FontWeight.Bold else FontWeight.Medium,
                        fontSize = if (isMe) 14.sp else 13.sp
                    )
                    if (row.country != null) {
                        Spacer(Modifier.width(8.dp))
                        Text(countryToFlag(row.country!!), fontSize = 14.sp)
                    }
                }
                Spacer(Modifier.height(2.dp))
                TierMedalsRow(row)
            }
            Spacer(Modifier.width(8.dp))
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    "${row.points}",
                    color = textPrimary,
                    fontSize = 18.sp, fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
                Text(
                    AppSettings.labelOrBlank("leaderboard_points").ifBlank { "points" },
                    color = textMuted, fontSize = 10.sp
                )
            }
        }
    }
}

@Composable
private fun TierMedalsRow(row: TrophyLeaderboardRepository.LeaderboardRow) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        TierPill("🥉", row.bronze, Color(0xFFCD7F32))
        TierPill("🥈", row.silver, Color(0xFFCFD8DC))
        TierPill("🥇", row.gold, Color(0xFFFFD54F))
        TierPill("💎", row.platinum, Color(0xFFB388FF))
        TierPill("✨", row.diamond, Color(0xFF80DEEA))
    }
}

@Composable
private fun TierPill(symbol: String, count: Int, color: Color) {
    // Tiers with a zero or negative count draw nothing, so only the tiers the player has earned
    // take up space.
    if (count <= 0) return
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(symbol, fontSize = 10.sp)
        Spacer(Modifier.width(2.dp))
        Text(
            "$count", color = color, fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Monospace
        )
    }
}

/**
 * Builds a flag emoji from a two-letter country code by mapping each letter to its Unicode
 * regional indicator symbol, which starts at U+1F1E6 for 'A'. For example, "fr" becomes "FR",
 * which becomes U+1F1EB U+1F1F7 and renders as one flag. Any other length is returned unchanged.
 */
private fun countryToFlag(code: String): String {
    if (code.length != 2) return code
    // Uppercasing comes first so lower-case codes land in 'A'..'Z'. Characters outside that range
    // are kept as they are, so a code like "F1" yields one indicator followed by "1".
    return code.uppercase().map { c ->
        if (c in 'A'..'Z') String(Character.toChars(0x1F1E6 + (c - 'A')))
        else c.toString()
    }.joinToString("")
}
