/*
 * Lists every achievement from AchievementManager with its tier and next goal, and plays a
 * confetti burst for the latest unlock. AchievementScreen collects the manager's two flows: the
 * achievements list feeds a counter and one AchievementRow per entry, while newlyUnlocked both
 * highlights its row and keys Confetti. AchievementRow maps a tier to its colour by ordinal and to
 * the next tier's description through tierDescKey. Confetti derives its particles and its
 * animation from one string key, so a new unlock restarts it.
 */
package com.eltatec.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.Achievement
import com.eltatec.app.data.AchievementManager
import com.eltatec.app.data.AchievementTier
import com.eltatec.app.data.AppSettings
import com.eltatec.app.ui.theme.accent
import com.eltatec.app.ui.theme.bgDark
import com.eltatec.app.ui.theme.cardDark
import com.eltatec.app.ui.theme.textMuted
import com.eltatec.app.ui.theme.textPrimary
import kotlin.random.Random
import unnamed.bridgeComposer

/** Tier colours: bronze, silver, gold, platinum, diamond. */
private val TIER_COLORS = listOf(Color(0xFFCD7F32), Color(0xFFC0C0C0), Color(0xFFFFD700), Color(0xFFE5E4E2), Color(0xFFB9F2FF))

/** How long the confetti of a newly unlocked achievement falls. */
private const val CONFETTI_MS = 3_000

/**
 * The achievements: each with its emoji, name, description, the tier reached and what the next tier
 * asks. The achievement that last reached a new tier ([AchievementManager.newlyUnlocked]) is greeted
 * with confetti. The top bar's back arrow is `ComposableSingletons$AchievementScreenKt`'s; every
 * composable lambda of this file captures something, so the Compose compiler makes no class of that name.
 */
@Composable
fun AchievementScreen(manager: AchievementManager, onBack: () -> Unit) {
    val fixed = `ComposableSingletons$AchievementScreenKt`.INSTANCE
    val achievements by manager.achievements.collectAsState()
    val newest by manager.newlyUnlocked.collectAsState()
    // System back does the same as the arrow, so both leave through onBack.
    BackHandler(onBack = onBack)
    Box(Modifier.fillMaxSize().background(bgDark)) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { fixed.`getLambda$1624866979$app`().invoke(bridgeComposer(), 0) }
                Text(AppSettings.label("achievements_title"), color = textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
            // For example, 4 unlocked entries out of 20 show "4 / 20".
            val unlocked = achievements.count { it.isUnlocked }
            Text("$unlocked / ${achievements.size}", color = textMuted, modifier = Modifier.padding(horizontal = 16.dp))
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
                // Rows are keyed by id so they keep their identity when the list changes; the row
                // whose id matches newest gets the highlight.
                items(achievements, key = { it.id }) { AchievementRow(it, it.id == newest?.id) }
            }
        }
        // Drawn after the Column so the confetti lies over the list; the key joins id and tier, so
        // reaching a further tier of the same achievement restarts it.
        newest?.let { Confetti(it.id + it.tier) }
    }
}

@Composable
private fun AchievementRow(a: Achievement, highlighted: Boolean) {
    // TIER_COLORS is indexed by ordinal, so its five colours follow the tier order; an achievement
    // with no tier yet gets the muted colour.
    val tierColor = a.tier?.let { TIER_COLORS[it.ordinal] } ?: textMuted
    // Tier null gives -1 + 1 = 0, the first tier; the last tier gives an index past the end and so
    // null; a tier above maxTier is also dropped. Either way no goal line is shown.
    val next = AchievementTier.entries.getOrNull((a.tier?.ordinal ?: -1) + 1)?.takeIf { it <= a.maxTier }
    Row(
        Modifier.fillMaxWidth().padding(vertical = 4.dp)
            .background(if (highlighted) accent.copy(alpha = 0.2f) else cardDark, RoundedCornerShape(12.dp)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(a.emoji, fontSize = 28.sp, modifier = Modifier.width(44.dp), color = if (a.isUnlocked) textPrimary else textMuted)
        Column(Modifier.weight(1f)) {
            Text(AppSettings.label(a.nameKey), color = textPrimary, fontWeight = FontWeight.Bold)
            Text(AppSettings.label(a.descKey), color = textMuted, fontSize = 12.sp)
            // The goal line shows the next tier's description followed by the current count, e.g.
            // "(12)".
            next?.let { Text("→ " + AppSettings.label(tierDescKey(a, it)) + " (${a.currentCount})", color = textMuted, fontSize = 12.sp) }
        }
        a.tier?.let { Text(it.name, color = tierColor, fontWeight = FontWeight.Bold, fontSize = 12.sp) }
    }
}

/**
 * Platinum and diamond description keys may be null on an achievement and then fall back to the
 * gold key.
 */
private fun tierDescKey(a: Achievement, tier: AchievementTier): String = when (tier) {
    AchievementTier.BRONZE -> a.bronzeDescKey
    AchievementTier.SILVER -> a.silverDescKey
    AchievementTier.GOLD -> a.goldDescKey
    AchievementTier.PLATINUM -> a.platinumDescKey ?: a.goldDescKey
    AchievementTier.DIAMOND -> a.diamondDescKey ?: a.goldDescKey
}

/** Confetti falling once over the screen; [key] restarts it for another unlock. */
@Composable
private fun Confetti(key: String) {
    val particles = remember(key) {
        // Seeded with the key's hash, so the same key always yields the same 60 particles.
        val random = Random(key.hashCode())
        List(60) {
            // Fractions are of the canvas: x in 0..1, start y from -0.3 to 0 so pieces begin at or
            // above the top, drift ±0.1 of the width over the run, fall 0.8 to 1.4 heights;
            // rotation is in degrees, up to ±360 per run; size 8 to 18 px.
            ConfettiParticle(
                xFraction = random.nextFloat(), yStartFraction = -random.nextFloat() * 0.3f, drift = random.nextFloat() * 0.2f - 0.1f,
                fallSpeed = 0.8f + random.nextFloat() * 0.6f, color = TIER_COLORS[random.nextInt(TIER_COLORS.size)],
                rotStart = random.nextFloat() * 360f, rotSpeed = random.nextFloat() * 720f - 360f, sizePx = 8f + random.nextFloat() * 10f,
            )
        }
    }
    // A fresh Animatable per key, driven linearly from 0 to 1 over CONFETTI_MS; the effect
    // restarts whenever key changes.
    val progress = remember(key) { Animatable(0f) }
    LaunchedEffect(key) { progress.animateTo(1f, tween(CONFETTI_MS, easing = LinearEasing)) }
    // At the end nothing is drawn; a piece starting at -0.3 with fall 0.8 is only at half height
    // by then, so the canvas vanishes rather than emptying.
    if (progress.value >= 1f) return
    Canvas(Modifier.fillMaxSize()) {
        val t = progress.value
        for (p in particles) {
            val x = (p.xFraction + p.drift * t) * size.width
            // Positions are linear in t: a start of -0.1 and speed 1.2 at t = 0.5 gives 0.5 of the
            // height.
            val y = (p.yStartFraction + p.fallSpeed * t) * size.height
            rotate(p.rotStart + p.rotSpeed * t, Offset(x, y)) {
                // A rectangle sizePx wide and half as tall, centred on (x, y) and turned around
                // that point.
                drawRect(p.color, Offset(x - p.sizePx / 2, y - p.sizePx / 4), Size(p.sizePx, p.sizePx / 2))
            }
        }
    }
}
