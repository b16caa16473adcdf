package com.eltatec.app.launcher

import android.content.Intent
import androidx.car.app.OnDoneCallback
import androidx.car.app.Screen
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestAppManager
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import com.eltatec.app.carapp.EltaTecCarAppService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The car host for the car start and the tests: app-testing's fake host driving the car app's session. */
object CarHost {
    /**
     * Creates [EltaTecCarAppService]'s session on a TestCarContext, resumes it and returns its car context.
     * SessionController creates the session and its root screen; the screens follow the car context's lifecycle
     * (the host connection, which SessionController leaves alone), so that one is resumed as a host does.
     */
    fun start(intent: Intent = Intent()): TestCarContext {
        val service = Robolectric.buildService(EltaTecCarAppService::class.java).create().get()
        val car = TestCarContext.createCarContext(RuntimeEnvironment.getApplication())
        SessionController(service.onCreateSession(), car, intent).moveToState(Lifecycle.State.CREATED)
        car.lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
        ShadowLooper.idleMainLooper()
        return car
    }

    /** Closes the connection: the session stops and its screens are destroyed. */
    fun stop(car: TestCarContext) {
        car.lifecycleOwner.registry.currentState = Lifecycle.State.DESTROYED
        ShadowLooper.idleMainLooper()
    }

    fun screens(car: TestCarContext): TestScreenManager = car.getCarService(TestScreenManager::class.java)

    fun top(car: TestCarContext): Screen = screens(car).top

    /** The template the host received last (screens send one when they are pushed or invalidated). */
    fun template(car: TestCarContext): Template = car.getCarService(TestAppManager::class.java).templatesReturned.last().second

    fun toasts(car: TestCarContext): List<String> = car.getCarService(TestAppManager::class.java).toastsShown.map { it.toString() }

    private fun rows(t: Template): List<Row> = when (t) {
        is PaneTemplate -> t.pane.rows
        is ListTemplate -> t.singleList!!.items.filterIsInstance<Row>()
        else -> emptyList()
    }

    /** Header title, row titles and texts, action titles. */
    fun texts(t: Template): List<String> {
        val header = (t as? PaneTemplate)?.header ?: (t as? ListTemplate)?.header
        val actions = (t as? PaneTemplate)?.pane?.actions.orEmpty()
        return (listOfNotNull(header?.title) + rows(t).flatMap { listOfNotNull(it.title) + it.texts } +
            actions.mapNotNull { it.title }).map { it.toString() }
    }

    /** Clicks the first action or row whose title contains [text], as the host does, then idles the main looper. */
    fun click(t: Template, text: String) {
        val actions = (t as? PaneTemplate)?.pane?.actions.orEmpty().map { it.title to it.onClickDelegate }
        val hit = (actions + rows(t).map { it.title to it.onClickDelegate })
            .firstOrNull { (title, _) -> title?.toString()?.contains(text) == true }
            ?: error("no \"$text\" in ${texts(t)}")
        checkNotNull(hit.second) { "\"$text\" is not clickable" }.sendClick(object : OnDoneCallback {})
        ShadowLooper.idleMainLooper()
    }

    /** Idles the main looper until [done] holds (work that hops to a background dispatcher and back), at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }
}
