package com.eltatec.app

import com.eltatec.app.data.NavSimulator
import com.eltatec.app.launcher.PhoneHost
import com.eltatec.app.launcher.Screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/**
 * Not a test: the phone app's start. Brings up the phone ([PhoneHost]: every stand-in of stubs/ a phone job calls,
 * each with its data, `phone.<name>=FILE`, the app pointed at each; [MainActivity] under Robolectric on a phone
 * screen, location granted, online, and the foreground service it starts); then runs
 * its steps in order: the fixes of `phone.fixes` ("lat,lon,kmh;..."), the test route `phone.navsim` through the
 * navigation simulator, the taps of `phone.tap` ("A;B"), then the step list `phone.steps` ([Screen.run], plus
 * `navsim:ID` and `show`, which prints the texts on screen then). It prints each step and what the app speaks as it
 * goes, then the texts on screen, the notification and what each stand-in received, and writes a PNG. Its name matches none of surefire's default patterns, so `mvn test`
 * leaves it out; `mvn -q test -Prun-phone [-Dphone.steps=...] ...` (README, "Start") runs only it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneRun {
    private fun prop(name: String) = PhoneHost.prop(name)

    @Test
    fun run() {
        RuntimeEnvironment.setQualifiers(prop("phone.qualifiers") ?: PhoneHost.SCREEN)
        val host = PhoneHost()
        val activity = host.launch()
        // From here frames come as the clock moves, not at each request: an open menu or an endless animation asks
        // for them without end.
        ShadowChoreographer.setPaused(true)
        Screen.advance(500L)

        val steps = prop("phone.fixes")?.split(';').orEmpty().filter { it.isNotBlank() }.map { "fix:$it" } +
            listOfNotNull(prop("phone.navsim")?.let { "navsim:$it" }) +
            prop("phone.tap")?.split(';').orEmpty().map { "tap:$it" } + listOfNotNull(prop("phone.steps"))
        // The watch's adbd takes a free port: `{adbd.port}` in a step stands for it. A step that fails still leaves
        // what came before it printed.
        val failed = runCatching { Screen.run(activity, steps.joinToString(";").replace("{adbd.port}", host.adbd.port.toString()), mapOf("navsim" to { id: String ->
            activity.startNavSimulator(id)
            // The simulator runs its route to the end (at most ten minutes).
            var left = 600
            do Screen.advance(1_000L) while (NavSimulator.running.value && --left > 0)
        }, "show" to { _: String -> Screen.texts(activity).forEach { println("phone: shows: $it") } })) { println("phone: step: $it") } }
            .onFailure { println("phone: step failed: $it") }
        Screen.settle(activity)

        val png = File(prop("phone.png") ?: "target/phone.png")
        val bmp = Screen.capture(activity)
        Screen.writePng(bmp, png)
        Screen.texts(activity).forEach { println("phone: text: $it") }
        host.report()
        println("phone: screenshot ${bmp.width}x${bmp.height}, ${Screen.distinctColours(bmp)} distinct colours -> ${png.absolutePath}")
        host.stop()
        failed.getOrThrow()
    }
}
