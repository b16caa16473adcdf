/*
 * Lets the user pick an image from the device, type an optional prompt, and send both to
 * PhotoAdvisor.analyze, then shows the returned text in a card. All state lives in remembered
 * Compose state inside one composable: the chosen Uri, the prompt text, the last result and a busy
 * flag. The picker callback writes the Uri. The Analyze button reads it and launches a coroutine
 * that fills in the result and clears busy. Recomposition turns these values into the spinner, the
 * result card and whether the button is enabled. Analysis can only start when a Gemini key is
 * stored.
 */
package com.eltatec.app.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.ai.AiKeyStore
import com.eltatec.app.data.ai.PhotoAdvisor
import com.eltatec.app.ui.theme.accent
import com.eltatec.app.ui.theme.bgDark
import com.eltatec.app.ui.theme.cardDark
import com.eltatec.app.ui.theme.textMuted
import com.eltatec.app.ui.theme.textPrimary
import kotlinx.coroutines.launch

/**
 * onBack is called only from the top bar's back arrow. The screen keeps no state outside its own
 * composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhotoAdvisorScreen(onBack: () -> Unit) {
    val ctx = LocalContext.current
    // This scope is tied to the composition, so a running analysis coroutine is cancelled when the
    // screen leaves composition, and its writes to result and busy never happen.
    val scope = rememberCoroutineScope()
    // Null means no image has been chosen. The Analyze button stays disabled until this is set.
    var imageUri by remember { mutableStateOf<Uri?>(null) }
    var prompt by remember { mutableStateOf("") }
    // Null hides the result card. It is reset on every pick and every new analysis, so an old
    // answer is never shown next to a different image.
    var result by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    // Read once, when the screen first composes. It is remembered with no key, so a key saved
    // while the screen is shown is not seen until the screen is recreated. It drives both the
    // notice card and the Analyze button's enabled state.
    val hasKey = remember { AiKeyStore.getGeminiKey(ctx).isNotEmpty() }

    // Picking a new image clears the previous analysis
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        imageUri = uri
        // If the user cancels the picker, uri is null. The previous image is then dropped too, and
        // Analyze becomes disabled.
        result = null
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(AppSettings.labelOrBlank("hdr_ai_photo"), color = textPrimary) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = AppSettings.labelOrBlank("common_back"),
                            tint = textPrimary)
                    }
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
            // This card is only a notice. The real gate is the hasKey term in the Analyze button's
            // enabled condition.
            if (!hasKey) {
                Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = cardDark)) {
                    Text(AppSettings.labelOrBlank("ai_photo_need_key"),
                        modifier = Modifier.padding(16.dp), color = textPrimary)
                }
            }
            Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = cardDark)) {
                Column(Modifier.padding(16.dp)) {
                    Button(
                        onClick = { picker.launch("image/*") },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = accent)
                    ) { Text(AppSettings.labelOrBlank("ai_photo_pick")) }
                    // Shows the Uri's last path segment as a short name. When the Uri has no path
                    // segment, the whole Uri string is shown instead.
                    imageUri?.let { u ->
                        Text(text = u.lastPathSegment ?: u.toString(),
                            modifier = Modifier.padding(top = 8.dp),
                            color = textMuted,
                            fontSize = 11.sp)
                    }
                }
            }
            OutlinedTextField(
                value = prompt, onValueChange = { prompt = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(AppSettings.labelOrBlank("ai_photo_prompt_label")) },
                placeholder = { Text(AppSettings.labelOrBlank("ai_photo_prompt_hint")) }
            )
            // The enabled condition already requires an image, but onClick copies imageUri into a
            // local. The coroutine then works on the Uri from click time, even if another pick
            // happens while it runs.
            Button(
                onClick = {
                    val u = imageUri ?: return@Button
                    busy = true; result = null
                    scope.launch {
                        // The prompt string is passed in as it is when the call starts, so later
                        // edits do not change this request.
                        val out = PhotoAdvisor.analyze(ctx, u, prompt)
                        // A null response leaves result null. No card appears and only the spinner
                        // goes away.
                        result = out?.text
                        // Clearing busy runs only after analyze returns, and it re-enables
                        // Analyze.
                        busy = false
                    }
                },
                enabled = imageUri != null && hasKey && !busy,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = accent)
            ) { Text(AppSettings.labelOrBlank("ai_photo_analyze")) }

            if (busy) CircularProgressIndicator()

            result?.let { r ->
                Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = cardDark)) {
                    Column(Modifier.padding(16.dp)) {
                        // Falls back to a fixed heading when the label lookup gives a blank
                        // string.
                        Text(AppSettings.labelOrBlank("ai_photo_result_title").ifBlank { "Analyse IA" },
                            color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        Text(r, modifier = Modifier.padding(top = 8.dp), color = textPrimary, fontSize = 14.sp)
                    }
                }
            }
        }
    }
}
