package com.eltatec.app.launcher

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.MediaMetadata
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Binder
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.eltatec.app.service.MediaNotificationListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy

/**
 * The phone's system side as the starts play it: the accesses the user gave in the system settings, the packages
 * installed beside the app, its sensors ([prepare]); what the user answers in the system's own screens ([answer]);
 * another app's media ([play]), the charger ([unplug]), the ambient light ([light]); and what the system shows for
 * the app: the windows it puts over other apps ([overlays]), the activities it starts ([started]).
 */
class Device {
    private val app = RuntimeEnvironment.getApplication()
    private val lightSensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT)

    /**
     * Before the app starts: location granted unless [askLocation] (then the app asks); the accesses in [access]
     * (`notifications`: notification access, whose listener the system then binds; `dnd`: Do Not Disturb access;
     * `overlay`: display over other apps); the packages [installed] beside the app; a light sensor.
     */
    fun prepare(askLocation: Boolean, access: List<String>, installed: List<String>) {
        if (!askLocation) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if ("notifications" in access) {
            Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
                ComponentName(app, MediaNotificationListener::class.java).flattenToString())
            Robolectric.buildService(MediaNotificationListener::class.java).create().get().onListenerConnected()
        }
        if ("dnd" in access) shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        if ("overlay" in access) ShadowSettings.setCanDrawOverlays(true)
        installed.forEach { pkg ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        }
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(lightSensor)
    }

    private var answered: ShadowActivity.PermissionsRequest? = null

    /**
     * The user answers the system screen the app opened last: the overlay permission's (granted or not, then back to
     * the app), else the permission request (each permission asked granted or refused).
     */
    fun answer(activity: Activity, yes: Boolean) {
        val screen = shadowOf(activity).peekNextStartedActivityForResult()
        val asked = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }
        if (screen?.intent?.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION) {
            shadowOf(activity).nextStartedActivityForResult
            ShadowSettings.setCanDrawOverlays(yes)
            shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, Intent())
        } else {
            checkNotNull(asked) { "the app asks the system nothing" }
            answered = asked
            val perms = asked.requestedPermissions
            if (yes) shadowOf(app).grantPermissions(*perms) else shadowOf(app).denyPermissions(*perms)
            // The system's answer, as the permission dialog's result reaches the activity.
            val results = IntArray(perms.size) { if (yes) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
            ReflectionHelpers.callInstanceMethod<Unit>(activity, "dispatchRequestPermissionsResult", ClassParameter.from(Int::class.java, asked.requestCode),
                ClassParameter.from(Intent::class.java, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perms)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)))
        }
        Screen.settle(activity)
    }

    /**
     * Another app plays [title]: its media session, playing, the only active one; each call the app makes to it goes
     * to [calls] (by default its transport controls are printed: `phone: media: pause`).
     */
    fun play(title: String, calls: (String) -> Unit = { if (it in setOf("play", "pause", "next", "previous")) println("phone: media: $it") }) {
        val binder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISessionController::class.java)) { _, m, _ ->
            calls(m.name)
            when (m.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                IBinder::class.java -> Binder()
                else -> null
            }
        } as ISessionController
        val player = MediaController(app, MediaSession.Token(android.os.Process.myUid(), binder))
        shadowOf(player).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0L, 1f)
            .setActions(PlaybackState.ACTION_PLAY_PAUSE or PlaybackState.ACTION_SKIP_TO_NEXT or PlaybackState.ACTION_SKIP_TO_PREVIOUS).build())
        shadowOf(player).setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title).build())
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).apply { clearControllers(); addController(player) }
    }

    /** The charger is unplugged: the system's broadcast. */
    fun unplug() = app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))

    /** The light sensor reads [lux]: the reading goes to its listeners (printed: how many there are). */
    fun light(lux: Float) {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        println("phone: light: $lux lux to ${sensors.listeners.count { sensors.hasListener(it, lightSensor) }} listener(s)")
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(lightSensor).setValues(floatArrayOf(lux))
            .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), lightSensor)
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the windows the app shows over other apps (the floating HUD). */
    fun overlays(): List<String> {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        return ReflectionHelpers.getField<List<View>>(global, "mViews").toList()
            .filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }
            .flatMap { texts(it) }
    }

    private var seen = 0

    /** An intent in one line: action, type, data, title, subject, text, and a chooser's intent after "→". */
    private fun line(i: Intent): String = (listOfNotNull(i.action, i.type, i.dataString) +
        listOf(Intent.EXTRA_TITLE, Intent.EXTRA_SUBJECT, Intent.EXTRA_TEXT).mapNotNull { i.getCharSequenceExtra(it)?.let { t -> "\"$t\"" } } +
        listOfNotNull(i.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { "→ " + line(it) }))
        .joinToString(" ").replace(Regex("\\s+"), " ")

    /** The activities the app started since the last call (another app's, the system's), one line each. */
    fun started(): List<String> {
        val all = ReflectionHelpers.getField<List<Intent>>(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "startedActivities")
        return all.drop(seen).also { seen = all.size }.map(::line)
    }
}
