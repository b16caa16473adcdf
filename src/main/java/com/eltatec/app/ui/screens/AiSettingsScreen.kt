/*
 * Builds the AI settings screen in a scrolling Scaffold column and writes every choice straight to
 * AiKeyStore or AppSettings as it is made. Each provider key goes from AiKeyStore into an
 * AiKeyCard, which keeps the edited text locally. Saving writes it back, clears that provider's
 * test status and bumps refreshCounter, whose change makes the screen re-read the stored keys and
 * rebuild AiUsageCard from AiUsageStore. A key test only runs on the saved key: the card enables
 * it when the field matches what is stored, and the screen marks the status Pending before
 * launching the test coroutine. Feature switches come from aiFeatureSwitches, each pairing a
 * getter with a setter on AppSettings.
 */
package com.eltatec.app.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.ai.AiKeyStore
import com.eltatec.app.data.ai.AiUsageStore
import com.eltatec.app.ui.theme.accent
import com.eltatec.app.ui.theme.bgDark
import com.eltatec.app.ui.theme.cardDark
import com.eltatec.app.ui.theme.errRed
import com.eltatec.app.ui.theme.textMuted
import com.eltatec.app.ui.theme.textPrimary
import kotlinx.coroutines.launch

/**
 * AI settings: the user's Mistral and Gemini keys (save, test), the preferred provider, the
 * copilot's personality, the assistant's master switch and one switch per feature, and the calls
 * made per provider. The fixed parts (title, back icon, privacy and catalog cards, button labels)
 * are the lambdas of its holder; every composable lambda of this file captures something, so the
 * Compose compiler makes no class of that name.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiSettingsScreen(onBack: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val fixed = `ComposableSingletons$AiSettingsScreenKt`.INSTANCE
    // Per-provider test outcome, kept across recompositions and handed, with the counter, to the
    // test coroutines.
    val mistralStatus = remember { mutableStateOf(TestStatus.Idle) }
    val geminiStatus = remember { mutableStateOf(TestStatus.Idle) }
    // Bumped after each save and key test, so the usage card reads the store again.
    val refreshCounter = remember { mutableStateOf(0) }
    // Local copies read once from the stores; each control updates its copy and the store
    // together, so the screen shows the change without reading the store again.
    var enabled by remember { mutableStateOf(AppSettings.aiAssistantEnabled) }
    // null stands for the automatic choice, matching the "Auto" chip.
    var provider by remember { mutableStateOf(AiKeyStore.getPreferredProvider(ctx)) }
    var personality by remember { mutableStateOf(AppSettings.aiPersonality) }

    // The fixed title and back icon are the holder's lambdas, cast to the slot types TopAppBar
    // expects.
    Scaffold(
        topBar = {
            TopAppBar(
                title = fixed.`lambda$_1003386359$app` as @Composable () -> Unit,
                navigationIcon = {
                    IconButton(onClick = onBack, content = fixed.`lambda$1733369193$app` as @Composable () -> Unit)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = bgDark)
            )
        },
        containerColor = bgDark
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            AiCard(fixed.`lambda$1771211036$app` as @Composable ColumnScope.() -> Unit)
            // Falls back to "Assistant IA" when the label is blank; no help line is passed.
            AiSwitch(AppSettings.labelOrBlank("ai_settings_title").ifBlank { "Assistant IA" }, null, enabled) {
                enabled = it; AppSettings.setAiAssistantEnabled(it)
            }
            // The stored key is read on every recomposition, so after a save the counter bump
            // brings the new value to AiKeyCard and resets its field. Pending is set before the
            // coroutine starts, so the test button is disabled at once and a second tap cannot
            // start another test.
            AiKeyCard("Mistral", AiKeyStore.getMistralKey(ctx), mistralStatus.value, fixed,
                onSave = { AiKeyStore.setMistralKey(ctx, it); mistralStatus.value = TestStatus.Idle; refreshCounter.value++ },
                onTest = {
                    mistralStatus.value = TestStatus.Pending
                    scope.launch { runMistralStatusTest(ctx, mistralStatus, refreshCounter) }
                })
            // As for Mistral, saving resets the status to Idle because an earlier OK or Échec
            // belonged to the previous key.
            AiKeyCard("Gemini", AiKeyStore.getGeminiKey(ctx), geminiStatus.value, fixed,
                onSave = { AiKeyStore.setGeminiKey(ctx, it); geminiStatus.value = TestStatus.Idle; refreshCounter.value++ },
                onTest = {
                    geminiStatus.value = TestStatus.Pending
                    scope.launch { runGeminiStatusTest(ctx, geminiStatus, refreshCounter) }
                })
            // Provider: automatic (Mistral first when its key is set), or one of the two first.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip pairs a provider id with its name; tapping one stores it at once, with
                // null stored for Auto.
                listOf(null to "Auto", "mistral" to "Mistral", "gemini" to "Gemini").forEach { (id, name) ->
                    FilterChip(selected = provider == id, onClick = { provider = id; AiKeyStore.setPreferredProvider(ctx, id) },
                        label = { Text(name) })
                }
            }
            Text(AppSettings.labelOrBlank("ai_personality_label"), color = textPrimary, fontWeight = FontWeight.Bold)
            Text(AppSettings.labelOrBlank("ai_personality_help"), color = textMuted, fontSize = 12.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // One chip per personality entry; CALM_COACH reads the key ai_personality_calm,
                // every other entry its lowercase name after ai_personality_.
                AppSettings.AiPersonality.entries.forEach { p ->
                    val labelKey = "ai_personality_" + if (p == AppSettings.AiPersonality.CALM_COACH) "calm" else p.name.lowercase()
                    FilterChip(selected = personality == p, onClick = { personality = p; AppSettings.setAiPersonality(p) },
                        label = { Text(AppSettings.labelOrBlank(labelKey), fontSize = 11.sp) })
                }
            }
            AiCard(fixed.`lambda$_449735458$app` as @Composable ColumnScope.() -> Unit)
            // Rebuilt on each recomposition; the getters are called just below, so every switch
            // shows the current setting.
            val switches = aiFeatureSwitches()
            AiCard {
                // Destructures the label, help, getter and setter of each FeatureSwitch.
                Column(Modifier.padding(16.dp)) { switches.forEach { (label, help, on, set) -> AiSwitch(label, help, on(), set) } }
            }
            // AiUsageCard takes no arguments; keying it on the counter makes every bump compose it
            // afresh, so it reads the usage store again.
            key(refreshCounter.value) { AiUsageCard() }
            // Wipe resets provider to Auto and both statuses, and bumps the counter so both key
            // fields and the usage card take the stored values again; the master switch and
            // personality are left as they are.
            OutlinedButton(
                onClick = {
                    AiKeyStore.wipe(ctx)
                    provider = null
                    mistralStatus.value = TestStatus.Idle; geminiStatus.value = TestStatus.Idle
                    refreshCounter.value++
                },
                modifier = Modifier.fillMaxWidth(),
                content = fixed.`lambda$1829947125$app` as @Composable RowScope.() -> Unit
            )
        }
    }
}

/** One line of the holder's catalog card: an emoji, a feature and what it does. */
@Composable
fun AiCatalogEntry(emoji: String, title: String, description: String, last: Boolean = false) {
    // 8 dp below each entry except the last, which sits directly on the card's own padding.
    Row(Modifier.padding(bottom = if (last) 0.dp else 8.dp), verticalAlignment = Alignment.Top) {
        Text(emoji, modifier = Modifier.width(28.dp))
        Column {
            Text(title, color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Text(description, color = textMuted, fontSize = 12.sp, lineHeight = 16.sp)
        }
    }
}

/** [AiCatalogEntry] as the decompiled holder calls it, with a stand-in composer. */
fun AiCatalogEntry(
    emoji: String, title: String, description: String, last: Boolean, composer: unnamed.Composer, changed: Int, default: Int,
) {
    // Wraps the composable overload in a composable lambda. Cast to (Composer, Int) -> Unit it can
    // be called directly, since that is the form in which composable lambdas receive their
    // composer and changed flags.
    val entry: @Composable () -> Unit = { AiCatalogEntry(emoji, title, description, last) }
    @Suppress("UNCHECKED_CAST")
    (entry as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(unnamed.ComposerImpl.real(composer), 0)
}

@Composable
private fun AiCard(content: @Composable ColumnScope.() -> Unit) {
    // Fills the width with the dark card colour; content runs in the Card's ColumnScope.
    Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = cardDark),
        modifier = Modifier.fillMaxWidth(), content = content)
}

