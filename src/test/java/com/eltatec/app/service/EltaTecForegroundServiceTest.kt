/*
 * Starts the foreground service under Robolectric, feeds the engine it registers in CarRegistry a
 * road context and a GPS speed, and checks that the single posted notification shows the speed and
 * limit in its title and the road in its text. Destroying the service must clear the registry
 * again.
 */
package com.eltatec.app.service

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.eltatec.app.carapp.CarRegistry
import com.eltatec.app.data.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EltaTecForegroundServiceTest {

    @Test
    fun notificationShowsSpeedAndLimit() {
        AppSettings.setUnitSystem(AppSettings.UnitSystem.METRIC)
        // create() runs before startCommand(). After both, the service's engine is expected in
        // CarRegistry.manager, which the next line requires to be non-null.
        val service = Robolectric.buildService(EltaTecForegroundService::class.java).create().startCommand(0, 1)
        val engine = CarRegistry.manager!!
        engine.updateRoadContext(
            80, null, null, null, null, "FR", "D951", "Reims", "France", false, null, 0f, false,
            null, null, emptyList(), emptyList(), emptyList(), null,
        )
        engine.updateGpsSpeed(92f)
        // Idling the main looper lets the posted speed and road updates reach the notification
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val nm = RuntimeEnvironment.getApplication()
            .getSystemService(NotificationManager::class.java)
        val n = shadowOf(nm).allNotifications.single()
        assertEquals("92 km/h  •  80 km/h", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("D951", n.extras.getString(Notification.EXTRA_TEXT))
        service.destroy()
        assertEquals(null, CarRegistry.manager)
    }
}
