package com.eltatec.app.carapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.eltatec.app.data.AppSettings
import com.eltatec.app.engine.RoadAlertState
import java.util.concurrent.ConcurrentHashMap

/**
 * Road-sign bitmaps for the notification's large icon and the car screens: the speed-limit disc,
 * the red warning triangle of each alert kind and the blue toll-road panel. Each sign is drawn
 * once and reused.
 */
object RoadSignFactory {

    private const val SIZE = 128
    private val cache = ConcurrentHashMap<String, Bitmap>()

    /** White disc with a red ring and the limit, in the unit of the settings. */
    fun speedLimitSign(limitKmh: Int): Bitmap {
        val text = AppSettings.formatSpeed(limitKmh.toFloat())
        return cache.getOrPut("limit:$text") {
            draw { c, p ->
                p.color = Color.RED
                c.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, p)
                p.color = Color.WHITE
                c.drawCircle(SIZE / 2f, SIZE / 2f, SIZE * 0.38f, p)
                label(c, p, text, Color.BLACK, SIZE * 0.46f, SIZE / 2f)
            }
        }
    }

    /** Red-bordered white triangle with the symbol of [kind]. */
    fun alertSign(kind: RoadAlertState.Kind): Bitmap = cache.getOrPut("alert:$kind") {
        draw { c, p ->
            c.drawPath(triangle(0f), p.apply { color = Color.RED })
            c.drawPath(triangle(SIZE * 0.14f), p.apply { color = Color.WHITE })
            label(c, p, symbol(kind), Color.BLACK, SIZE * 0.32f, SIZE * 0.62f)
        }
    }

    /** Blue panel marking a toll road. */
    fun tollRoad(): Bitmap = cache.getOrPut("toll") {
        draw { c, p ->
            p.color = Color.rgb(0, 82, 155)
            c.drawRoundRect(0f, 0f, SIZE.toFloat(), SIZE.toFloat(), SIZE * 0.12f, SIZE * 0.12f, p)
            label(c, p, "€", Color.WHITE, SIZE * 0.6f, SIZE / 2f)
        }
    }

    private fun symbol(kind: RoadAlertState.Kind): String = when (kind) {
        RoadAlertState.Kind.SCHOOL -> "ÉC"
        RoadAlertState.Kind.HAZARD -> "!"
        RoadAlertState.Kind.SPEED_DROP -> "↓"
        RoadAlertState.Kind.OVERSPEED -> "!!"
        RoadAlertState.Kind.SPEED_CAMERA -> "◉"
        RoadAlertState.Kind.TRAFFIC_SIGNAL -> "●"
        RoadAlertState.Kind.LEVEL_CROSSING -> "✕"
        RoadAlertState.Kind.STOP_SIGN -> "STOP"
        RoadAlertState.Kind.DANGEROUS_CURVE -> "↪"
        RoadAlertState.Kind.ICE_RISK -> "❄"
        RoadAlertState.Kind.HEIGHT_LIMIT -> "↕"
        RoadAlertState.Kind.WEIGHT_LIMIT -> "t"
        RoadAlertState.Kind.REST_ALERT -> "☕"
        RoadAlertState.Kind.TOLL_PROXIMITY -> "€"
    }

    /** Triangle pointing up, inset by [inset] pixels. */
    private fun triangle(inset: Float) = Path().apply {
        moveTo(SIZE / 2f, inset * 1.4f)
        lineTo(SIZE - inset, SIZE - inset * 0.7f)
        lineTo(inset, SIZE - inset * 0.7f)
        close()
    }

    private fun label(c: Canvas, p: Paint, text: String, color: Int, size: Float, centerY: Float) {
        p.color = color
        p.textSize = if (text.length > 2) size * 0.7f else size
        p.textAlign = Paint.Align.CENTER
        p.isFakeBoldText = true
        c.drawText(text, SIZE / 2f, centerY - (p.descent() + p.ascent()) / 2f, p)
    }

    private fun draw(block: (Canvas, Paint) -> Unit): Bitmap =
        Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888).also {
            block(Canvas(it), Paint(Paint.ANTI_ALIAS_FLAG))
        }
}
