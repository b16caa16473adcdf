package com.eltatec.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltatec.app.engine.GpsRenderState
import com.eltatec.app.ui.theme.errRed
import com.eltatec.app.ui.theme.textPrimary
import java.util.Locale
import unnamed.bridgeComposer

/**
 * The dashboard's SOS button (AppSettings.sosButtonEnabled). Its icon and label, like the dialog's
 * title and close button, are the lambdas of `ComposableSingletons$SosDialogKt`; every composable
 * lambda of this file captures something, so the Compose compiler makes no class of that name.
 */
@Composable
fun SosButton(modifier: Modifier, onClick: () -> Unit) {
    val fixed = `ComposableSingletons$SosDialogKt`.INSTANCE
    Box(modifier.background(errRed, RoundedCornerShape(24.dp)).clickable(onClick = onClick)) {
        fixed.`getLambda$1324815$app`().invoke(bridgeComposer(), 0)
    }
}

/** The assistance request: where the driver is (coordinates, road, place), to tell the emergency services. */
@Composable
fun SosDialog(state: GpsRenderState, onDismiss: () -> Unit) {
    val fixed = `ComposableSingletons$SosDialogKt`.INSTANCE
    val where = listOfNotNull(
        "%.5f, %.5f".format(Locale.US, state.latitude, state.longitude),
        state.roadName,
        listOfNotNull(state.locality, state.country).joinToString(", ").ifBlank { null },
    ).joinToString("\n")
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { fixed.`getLambda$1389850948$app`().invoke(bridgeComposer(), 0) },
        text = { Text(where, color = textPrimary) },
        confirmButton = { TextButton(onClick = onDismiss) { fixed.`getLambda$_1192305923$app`().invoke(this, bridgeComposer(), 0) } },
    )
}
