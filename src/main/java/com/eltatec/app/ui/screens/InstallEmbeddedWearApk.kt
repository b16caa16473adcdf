/*
 * Installs the embedded Wear APK at a discovered endpoint's host and port, mirroring byte progress
 * into Compose states.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableLongState
import com.eltatec.app.data.adb.NsdAdbDiscovery.Discovered
import com.eltatec.app.data.adb.WearAdbInstaller

/**
 * Returns whatever the installer returns; both states are written on every progress callback, with
 * the sent count first.
 */
internal suspend fun installEmbeddedWearApkResult(
    context: Context,
    endpoint: Discovered,
    progressBytes: MutableLongState,
    totalBytes: MutableLongState,
) = WearAdbInstaller.installEmbeddedWearApk(
    context = context,
    host = endpoint.host,
    port = endpoint.port,
    onProgress = { sent, total ->
        progressBytes.longValue = sent
        totalBytes.longValue = total
    },
)
