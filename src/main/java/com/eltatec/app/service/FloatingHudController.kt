/*
 * Keeps a draggable speed overlay above other apps in step with the floating-HUD setting and the
 * overlay permission. reconcile decides: show adds a TextView in an application-overlay window at
 * the position saved for the current orientation, then collects the shared engine's render state
 * to refresh the speed text and colour. release cancels that collection and removes the view, so a
 * later reconcile can show it again. view and collectJob are the state that show, release and
 * reconcile share.
 */
package com.eltatec.app.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView
import com.eltatec.app.carapp.CarRegistry
import com.eltatec.app.data.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The floating HUD: a small overlay above other apps with the live speed (red above the limit).
 * It is shown while the floating-HUD setting is on and the overlay permission is granted; it can
 * be dragged, and its place is kept per orientation in the settings.
 */
class FloatingHudController(private val context: Context) {

    private val windowManager = context.getSystemService(WindowManager::class.java)
    /**
     * Collection runs on the main thread, where the TextView may be touched; immediate dispatch
     * skips a re-post when the caller is already there.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    /**
     * Non-null only after addView succeeded; reconcile relies on this so that it never adds a
     * second overlay.
     */
    private var view: TextView? = null
    private var collectJob: Job? = null

    /** Shows or removes the overlay so that it matches the setting and the permission. */
    fun reconcile() {
        val wanted = AppSettings.floatingHudEnabled && Settings.canDrawOverlays(context)
        // When the overlay is wanted and already shown, nothing happens; release is harmless when
        // nothing is shown.
        if (wanted && view == null) show() else if (!wanted) release()
    }

    /** Removes the overlay. */
    fun release() {
        collectJob?.cancel(); collectJob = null
        // Any exception from removeView is swallowed, so view is still cleared and a later show
        // can start fresh.
        view?.let { runCatching { windowManager?.removeView(it) } }
        view = null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun show() {
        val wm = windowManager ?: return
        // Read once per show, so a drag saves to this orientation's slots even if the screen
        // rotates while the overlay stays up.
        val landscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Not focusable, so keys and focus stay with the app underneath while the overlay still
        // receives touches.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            // With TOP or START gravity, x and y are offsets from the top-left corner; with no
            // saved value they default to 24 and 160.
            x = (if (landscape) AppSettings.floatingHudXLandscape else AppSettings.floatingHudX) ?: 24
            y = (if (landscape) AppSettings.floatingHudYLandscape else AppSettings.floatingHudY) ?: 160
        }
        val hud = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            setTextColor(Color.WHITE)
            setPadding(28, 12, 28, 12)
            background = GradientDrawable().apply { setColor(0xCC1A1A1A.toInt()); cornerRadius = 24f }
            text = "— ${AppSettings.speedUnit()}"
        }
        // On a press, these hold the window's position and the finger's raw screen point. A move
        // sets the window to the start position plus the finger's offset: pressed at rawX 500 with
        // x 24, moved to 560, x becomes 84.
        var startX = 0; var startY = 0; var downX = 0f; var downY = 0f
        hud.setOnTouchListener { v, e ->
            when (e.action) {
                MotionEvent.ACTION_DOWN -> { startX = params.x; startY = params.y; downX = e.rawX; downY = e.rawY }
                MotionEvent.ACTION_MOVE -> {
                    params.x = startX + (e.rawX - downX).toInt()
                    params.y = startY + (e.rawY - downY).toInt()
                    runCatching { wm.updateViewLayout(v, params) }
                }
                // The position is saved only when the finger lifts, not on every move.
                MotionEvent.ACTION_UP -> if (landscape) {
                    AppSettings.setFloatingHudXLandscape(params.x); AppSettings.setFloatingHudYLandscape(params.y)
                } else {
                    AppSettings.setFloatingHudX(params.x); AppSettings.setFloatingHudY(params.y)
                }
            }
            // Every event is consumed; without claiming the press, the later move events would not
            // arrive.
            true
        }
        // If adding fails, view stays null and a later reconcile tries again.
        if (runCatching { wm.addView(hud, params) }.isFailure) return
        view = hud
        // Without a published engine, the overlay keeps its dash, and reconcile will not retry
        // because view is already set.
        val manager = CarRegistry.manager ?: return
        collectJob = scope.launch {
            manager.renderState.collect { s ->
                hud.text = "${AppSettings.formatSpeed(s.speedKmh)} ${AppSettings.speedUnit()}"
                // Red only when a limit is known and the speed is strictly above it: 51 against 50
                // is red, 50 stays white.
                val over = s.speedLimitKmh?.let { s.speedKmh > it } == true
                hud.setTextColor(if (over) Color.rgb(255, 82, 82) else Color.WHITE)
            }
        }
    }
}
