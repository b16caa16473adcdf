/*
 * Follows the device's active media sessions, publishes a snapshot of the most relevant one as a
 * StateFlow, and forwards play, pause and skip commands to it. attach registers with the system
 * session manager, using the notification-listener component as the credential. Each change in the
 * session list picks a controller, swaps the per-controller callback and rebuilds the snapshot.
 * The manager, the active controller and its callback are volatile fields of this singleton, and
 * detach clears all of them. Commands do nothing while no controller is active.
 */
package com.eltatec.app.data.media

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.provider.Settings
import android.util.Log
import com.eltatec.app.service.MediaNotificationListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 正常流程 :
 *   1. 用户在系统设置 → 通知侦听器 授权 → MediaPlaybackController.attach(context)
 *   2. 监听 MediaSessionManager.onActiveSessionsChanged
 *   3. 选当前状态为 PLAYING 的 active session ( 没有则取第一个 )
 *   4. 订阅 MediaController.Callback ( metadata / playbackState 变化 → 刷新 State )
 *   5. UI 观察 StateFlow 显示卡片; 点击按钮调用 MediaController.TransportControls
 *
 * 注意 : 用户授予 notification-access 权限后, 需再次调用 attach(...) 才会注册 listener。
 */
object MediaPlaybackController {

    /**
     * Immutable snapshot handed to the UI; every field's default matches the Disabled value.
     */
    data class State(
        val isAvailable: Boolean = false, val packageName: String? = null, val title: String? = null,
        val artist: String? = null, val album: String? = null, val artwork: Bitmap? = null,
        val isPlaying: Boolean = false, val canControl: Boolean = false
    ) {
        companion object {
            /**
             * Shared value published whenever there is no session, no permission, or after detach.
             */
            val Disabled = State(isAvailable = false)
        }
    }

    private const val TAG = "MediaPlaybackCtrl"

    /**
     * Starts as Disabled so collectors get a value before attach is ever called.
     */
    private val _state = MutableStateFlow(State.Disabled)
    val state : StateFlow<State> = _state.asStateFlow()

    // ── MediaSessionManager + listener ───────
    @Volatile private var manager: MediaSessionManager? = null
    @Volatile private var listenerCn : ComponentName? = null
    @Volatile private var attachedContext : Context? = null

    @Volatile private var activeController : MediaController? = null
    @Volatile private var controllerCallback : MediaController.Callback? = null

    /**
     * 探測當前 notification access 是否 開啟。
     * 僅是一次性快照，不會持續監聽
     */

    fun isNotificationAccessGranted(context: Context) : Boolean {
        // The setting holds colon-separated flattened component names of enabled listeners; a
        // missing setting means none, so access is reported as not granted.
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners") ?: return false
        val mine = ComponentName(context.applicationContext, MediaNotificationListener::class.java).flattenToString()
        // An entry is accepted if it starts with either the long or the short flattened form of
        // the listener component.
        return flat.split(':').any { entry -> entry.startsWith(mine) || entry.startsWith(ComponentName(context.applicationContext, MediaNotificationListener::class.java).flattenToShortString()) }
    }

    /**
     * 啟動媒體觀察。
     * 若 permission 未授予，state 保持 Disabled 並 return false；呼叫者（Activity/Fragment）應引導用戶前往 settings
     */
    fun attach(context: Context) : Boolean {
        // A non-null manager means already attached, so the call returns true without re-checking
        // permission. After a refused attach the manager stays null, so calling again once access
        // is granted proceeds.
        if (manager != null ) return true
        if (!isNotificationAccessGranted(context)) {
            _state.value = State.Disabled
            return false
        }

        // If the service is unavailable or of an unexpected type, this returns false and leaves
        // the fields and state untouched.
        val ms = kotlin.runCatching { context.applicationContext.getSystemService(Context.MEDIA_SESSION_SERVICE) as? MediaSessionManager }.getOrNull() ?: return false
        val cn = ComponentName(context.applicationContext, MediaNotificationListener::class.java)

        attachedContext = context.applicationContext
        manager = ms
        listenerCn = cn

        // The fields are set before registering so that detach on the failure path can undo them.
        // The initial getActiveSessions call fills the state at once instead of waiting for the
        // first change.
        kotlin.runCatching {
            ms.addOnActiveSessionsChangedListener(sessionsListener, cn)
            val sessions = ms.getActiveSessions(cn)
            onActiveSessionsChanged(sessions)
            Log.i(TAG, "attached to MediaSessionManager")
        }.onFailure { e ->
            Log.w(TAG, "attach failed : " + e.message, e)
            // Resets the fields and the state to Disabled; the return exits attach itself, because
            // onFailure is inline.
            detach()
            return false
        }

        return true
    }

    fun detach() {
        // Wrapped because the removal can throw; a null manager simply skips it.
        runCatching { manager?.removeOnActiveSessionsChangedListener(sessionsListener) }
        val ctrl = activeController
        // The old callback is unregistered before the fields are cleared, so the released
        // controller cannot push another snapshot.
        if (ctrl != null && controllerCallback != null) {
            runCatching { ctrl.unregisterCallback(controllerCallback!!) }
        }
        activeController = null
        controllerCallback = null
        manager = null
        listenerCn = null
        attachedContext = null
        _state.value = State.Disabled
    }

    // ── Controller 指令

    fun togglePlayPause() {
        // Without a controller or a playback state no command is sent.
        val c = activeController ?: return
        val ps = c.playbackState ?: return
        runCatching {
            // Only an exact STATE_PLAYING pauses; buffering, paused or stopped sessions get play.
            if (ps.state == PlaybackState.STATE_PLAYING) c.transportControls.pause()
            else c.transportControls.play()
        }
    }

