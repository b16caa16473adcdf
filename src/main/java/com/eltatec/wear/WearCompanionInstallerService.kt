package com.eltatec.wear

import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * Receives the Wear companion APK sent from the phone over the
 * Wearable DataItem API and hands it to Android's package installer.
 *
 * Pipeline:
 *   1. A DataItem on /install_companion carries the APK bytes as a
 *      Wearable Asset under key "apk".
 *   2. We resolve the asset through the DataClient and copy the bytes
 *      into `cacheDir/companion/`.
 *   3. We expose the file via FileProvider.getUriForFile(...) and fire an
 *      ACTION_VIEW intent with `application/vnd.android.package-archive`.
 *
 * Each push overwrites the staged file with the latest bytes.
 */
class WearCompanionInstallerService : WearableListenerService() {

    override fun onDataChanged(buffer: DataEventBuffer) {
        for (event in buffer) {
            if (event.type != DataEvent.TYPE_CHANGED) continue
            val item = event.dataItem
            if (item.uri.path != PATH) continue
            runCatching { handleInstallCompanion(item) }
                .onFailure { Log.w(TAG, "install pipeline failed: ${it.message}", it) }
        }
    }

    private fun handleInstallCompanion(item: DataItem) {
        val dataMap = DataMapItem.fromDataItem(item).dataMap
        val asset: Asset? = dataMap.getAsset(ASSET_KEY)
        if (asset == null) {
            Log.w(TAG, "DataItem on $PATH had no '$ASSET_KEY' asset — skipping.")
            return
        }

        // Resolve the Asset to a readable stream, waiting up to 30 seconds.
        val fdResponse = runCatching {
            Tasks.await(Wearable.getDataClient(this).getFdForAsset(asset), 30, TimeUnit.SECONDS)
        }.onFailure { Log.w(TAG, "getFdForAsset failed: ${it.message}") }
            .getOrNull() ?: return

        // Stage the APK to cacheDir/companion/ so FileProvider can serve it
        // to the system installer. We overwrite each push so a re-delivered
        // DataItem refreshes the staged file.
        val target = stageApk(fdResponse.inputStream) ?: return
        Log.i(TAG, "staged companion APK (${target.length()} bytes) at ${target.absolutePath}")

        val uri = FileProvider.getUriForFile(
            this,
            "${packageName}.companionapk",
            target
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        runCatching { startActivity(intent) }
            .onFailure { Log.w(TAG, "PackageInstaller intent refused: ${it.message}") }
    }

    private fun stageApk(input: InputStream): File? {
        val dir = File(cacheDir, "companion").apply { mkdirs() }
        val out = File(dir, STAGE_FILENAME)
        return runCatching {
            input.use { src ->
                out.outputStream().use { dst ->
                    src.copyTo(dst, bufferSize = 64 * 1024)
                }
            }
            out
        }.onFailure { Log.w(TAG, "stageApk write failed: ${it.message}") }.getOrNull()
    }

    companion object {
        private const val TAG = "WearCompanionInstaller"
        private const val PATH = "/install_companion"
        private const val ASSET_KEY = "apk"
        private const val STAGE_FILENAME = "wear_app.apk"
    }
}