@Composable
private fun AiSwitch(label: String, help: String?, checked: Boolean, onChange: (Boolean) -> Unit) {
    // Holds the position locally so the switch moves as soon as it is tapped; keyed on checked, it
    // takes the caller's value again whenever that value changes.
    var on by remember(checked) { mutableStateOf(checked) }
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label, color = textPrimary, fontSize = 14.sp)
            // A null or blank help shows no second line.
            help?.takeIf { it.isNotBlank() }?.let { Text(it, color = textMuted, fontSize = 11.sp) }
        }
        Switch(checked = on, onCheckedChange = { on = it; onChange(it) })
    }
}

/** A provider's key: the field (hidden text), save, test and the last test's outcome. */
@Composable
private fun AiKeyCard(
    provider: String,
    stored: String,
    status: TestStatus,
    fixed: `ComposableSingletons$AiSettingsScreenKt`,
    onSave: (String) -> Unit,
    onTest: () -> Unit,
) {
    // The field's text, reset to stored whenever the stored key changes, such as after a save or a
    // wipe.
    var key by remember(stored) { mutableStateOf(stored) }
    AiCard {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = key, onValueChange = { key = it }, singleLine = true,
                label = { Text("Clé $provider") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                modifier = Modifier.fillMaxWidth()
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Button(onClick = { onSave(key) }, colors = ButtonDefaults.buttonColors(containerColor = accent),
                    content = fixed.`lambda$1861793613$app` as @Composable RowScope.() -> Unit)
                // Testing needs a saved, non-blank key and no test running: after saving "abc",
                // typing "abcd" disables the button until that is saved too.
                OutlinedButton(onClick = onTest, enabled = key.isNotBlank() && key == stored && status != TestStatus.Pending,
                    content = fixed.`lambda$_2103197233$app` as @Composable RowScope.() -> Unit)
                // Idle draws nothing; Pending shows the holder's progress lambda; Ok and Fail end
                // the row with a coloured word.
                when (status) {
                    TestStatus.Idle -> Unit
                    TestStatus.Pending -> (fixed.`lambda$_1919137669$app` as @Composable () -> Unit)()
                    TestStatus.Ok -> Text("OK", color = accent, fontWeight = FontWeight.Bold)
                    TestStatus.Fail -> Text("Échec", color = errRed, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/** Calls per provider today and this month, against Gemini's daily ceiling, and the last 30 days. */
@Composable
private fun AiUsageCard() {
    val ctx = LocalContext.current
    AiCard {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            listOf("mistral" to "Mistral", "gemini" to "Gemini").forEach { (id, name) ->
                val ceiling = AiUsageStore.dailyCeiling(id)?.let { " / $it" }.orEmpty()
                Text("$name : ${AiUsageStore.todayCount(ctx, id)}$ceiling aujourd'hui, ${AiUsageStore.monthCount(ctx, id)} ce mois",
                    color = textPrimary, fontSize = 13.sp)
                val days = AiUsageStore.dailyHistory(ctx, id)
                // Peak is at least 1, so all-zero or empty history never divides by zero; bars are
                // scaled to the busiest day.
                val peak = (days.maxOrNull() ?: 0).coerceAtLeast(1)
                Canvas(Modifier.fillMaxWidth().height(24.dp)) {
                    // One slot per day: counts 0, 2, 4 give peak 4 and bars of 0, 12 and 24 dp,
                    // each 70 % of its slot wide and standing on the bottom edge.
                    val w = size.width / days.size
                    days.forEachIndexed { i, n ->
                        val h = size.height * n / peak
                        drawRect(accent, Offset(i * w, size.height - h), Size(w * 0.7f, h))
                    }
                }
            }
        }
    }
}

/** Label, help and state of every AI feature switch: the catalog's features, then the advisors. */
private fun aiFeatureSwitches(): List<FeatureSwitch> {
    // Short for labelOrBlank, used for every label and help key below.
    fun l(key: String) = AppSettings.labelOrBlank(key)
    // The first ten entries pass no help, the rest a help label. Setters are AppSettings setter
    // functions or lambdas assigning the property; the getter lambdas read the setting when
    // called, not when the list is built.
    return listOf(
        FeatureSwitch(l("ai_cat_voice_summary_title"), null, { AppSettings.aiFeatureDriveStatus }, AppSettings::setAiFeatureDriveStatus),
        FeatureSwitch(l("ai_cat_sport_coach_title"), null, { AppSettings.aiFeatureSportCoach }, AppSettings::setAiFeatureSportCoach),
        FeatureSwitch(l("ai_cat_route_brief_title"), null, { AppSettings.aiFeaturePredictionBrief }, AppSettings::setAiFeaturePredictionBrief),
        FeatureSwitch(l("ai_cat_trip_analysis_title"), null, { AppSettings.aiFeatureTripAnalysis }, AppSettings::setAiFeatureTripAnalysis),
        FeatureSwitch(l("ai_cat_toll_brief_title"), null, { AppSettings.aiFeatureTollBrief }, AppSettings::setAiFeatureTollBrief),
        FeatureSwitch(l("ai_cat_station_advice_title"), null, { AppSettings.aiFeatureFuelAdvice }, AppSettings::setAiFeatureFuelAdvice),
        FeatureSwitch(l("ai_cat_break_suggest_title"), null, { AppSettings.aiFeaturePauseSuggest }, AppSettings::setAiFeaturePauseSuggest),
        FeatureSwitch(l("ai_cat_osm_rephrase_title"), null, { AppSettings.aiFeatureOsmNotePolish }, AppSettings::setAiFeatureOsmNotePolish),
        FeatureSwitch(l("ai_cat_weather_brief_title"), null, { AppSettings.aiFeatureWeatherBrief }, AppSettings::setAiFeatureWeatherBrief),
        FeatureSwitch(l("ai_cat_voice_fallback_title"), null, { AppSettings.aiFeatureVoiceFallback }, AppSettings::setAiFeatureVoiceFallback),
        FeatureSwitch(l("ai_border_brief_title"), l("ai_border_brief_help"), { AppSettings.aiBorderBriefEnabled }, AppSettings::setAiBorderBriefEnabled),
        FeatureSwitch(l("ai_fuel_deal_title"), l("ai_fuel_deal_help"), { AppSettings.aiFuelDealEnabled }, AppSettings::setAiFuelDealEnabled),
        FeatureSwitch(l("ai_feat_parking_label"), l("ai_feat_parking_help"), { AppSettings.aiParkingEnabled }, AppSettings::setAiParkingEnabled),
        FeatureSwitch(l("ai_feat_hazard_label"), l("ai_feat_hazard_help"), { AppSettings.aiHazardPredictorEnabled }, AppSettings::setAiHazardPredictorEnabled),
        FeatureSwitch(l("ai_feat_chat_label"), l("ai_feat_chat_help"), { AppSettings.aiConversationEnabled }, AppSettings::setAiConversationEnabled),
        FeatureSwitch(l("ai_feat_photo_label"), l("ai_feat_photo_help"), { AppSettings.aiPhotoEnabled }, { AppSettings.aiPhotoEnabled = it }),
        FeatureSwitch(l("ai_feat_trip_tag_label"), l("ai_feat_trip_tag_help"), { AppSettings.aiTripTagEnabled }, { AppSettings.aiTripTagEnabled = it }),
        FeatureSwitch(l("ai_feat_vehicle_health_label"), l("ai_feat_vehicle_health_help"), { AppSettings.aiVehicleHealthEnabled }, { AppSettings.aiVehicleHealthEnabled = it }),
        FeatureSwitch(l("ai_feat_multi_stop_label"), l("ai_feat_multi_stop_help"), { AppSettings.aiMultiStopEnabled }, AppSettings::setAiMultiStopEnabled),
    )
}

/**
 * on is a function, so each call returns the setting's value at that moment; set writes the new
 * value back.
 */
private data class FeatureSwitch(val label: String, val help: String?, val on: () -> Boolean, val set: (Boolean) -> Unit)
