package com.eltatec.app

import android.app.Activity
import android.content.Intent
import android.media.session.MediaSession
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.speech.SpeechRecognizer
import android.view.KeyEvent
import com.eltatec.app.data.NavSimulator
import com.eltatec.app.launcher.PhoneHost
import com.eltatec.app.launcher.Screen
import com.eltatec.app.launcher.StepClock
import com.eltatec.app.service.EltaTecForegroundService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * Not a test: the phone app's start. Brings up the phone ([PhoneHost]: every stand-in of stubs/ a phone job calls,
 * each with its data, `phone.<name>=FILE`, the app pointed at each; [MainActivity] under Robolectric on a phone
 * screen, location granted unless `phone.location=ask`, online, and the foreground service it starts); then runs
 * its steps in order: the fixes of `phone.fixes` ("lat,lon,kmh;..."), the test route `phone.navsim` through the
 * navigation simulator, the taps of `phone.tap` ("A;B"), then the step list `phone.steps` ([Screen.run], plus
 * `navsim:ID`, `show`, which prints the texts on screen then, `say:TEXT`, `photo:FILE`, `restart` ([PhoneHost.restart]),
 * and the system's side ([com.eltatec.app.launcher.Device]): `allow` / `deny` (the system screen the app opened),
 * `media:TITLE` (another app plays it), `unplug` (the charger), `light:LUX`). The app reads one clock, the step clock
 * ([Screen.advance], [Screen.jump]), from the real date on. It prints each step, what the app speaks and the
 * activities it starts as it goes, then the texts on screen, the notification, the overlay's texts and what each
 * stand-in received, and writes a PNG. Its name matches none of surefire's default patterns, so `mvn test`
 * leaves it out; `mvn -q test -Prun-phone [-Dphone.steps=...] ...` (README, "Start") runs only it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PhoneHost.Places::class, PhoneHost.Recreate::class], instrumentedPackages = ["com.eltatec.app.audio", "com.eltatec.app.carapp",
    "com.eltatec.app.data", "com.eltatec.app.engine", "com.eltatec.app.service", "com.eltatec.app.ui", "com.eltatec.app.viewmodel",
    "com.eltatec.app.widget"])
class PhoneRun {
    private fun prop(name: String) = PhoneHost.prop(name)

    private var heard: SpeechRecognizer? = null

    /**
     * The driver says [text]: to the recognizer that listens (the hands-free chat's), else after a press of the
     * steering wheel's voice button (the service's media session, on with Settings › Sound's voice command).
     */
    private fun say(activity: Activity, service: EltaTecForegroundService?, text: String) {
        fun listening() = ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.takeIf { it !== heard && !shadowOf(it).isDestroyed }
        var waited = 0
        while (listening() == null && waited < 3_000) { Screen.advance(100L); waited += 100 }
        if (listening() == null) {
            val wheel = ReflectionHelpers.getField<Lazy<Any>>(checkNotNull(service), "voiceWheel\$delegate").value
            val session = checkNotNull(ReflectionHelpers.getField<MediaSession?>(wheel, "session")) { "the steering-wheel voice command is off" }
            val callback = ReflectionHelpers.getField<MediaSession.Callback>(ReflectionHelpers.getField<Any>(session, "mCallback"), "mCallback")
            callback.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)))
            Screen.settle { listening() != null }
        }
        heard = listening()
        shadowOf(heard).triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) })
        Screen.settle(activity)
    }

    @Test
    fun run() {
        RuntimeEnvironment.setQualifiers(prop("phone.qualifiers") ?: PhoneHost.SCREEN)
        // One clock for the app: the step clock starts at the real date, the app's wall clock (its packages are
        // instrumented: System.currentTimeMillis) and its coroutines' delays follow it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        StepClock.install()
        val host = PhoneHost()
        var activity = host.launch()
        // From here frames come as the clock moves, not at each request: an open menu or an endless animation asks
        // for them without end.
        ShadowChoreographer.setPaused(true)
        Screen.advance(500L)

        val steps = prop("phone.fixes")?.split(';').orEmpty().filter { it.isNotBlank() }.map { "fix:$it" } +
            listOfNotNull(prop("phone.navsim")?.let { "navsim:$it" }) +
            prop("phone.tap")?.split(';').orEmpty().map { "tap:$it" } + listOfNotNull(prop("phone.steps"))
        // The watch's adbd takes a free port: `{adbd.port}` in a step stands for it. A step that fails still leaves
        // what came before it printed.
        // The activity the steps act on: the latest, after a restart.
        fun now() = Screen.current(activity) as MainActivity
        val failed = runCatching { Screen.run(activity, steps.joinToString(";").replace("{adbd.port}", host.adbd.port.toString()), mapOf("navsim" to { id: String ->
            now().startNavSimulator(id)
            // The simulator runs its route to the end (at most ten minutes).
            var left = 600
            do Screen.advance(1_000L) while (NavSimulator.running.value && --left > 0)
        }, "show" to { _: String -> Screen.texts(now()).forEach { println("phone: shows: $it") } },
            "say" to { text: String -> say(now(), host.service?.get(), text) },
            "photo" to { file: String ->
                val picked = File(file.ifEmpty { javaClass.getResource("/phone/sign.jpg")!!.path })
                shadowOf(now()).receiveResult(shadowOf(now()).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
                Screen.settle(now())
            },
            "restart" to { _: String -> host.restart(); Screen.settle(now()) },
            "allow" to { _: String -> host.device.answer(now(), true) }, "deny" to { _: String -> host.device.answer(now(), false) },
            "media" to { title: String -> host.device.play(title); Screen.settle(now()) },
            "unplug" to { _: String -> host.device.unplug(); Screen.settle(now()) },
            "light" to { lux: String -> host.device.light(lux.toFloat()); Screen.settle(now()) })) { println("phone: step: $it") } }
            .onFailure { println("phone: step failed: $it") }
        activity = now()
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
