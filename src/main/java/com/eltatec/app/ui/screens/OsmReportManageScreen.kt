package com.eltatec.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.ai.AiAssistant
import com.eltatec.app.data.osm.OsmNoteClient
import com.eltatec.app.data.osm.OsmOutboxDatabase
import com.eltatec.app.ui.theme.bgDark
import com.eltatec.app.ui.theme.cardDark
import com.eltatec.app.ui.theme.textMuted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.bridgeComposer

/**
 * The OSM outbox: the map corrections that community reports queued for OpenStreetMap. Each one's
 * description can be edited and saved, deleted, or sent to OSM as a note (rewritten by the AI
 * first when its osm_note_polish feature is on); a sent one leaves the outbox. Its fixed pieces are
 * the lambdas of `ComposableSingletons$OsmReportManageScreenKt`; every composable lambda of this
 * file captures something, so the Compose compiler makes no class of that name.
 */
@Composable
fun OsmReportManageScreen(onBack: () -> Unit) {
    val fixed = `ComposableSingletons$OsmReportManageScreenKt`.INSTANCE
    val context = LocalContext.current
    val db = remember { OsmOutboxDatabase.get(context) }
    val scope = rememberCoroutineScope()
    var revision by remember { mutableStateOf(0) }
    var entries by remember { mutableStateOf(emptyList<OsmOutboxDatabase.Entry>()) }
    LaunchedEffect(revision) { entries = withContext(Dispatchers.IO) { db.all() } }
    fun change(action: suspend () -> Unit) {
        scope.launch {
            action()
            revision++
        }
    }
    Column(Modifier.fillMaxSize().background(bgDark).padding(8.dp)) {
        IconButton(onClick = onBack) { fixed.`getLambda$484266539$app`().invoke(bridgeComposer(), 0) }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            entries.forEach { entry ->
                key(entry.id) {
                    var text by remember { mutableStateOf(entry.label) }
                    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp).background(cardDark, RoundedCornerShape(12.dp)).padding(12.dp)) {
                        Text("${entry.category} — %.5f, %.5f".format(java.util.Locale.US, entry.lat, entry.lon), color = textMuted)
                        OutlinedTextField(text, { text = it }, label = { fixed.`getLambda$_717750405$app`().invoke(bridgeComposer(), 0) },
                            modifier = Modifier.fillMaxWidth())
                        Row {
                            TextButton(onClick = { change { withContext(Dispatchers.IO) { db.updateLabel(entry.id, text) } } }) {
                                fixed.`getLambda$620836476$app`().invoke(this, bridgeComposer(), 0)
                            }
                            TextButton(onClick = { change { withContext(Dispatchers.IO) { db.delete(entry.id) } } }) {
                                fixed.`getLambda$70672830$app`().invoke(this, bridgeComposer(), 0)
                            }
                            Button(onClick = { change { if (submitNote(context, entry, text)) withContext(Dispatchers.IO) { db.delete(entry.id) } } }) {
                                fixed.`getLambda$_1415999008$app`().invoke(this, bridgeComposer(), 0)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Sends one correction as an OSM note: its category and description, polished by the AI when asked. */
private suspend fun submitNote(context: android.content.Context, entry: OsmOutboxDatabase.Entry, description: String): Boolean {
    val raw = listOf(entry.category, description.trim()).filter { it.isNotBlank() }.joinToString(": ")
    val text = if (!AppSettings.aiFeatureOsmNotePolish) raw
    else AiAssistant.ask(context, AiAssistant.MODE_OSM_NOTE_POLISH, raw, lat = entry.lat, lon = entry.lon)?.text ?: raw
    return OsmNoteClient.submit(entry.lat, entry.lon, text)
}
