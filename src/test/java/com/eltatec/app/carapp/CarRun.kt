package com.eltatec.app.carapp

import android.content.Intent
import android.net.Uri
import androidx.car.app.CarContext
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.launcher.CarHost
import com.eltatec.app.launcher.PhoneHost
import com.eltatec.app.launcher.Screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * Not a test: the car app's start. Brings up the phone as the phone start does ([PhoneHost]: the stand-ins, each
 * with its data, `phone.<name>=FILE`, the road map `phone.osm`; MainActivity and its service), since the service wants
 * the phone app launched first; then creates [EltaTecCarAppService]'s session through the car host ([CarHost]), with
 * the navigation intent `car.intent` (a URI, as a head unit hands it) if given, and
 * runs the step list `car.steps`: fixes and waits as on the phone, `tap:TEXT`, `back` and `show` on the car's screen,
 * `phone:STEP` on the phone's; with `car.pick`, it opens the report list and picks that category. It prints each step,
 * what the car shows and toasts, the car's texts at the end, the stored reports, and what the stand-ins received.
 * Its name matches none of surefire's default patterns, so `mvn test` leaves it out;
 * `mvn -q test -Prun-car [-Dcar.steps=...] [-Dphone.osm=FILE] [-Dcar.pick=TEXT] [-Dcar.community=false] [-Dcar.intent=URI]`
 * runs only it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CarRun {
    private fun prop(name: String) = PhoneHost.prop(name)

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        RuntimeEnvironment.setQualifiers(PhoneHost.SCREEN)
        val host = PhoneHost()
        AppSettings.communityEnabled = prop("car.community") != "false"
        val phone = host.launch()

        // The navigation intent a head unit hands the new session (`car.intent=URI`), else none.
        val car = CarHost.start(prop("car.intent")?.let { Intent(CarContext.ACTION_NAVIGATE, Uri.parse(it)) } ?: Intent())
        println("car: session ${EltaTecSession::class.java.name}, screen ${CarHost.top(car).javaClass.simpleName}")
        // The session asks the running service to start again: the phone host hands that request to it as the clock moves.
        ShadowChoreographer.setPaused(true)
        Screen.advance(500L)

        var toasts = 0
        val show = { tag: String -> CarHost.texts(CarHost.template(car)).forEach { println("car: $tag: $it") } }
        val onCar = { act: () -> Unit ->
            val screen = CarHost.top(car)
            act()
            Screen.advance(1_500L)
            CarHost.toasts(car).drop(toasts).forEach { println("car: toast: $it") }
            toasts = CarHost.toasts(car).size
            if (CarHost.top(car) !== screen) println("car: screen ${CarHost.top(car).javaClass.simpleName}")
        }
        val report = AppSettings.labelOrBlank("comm_pick_subitem").ifBlank { "Que signaler ?" }
        val steps = listOfNotNull(prop("car.steps"), prop("car.pick")?.let { "tap:$report;show;tap:$it" }).joinToString(";")
        val failed = runCatching {
            Screen.run(phone, steps, mapOf(
                "tap" to { text: String -> onCar { CarHost.click(CarHost.template(car), text) } },
                "back" to { _: String -> onCar { CarHost.screens(car).pop() } },
                "show" to { _: String -> show("shows") },
                "phone" to { step: String -> Screen.run(phone, step, mapOf("show" to { _: String ->
                    Screen.texts(phone).forEach { println("phone: shows: $it") } })) { println("phone: step: $it") } },
            )) { println("car: step: $it") }
        }.onFailure { println("car: step failed: $it") }

        show("text")
        CommunityRepository.get(app).activeReportsFlow.value.forEach { println("car: stored report ${it.type} at (${it.lat}, ${it.lon})") }
        host.report()
        CarHost.stop(car)
        host.stop()
        failed.getOrThrow()
    }
}
