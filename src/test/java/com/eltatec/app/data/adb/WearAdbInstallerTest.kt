/*
 * Checks that WearAdbInstaller reads the watch APK from the phone app's assets and streams it to
 * WatchAdbd, which plays the watch's adbd. The test builds an APK-shaped zip in memory, nests it
 * as assets/wear_app.apk inside an outer zip and loads that file into a fresh AssetManager. A
 * ContextWrapper hands that manager to the installer.
 */
package com.eltatec.app.data.adb

import android.content.ContextWrapper
import android.content.res.AssetManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.WatchAdbd
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The watch app's install over ADB on Wi-Fi, to the watch's adbd stand-in. */
@RunWith(RobolectricTestRunner::class)
class WearAdbInstallerTest {
    /**
     * Builds an in-memory zip with a single entry; use closes the ZipOutputStream, so the zip is
     * complete before its bytes are taken.
     */
    private fun zip(name: String, bytes: ByteArray): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry(name)); it.write(bytes); it.closeEntry() }
    }.toByteArray()

    @Test
    fun theEmbeddedApkIsStreamedToTheWatchsPackageManager() {
        val app = RuntimeEnvironment.getApplication()
        // The phone app's assets as a build that embeds the watch APK would hold them.
        val apk = zip("classes.dex", ByteArray(300_000) { (it * 31 % 251).toByte() })
        val bundle = File(app.cacheDir, "with_wear_app.apk").apply { writeBytes(zip("assets/wear_app.apk", apk)) }
        // The no-argument constructor and addAssetPath are not public API, so they are reached by
        // reflection; the new manager sees only the outer zip.
        val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, bundle.path)
        val context = object : ContextWrapper(app) { override fun getAssets() = assets }

        WatchAdbd().use { watch ->
            var progress = 0L
            // The callback's first argument is the bytes sent so far, so its last value must equal
            // the APK size, 300,000.
            val result = runBlocking { WearAdbInstaller.installEmbeddedWearApk(context, "127.0.0.1", watch.port) { sent, _ -> progress = sent } }
            assertTrue(result.message, result.ok)
            // single() also checks that exactly one install reached the watch.
            assertArrayEquals(apk, watch.installed.single())
            assertEquals(apk.size.toLong(), progress)
        }
        // Without the embedded APK nothing is sent.
        assertEquals(WearAdbInstaller.Result(false, "wear_app.apk missing"),
            runBlocking { WearAdbInstaller.installEmbeddedWearApk(app, "127.0.0.1", 1) { _, _ -> } })
    }
}
