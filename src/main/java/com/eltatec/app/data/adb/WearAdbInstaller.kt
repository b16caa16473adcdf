package com.eltatec.app.data.adb

import android.content.Context
import dadb.AdbKeyPair
import dadb.Dadb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import okio.ForwardingSource
import okio.source
import java.io.File

/**
 * Installs the watch app's APK (embedded among the phone app's assets) on a watch over ADB on Wi-Fi: the
 * phone connects to the watch's adbd as a host with its own key (the watch asks once to trust it) and
 * streams the APK to the package manager.
 */
object WearAdbInstaller {
    /** The watch app's APK among the phone app's assets, as WearableConnection sends it over Bluetooth. */
    private const val EMBEDDED_APK = "wear_app.apk"

    /** What the install gave: [ok] when the watch's package manager answered "Success". */
    data class Result(val ok: Boolean, val message: String)

    suspend fun installEmbeddedWearApk(
        context: Context,
        host: String,
        port: Int,
        onProgress: (sent: Long, total: Long) -> Unit,
    ): Result = withContext(Dispatchers.IO) {
        val apk = runCatching { context.assets.open(EMBEDDED_APK).use { it.readBytes() } }.getOrNull()
            ?: return@withContext Result(false, "$EMBEDDED_APK missing")
        val total = apk.size.toLong()
        runCatching {
            Dadb.create(host, port, keyPair(context)).use { dadb ->
                var sent = 0L
                val counting = object : ForwardingSource(apk.inputStream().source()) {
                    override fun read(sink: Buffer, byteCount: Long): Long = super.read(sink, byteCount).also {
                        if (it > 0) { sent += it; onProgress(sent, total) }
                    }
                }
                dadb.install(counting, total)
            }
            Result(true, "Success")
        }.getOrElse { Result(false, it.message ?: it.javaClass.simpleName) }
    }

    /** The phone's ADB key, made once in the app's files. */
    private fun keyPair(context: Context): AdbKeyPair {
        val private = File(context.filesDir, "adbkey")
        val public = File(context.filesDir, "adbkey.pub")
        if (!private.exists() || !public.exists()) AdbKeyPair.generate(private, public)
        return AdbKeyPair.read(private, public)
    }
}
