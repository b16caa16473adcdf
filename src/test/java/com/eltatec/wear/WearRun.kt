package com.eltatec.wear

import android.Manifest
import android.app.ActivityOptions
import com.eltatec.app.launcher.PhoneHost
import com.eltatec.app.launcher.Screen
import com.google.android.gms.wearable.Wearable
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDisplayManager
import java.io.File

/**
 * Not a test: the watch app's start. With `wear.phone=true` it first brings up the phone as the phone start does
 * ([PhoneHost]: the stand-ins, MainActivity and its service, on a phone screen) and connects it to the watch as a
 * node of the Data Layer stand-in. Then it boots [WearMainActivity] (location granted) and runs the step list
 * `wear.steps` on the watch as the phone start runs its own ([Screen.run]), plus `show`, `phone:STEP` (a step on the
 * phone's screen), `disconnect` / `connect` (the phone's node leaves or comes back) and `ride:KMH[,N]` (a fix at each
 * of the next N waypoints, all by default, of the loop the watch guides, a second apart). It prints each step, then
 * the watch's texts, the Data Layer's items, the activities started (the package installer) and what the phone's
 * stand-ins received, and writes a PNG. Its name matches none of surefire's default patterns, so `mvn test` leaves
 * it out; `mvn -q test -Prun-wear [-Dwear.steps=...] [-Dwear.phone=true] [-Dwear.png=FILE] [-Dwear.qualifiers=Q]`
 * runs only it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WearRun {
    private fun prop(name: String) = PhoneHost.prop(name)

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val host = if (prop("wear.phone") == "true") {
            RuntimeEnvironment.setQualifiers(PhoneHost.SCREEN)
            PhoneHost()
        } else null
        val phone = host?.launch()
        val node = Wearable.Peer("phone")
        if (phone != null) Wearable.connectedNodes += node.also { println("wear: connected node ${it.id}") }

        val png = File(prop("wear.png") ?: "target/wear.png")
        // With the phone, the watch is a display of its own, so that each window keeps its size; it is made on the
        // watch's screen and keeps its density and shape, the app's screen then goes back to the phone's.
        val screen = prop("wear.qualifiers") ?: "w227dp-h227dp-round-xhdpi"
        val display = phone?.let { ActivityOptions.makeBasic().setLaunchDisplayId(ShadowDisplayManager.addDisplay(screen)).toBundle() }
        RuntimeEnvironment.setQualifiers(screen)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(WearMainActivity::class.java, null, display).setup()
        if (phone != null) RuntimeEnvironment.setQualifiers(PhoneHost.SCREEN)
        val watch = controller.get()
        println("wear: started ${WearMainActivity::class.java.name}")
        ShadowChoreographer.setPaused(true)
        Screen.advance(500L)

        // The loop being ridden and how many of its waypoints were reached.
        var ridden: LoopRoute? = null
        var rode = 0
        val failed = runCatching {
            Screen.run(watch, prop("wear.steps").orEmpty(), mapOf(
                "show" to { _: String -> Screen.texts(watch).forEach { println("wear: shows: $it") } },
                "phone" to { step: String -> Screen.run(checkNotNull(phone) { "no phone: -Dwear.phone=true" }, step,
                    mapOf("show" to { _: String -> Screen.texts(phone).forEach { println("phone: shows: $it") } })) { println("phone: step: $it") } },
                "disconnect" to { _: String -> Wearable.connectedNodes -= node },
                "connect" to { _: String -> Wearable.connectedNodes += node },
                "ride" to { arg: String ->
                    val loop = checkNotNull(WearLoopRepository.active.value) { "no loop is being guided" }
                    if (loop !== ridden) { ridden = loop; rode = 0 }
                    val kmh = arg.substringBefore(',').toDouble()
                    repeat(minOf(arg.substringAfter(',', "").toIntOrNull() ?: loop.waypointCount, loop.waypointCount - rode)) {
                        Screen.fix(watch, loop.waypointLats[rode], loop.waypointLons[rode], kmh)
                        rode++
                    }
                    Screen.settle(watch)
                },
            )) { println("wear: step: $it") }
        }.onFailure { println("wear: step failed: $it") }
        Screen.settle(watch)

        val bmp = Screen.capture(watch)
        Screen.writePng(bmp, png)
        Screen.texts(watch).forEach { println("wear: text: $it") }
        Wearable.dataItems.keys.sorted().forEach { println("wear: data item: $it") }
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { println("wear: started activity: ${it.action} ${it.type} ${it.data}") }
        host?.report()
        println("wear: screenshot ${bmp.width}x${bmp.height}, ${Screen.distinctColours(bmp)} distinct colours -> ${png.absolutePath}")
        controller.pause().stop().destroy()
        host?.stop()
        failed.getOrThrow()
    }
}
