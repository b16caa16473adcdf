package com.eltatec.app.carapp

import android.graphics.Bitmap
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Header
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.eltatec.app.data.AppSettings
import com.eltatec.app.engine.EltaTecManager
import com.eltatec.app.engine.EngineHolder
import com.eltatec.app.engine.GpsRenderState
import com.eltatec.app.engine.RoadAlertState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Root screen of the car app, created by [EltaTecSession.onCreateScreen].
 *
 * A pane shows what the engine's render state holds, one row each, with the road sign of
 * [RoadSignFactory] beside it: the speed and its limit, the road alert, then the toll ahead or the
 * toll road with its cost. Its action opens [ReportCategoryCarScreen].
 *
 * The screen holds the shared engine through [EngineHolder] from create to destroy, and asks the
 * host for a new template whenever the shown rows change while it is started.
 */
class MainCarScreen(carContext: CarContext) : Screen(carContext) {

    /** One row of the pane: its title, its detail line and the sign beside it. */
    private data class Line(val title: String, val text: String?, val sign: Bitmap?)

    private var engine: EltaTecManager? = null

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                val e = EngineHolder.acquire(carContext)
                engine = e
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        e.renderState.map { lines(it) }.distinctUntilChanged().collect { invalidate() }
                    }
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                engine = null
                EngineHolder.release()
            }
        })
    }

    /** The rows for [s]: speed and limit always, the alert and the toll when there are some. */
    private fun lines(s: GpsRenderState): List<Line> {
        val unit = AppSettings.speedUnit()
        val limit = s.speedLimitKmh
        val out = mutableListOf(
            Line(
                "${AppSettings.formatSpeed(s.speedKmh)} $unit",
                limit?.let {
                    "${AppSettings.formatSpeed(it.toFloat())} $unit" +
                        if (s.rainLimit) " — ${AppSettings.label("rain_speed_limit")}" else ""
                },
                limit?.let { RoadSignFactory.speedLimitSign(it) },
            ),
        )
        s.roadAlert?.let { a ->
            out += Line("⚠ ${a.label}", a.distanceM.takeIf { it > 0 }?.let { "$it m" },
                RoadSignFactory.alertSign(a.kind))
        }
        // As in the notification: the toll ahead wins over the toll road being driven.
        when {
            s.tollAheadDistanceM != null -> out += Line(
                listOfNotNull(AppSettings.label("toll_road"), s.tollAheadName).joinToString(" "),
                s.tollAheadDistanceM.let { if (it >= 1000) "%.1f km".format(it / 1000f) else "$it m" },
                RoadSignFactory.alertSign(RoadAlertState.Kind.TOLL_PROXIMITY),
            )
            s.isTollRoad -> out += Line(
                s.tollOperator ?: AppSettings.label("toll_road"),
                s.tollEstimatedCost?.let { "%.2f €".format(it) },
                RoadSignFactory.tollRoad(),
            )
        }
        return out
    }

    override fun onGetTemplate(): Template {
        val pane = Pane.Builder()
        lines(engine?.renderState?.value ?: GpsRenderState()).forEach { line ->
            pane.addRow(
                Row.Builder().setTitle(line.title).apply {
                    line.text?.let { addText(it) }
                    line.sign?.let { setImage(CarIcon.Builder(IconCompat.createWithBitmap(it)).build()) }
                }.build(),
            )
        }
        pane.addAction(
            Action.Builder()
                .setTitle(AppSettings.labelOrBlank("comm_pick_subitem").ifBlank { "Que signaler ?" })
                .setOnClickListener { screenManager.push(ReportCategoryCarScreen(carContext)) }
                .build(),
        )
        return PaneTemplate.Builder(pane.build())
            .setHeader(
                Header.Builder()
                    .setTitle(carContext.applicationInfo.loadLabel(carContext.packageManager).toString())
                    .setStartHeaderAction(Action.APP_ICON)
                    .build(),
            )
            .build()
    }
}
