package com.eltatec.app.ui.components

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.ai.AiRig
import com.eltatec.app.engine.GpsRenderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The dashboard's hourly joke: an hour of driving, the speed read as it changes, tells one joke.
 * The trigger's clock and its delays follow the looper's clock here: its package is instrumented
 * (System.currentTimeMillis) and its effects run on the main handler (a recomposer of their own).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.eltatec.app.ui.components"])
class HourlyJokesTriggerTest {
    private val rig = AiRig()
    private val scope = CoroutineScope(AndroidUiDispatcher.Main)

    @After
    fun tearDown() {
        scope.cancel()
        rig.close()
    }

    @Test
    fun anHourOfDrivingTellsOneJoke() {
        AppSettings.setHourlyJokesEnabled(true)
        AppSettings.setLanguage(AppSettings.Language.FR)
        rig.voice()
        val state = mutableStateOf(GpsRenderState(speedKmh = 0f))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val recomposer = Recomposer(Dispatchers.Main)
        scope.launch { recomposer.runRecomposeAndApplyChanges() }
        activity.setContentView(ComposeView(activity).apply {
            setParentCompositionContext(recomposer)
            setContent { HourlyJokesTrigger(state.value) }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // Parked when the loop started: it must count the speed that follows.
        state.value = GpsRenderState(speedKmh = 80f)
        repeat(59) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)) }
        assertEquals(0, rig.spoken().size)
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)) }
        assertEquals(1, rig.spoken().size)
    }
}
