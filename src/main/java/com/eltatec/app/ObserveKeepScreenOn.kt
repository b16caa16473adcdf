package com.eltatec.app

import android.view.WindowManager
import com.eltatec.app.data.AppSettings
import kotlinx.coroutines.flow.combine

/** Keeps the screen on when enabled, or when the sport option is on for bicycles and pedestrians. */
internal suspend fun MainActivity.observeKeepScreenOn() {
    // combine emits only after all three flows have emitted once, then recomputes on any change.
    // keepOn alone is enough; sportOn counts only for bicycles and pedestrians.
    combine(
        AppSettings.keepScreenOnFlow,
        AppSettings.sportKeepScreenOnFlow,
        AppSettings.vehicleTypeFlow
    ) { keepOn, sportOn, type ->
        (sportOn && (type == AppSettings.VehicleType.BICYCLE || type == AppSettings.VehicleType.PEDESTRIAN)) || keepOn
    }.collect { on ->
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