    fun skipNext() {
        // The null-safe chain makes this a no-op when detached.
        runCatching { activeController?.transportControls?.skipToNext() }
    }

    fun skipPrevious() {
        runCatching { activeController?.transportControls?.skipToPrevious() }
    }

    /**
     * Returns an empty string for a blank package name. If the lookup fails, for example because
     * the package is not installed, it returns the raw package name instead.
     */
    fun sourceLabel(context: Context, pkg: String?) : String {
        if (pkg.isNullOrBlank()) return ""
        return kotlin.runCatching {
            val pm = context.packageManager
            val ai = pm.getApplicationInfo(pkg, 0)
            pm.getApplicationLabel(ai).toString()
        }.getOrElse { pkg }
    }

    // ── observations

    private val sessionsListener = MediaSessionManager.OnActiveSessionsChangedListener { controllers ->
        dispatchSessionsChanged(controllers)
    }

    /**
     * A null list from the system is treated as empty, which publishes Disabled.
     */
    private fun dispatchSessionsChanged(controllers : List<MediaController>?) {
        onActiveSessionsChanged(controllers ?: emptyList())
    }
    /**
     * 從 active sessions 中選一個最相關的 controller 並刷新 snapshot
     */
    private fun onActiveSessionsChanged(controllers: List<MediaController>) {
        Log.i(TAG, "onActiveSessionsChanged: count=" + controllers.size + " pkgs=" + controllers.map { it.packageName })
        if (controllers.isEmpty()) {
            switchToController(null)
            return
        }

        // Takes the first playing session in list order: for [A paused, B playing] it picks B, and
        // for [A paused, B paused] it picks A.
        val picked = controllers.firstOrNull { it.playbackState?.state == PlaybackState.STATE_PLAYING }?: controllers.first()
        switchToController(picked)
    }

    private fun switchToController(target: MediaController?) {
        val current = activeController
        // The same token, or null for both, keeps the existing callback and only refreshes; two
        // nulls end in Disabled.
        if (current?.sessionToken == target?.sessionToken) {
            refreshSnapshot(target)
            return
        }

        // 銷毀舊 callback
        if (current != null && controllerCallback != null) {
            // Unregisters the old callback so a replaced controller's updates cannot overwrite the
            // new snapshot.
            kotlin.runCatching { current.unregisterCallback(controllerCallback!!) }
        }
        controllerCallback = null
        activeController = target

        if (target == null) {
            _state.value = State.Disabled
            return
        }
        // Each callback captures its own target, so every refresh reads from the controller it was
        // registered on.
        controllerCallback = object : MediaController.Callback() {
            override fun onMetadataChanged(metadata: MediaMetadata?) { refreshSnapshot(target) }
            override fun onPlaybackStateChanged(state: PlaybackState?) { refreshSnapshot(target) }
            override fun onAudioInfoChanged(info: MediaController.PlaybackInfo) { refreshSnapshot(target) }
        }.also {
            // A failed registration is swallowed: the snapshot below is still taken once but is
            // not updated afterwards.
            runCatching { target.registerCallback(it) }
        }
        refreshSnapshot(target)
    }

    private fun refreshSnapshot(target: MediaController?) {
        if (target == null) {
            _state.value = State.Disabled
            return
        }
        val md = target.metadata
        val ps = target.playbackState

        // Falls back to the display title when there is no title, and to the album artist when
        // there is no artist.
        val title = md?.getString(MediaMetadata.METADATA_KEY_TITLE) ?: md?.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE)
        val artist = md?.getString(MediaMetadata.METADATA_KEY_ARTIST) ?: md?.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST)
        val album = md?.getString(MediaMetadata.METADATA_KEY_ALBUM)

        // Prefers album art, then general art; either may be null.
        val art: Bitmap? = (md?.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
            ?: md?.getBitmap(MediaMetadata.METADATA_KEY_ART))

        // Buffering or skipping sessions count as not playing here. For canControl, actions
        // limited to skip-to-next mask to 0, so controls are shown as unavailable.
        val isPlaying = ps?.state == PlaybackState.STATE_PLAYING
        // A null playback state counts as no actions, so canControl is false.
        val canControl = ((ps?.actions ?: 0L) and (PlaybackState.ACTION_PLAY_PAUSE or PlaybackState.ACTION_PLAY or PlaybackState.ACTION_PAUSE)) != 0L
        // Available when the state is one of these active states, or when any title or artist
        // exists. A stopped session with a title is available; a null state without metadata is
        // not, because null is never in the list.
        val isAvailable = ps?.state in listOf(PlaybackState.STATE_PLAYING, PlaybackState.STATE_PAUSED,
            PlaybackState.STATE_BUFFERING, PlaybackState.STATE_FAST_FORWARDING,
            PlaybackState.STATE_REWINDING, PlaybackState.STATE_CONNECTING, PlaybackState.STATE_SKIPPING_TO_NEXT,
            PlaybackState.STATE_SKIPPING_TO_PREVIOUS, PlaybackState.STATE_SKIPPING_TO_QUEUE_ITEM) || title != null || artist != null

        Log.i(TAG, "refreshSnapshot: pkg=" + target.packageName + " title=" + (title ?: "\u2014") + " artist=" + (artist ?: "\u2014") + " state=" + ps?.state + " isAvailable=" + isAvailable)

        // State is a data class, so the StateFlow skips the emission when every field equals the
        // previous snapshot.
        _state.value = State(
            isAvailable = isAvailable,
            packageName = target.packageName,
            title = title,
            artist = artist,
            album = album,
            artwork = art,
            isPlaying = isPlaying,
            canControl = canControl
        )
    }
}
