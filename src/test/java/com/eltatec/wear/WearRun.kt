package com.eltatec.wear

import com.eltatec.app.launcher.Screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Not a test: the watch app's start. Boots [WearMainActivity] under Robolectric, prints what it shows and writes a
 * PNG of it. Its name matches none of surefire's default patterns, so `mvn test` leaves it out;
 * `mvn -q test -Prun-wear [-Dwear.png=FILE] [-Dwear.qualifiers=Q]` runs only it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WearRun {
    @Test
    fun run() {
        val png = File(System.getProperty("wear.png").orEmpty().ifBlank { "target/wear.png" })
        RuntimeEnvironment.setQualifiers(System.getProperty("wear.qualifiers").orEmpty().ifBlank { "w227dp-h227dp-round-xhdpi" })
        val activity = Robolectric.buildActivity(WearMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val bmp = Screen.capture(activity)
        Screen.writePng(bmp, png)
        println("wear: started ${WearMainActivity::class.java.name}")
        Screen.texts(activity).forEach { println("wear: text: $it") }
        println("wear: screenshot ${bmp.width}x${bmp.height}, ${Screen.distinctColours(bmp)} distinct colours -> ${png.absolutePath}")
    }
}
