package com.eltatec.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.carapp.CarRegistry
import com.eltatec.app.data.InstallSourceDetector
import com.eltatec.app.ui.theme.accent
import com.eltatec.app.ui.theme.errRed
import com.eltatec.app.ui.theme.textMuted

/**
 * What the phone knows of Android Auto, under the settings' Android Auto card: whether a car session
 * runs now, and whether the app came from the Play Store (otherwise Android Auto lists it only once
 * its unknown sources are allowed, the help dialog's steps).
 */
@Composable
fun AndroidAutoDiagnosticCard() {
    val context = LocalContext.current
    val active by CarRegistry.aaSessionActive.collectAsState()
    val fromStore = InstallSourceDetector.INSTANCE.isPlayStoreInstall(context)
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        Text(
            if (active) "✓ Session Android Auto active" else "• Aucune session Android Auto en cours",
            color = if (active) accent else textMuted, fontSize = 12.sp,
        )
        Text(
            if (fromStore) "✓ Installée depuis le Play Store" else "⚠ Installée hors Play Store : sources inconnues requises dans Android Auto",
            color = if (fromStore) accent else errRed, fontSize = 12.sp,
        )
    }
}

/** [AndroidAutoDiagnosticCard] as the decompiled settings holder calls it, with a stand-in composer. */
fun AndroidAutoDiagnosticCard(composer: unnamed.Composer, changed: Int) {
    val card: @Composable () -> Unit = { AndroidAutoDiagnosticCard() }
    @Suppress("UNCHECKED_CAST")
    (card as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(unnamed.ComposerImpl.real(composer), 0)
}
