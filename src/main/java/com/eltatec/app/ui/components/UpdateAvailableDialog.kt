package com.eltatec.app.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.eltatec.app.data.UpdateInfo
import unnamed.bridgeComposer

/**
 * A newer build is on offer ([UpdateInfo]): its version and size, "download" (the build's link, in
 * the browser) and "later". The fixed title and button texts are the lambdas of
 * `ComposableSingletons$UpdateAvailableDialogKt`; every composable lambda of this file captures
 * something, so the Compose compiler makes no class of that name.
 */
@Composable
fun UpdateAvailableDialog(info: UpdateInfo, onDismiss: () -> Unit) {
    val fixed = `ComposableSingletons$UpdateAvailableDialogKt`.INSTANCE
    val context = LocalContext.current
    val size = if (info.sizeBytes > 0) " — %.1f MB".format(info.sizeBytes / 1_048_576.0) else ""
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { fixed.`getLambda$1878391113$app`().invoke(bridgeComposer(), 0) },
        text = { Text(info.version + size) },
        confirmButton = {
            TextButton(onClick = { onDismiss(); download(context, info) }) {
                fixed.`getLambda$_1202675795$app`().invoke(this, bridgeComposer(), 0)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { fixed.`getLambda$1847869060$app`().invoke(this, bridgeComposer(), 0) } },
    )
}

private fun download(context: Context, info: UpdateInfo) {
    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}
