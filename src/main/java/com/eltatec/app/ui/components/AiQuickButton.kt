package com.eltatec.app.ui.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.ai.AiAssistant
import com.eltatec.app.data.ai.AiKeyStore
import com.eltatec.app.engine.GpsRenderState
import com.eltatec.app.ui.screens.aiDriveStatusPrompt
import com.eltatec.app.ui.screens.aiSportCoachPrompt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bouton « IA » rapide : un tap envoie à l'assistant un prompt contextuel
 * (coach sportif ou état de conduite) et lit la réponse à voix haute.
 */
@Composable
fun AiQuickButton(
    render: GpsRenderState,
    vehicle: AppSettings.VehicleType,
    modifier: Modifier = Modifier,
    size: Dp = 44.dp,
    isSportContext: Boolean = vehicle == AppSettings.VehicleType.BICYCLE
        || vehicle == AppSettings.VehicleType.PEDESTRIAN,
) {
    // Read before the early returns because the key check needs the context.
    val ctx = LocalContext.current
    // Feature désactivée : le bouton n'apparaît pas du tout.
    if (!AppSettings.aiAssistantEnabled) return
    // Pas de clé configurée : on cache le bouton.
    if (!AiKeyStore.hasAnyKey(ctx)) return
    // Fonction IA correspondant au contexte désactivée dans les réglages.
    if (if (isSportContext) !AppSettings.aiFeatureSportCoach else !AppSettings.aiFeatureDriveStatus) return

    // Jobs launched here are cancelled when the button leaves composition.
    val scope = rememberCoroutineScope()
    // Pendant l'envoi, le bouton est désactivé et affiche un indicateur de
    // progression à la place de l'icône.
    var pending by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(Color(0xCC1A1A1A))
            .clickable(enabled = !pending) {
                // Set before launching so the tap disables the button for the whole request.
                pending = true
                scope.launch {
                    fireContextualAi(ctx, render, isSportContext, vehicle)
                    // Courte pause avant de réactiver le bouton.
                    delay(350L)
                    pending = false
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        if (pending) {
            // Spinner is half the button size, e.g. 44dp gives 22dp.
            CircularProgressIndicator(
                modifier = Modifier.size(size * 0.5f),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            // Icon is 55% of the button, e.g. 44dp gives about 24dp.
            Icon(
                imageVector = Icons.Filled.SmartToy,
                contentDescription = AppSettings.labelOrBlank("ai_quick_btn_cd").ifBlank { "Assistant IA" },
                modifier = Modifier.size(size * 0.55f),
                tint = Color.White,
            )
        }
    }
}

/** Envoie le prompt contextuel (coach sportif ou état de conduite) à
 *  l'assistant et fait lire la réponse par le gestionnaire de sons. */
suspend fun fireContextualAi(
    context: Context,
    state: GpsRenderState,
    isSportContext: Boolean,
    vehicle: AppSettings.VehicleType = AppSettings.VehicleType.CAR,
) {
    val (feature, prompt) = if (isSportContext) {
        Pair("sport_coach", aiSportCoachPrompt(state, vehicle))
    } else {
        Pair("drive_status", aiDriveStatusPrompt(state))
    }
    // A blank prompt sends no request and speaks nothing.
    if (prompt.isBlank()) return
    // A null reply ends quietly with nothing spoken. The full country name is sent when known,
    // otherwise the country code.
    val reply = AiAssistant.ask(
        context = context,
        mode = feature,
        prompt = prompt,
        country = state.country ?: state.countryCode,
        // Une coordonnée à 0.0 est considérée comme inconnue.
        lat = state.latitude.takeIf { it != 0.0 },
        lon = state.longitude.takeIf { it != 0.0 },
    ) ?: return
    // If no sound manager instance exists, the reply is dropped without being read.
    AlertSoundManager.getInstance()?.speak(reply.text)
}
