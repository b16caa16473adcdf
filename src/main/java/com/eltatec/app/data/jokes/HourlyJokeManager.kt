package com.eltatec.app.data.jokes

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Connectivity-aware, driving-time-deferred joke scheduler.
 *
 * 1. [recordTick] receives the current speed (km/h) and the time delta (ms)
 *    since the last tick. Only deltas accumulated while the user is actually
 *    **driving** count toward the 1-hour fire threshold. "Driving" = speed ≥
 *    [MIN_DRIVING_SPEED_KMH] (5 km/h). Parked or stopped time does NOT count.
 * 2. Once ≥ 1 hour of *driving* time has accumulated, [tryFireNow]:
 *    - if online → fires a joke immediately, resets the driving-time
 *      accumulator and persists `lastFireMs = now`;
 *    - if offline → sets `pendingOnReconnect = true`, arms a one-shot
 *      [ConnectivityManager.NetworkCallback] and does NOT reset the
 *      accumulator. The callback fires the joke as soon as the network
 *      comes back.
 * 3. Exactly one joke can be queued.
 * 4. While `pendingOnReconnect` is true: if the `hourlyJokesEnabled` setting
 *    is off, the pending joke is dropped and the callback released.
 *
 * Persistence: [AppSettings.hourlyJokesLastFireMs] stores epoch ms of the
 * last actually-fired joke. `pendingOnReconnect` is runtime-only and is
 * NOT persisted.
 *
 * [JokesCatalog.pick] receives the last fired index so the same joke does
 * not fire twice in a row.
 */
object HourlyJokeManager {

    private const val TAG = "HourlyJokes"

    /** Active speed threshold (km/h). Below = parked/stopping → timer freezes. */
    private const val MIN_DRIVING_SPEED_KMH = 5.0f

    /** One hour in milliseconds. */
    private const val FIRE_INTERVAL_MS = 60L * 60L * 1000L

    /**
     * Speaking lasts only inside fireOne. State goes back to Idle once the joke is handed over or
     * dropped.
     */
    enum class State {
        /** No joke playing and none waiting for the network. */
        Idle,
        /** Not speaking, but blocked by offline detection — we wait. */
        WaitingForNetwork,
        /** Currently speaking a joke. */
        Speaking
    }

    private val _state = MutableStateFlow(State.Idle)
    val state: StateFlow<State> = _state.asStateFlow()

    /** Whether a joke is currently queued for firing on reconnect. */
    @Volatile
    internal var pendingOnReconnect = false

    /** Last catalog index fired — threaded to [JokesCatalog.pick] for double-fire dedup. */
    @Volatile
    private var lastJokeIndex: Int = -1

    /** Accumulated DRIVING time (ms) since the last fire. Volatile for
     *  cross-thread visibility between the ticker and the NetworkCallback. */
    @Volatile
    private var drivingMsAccumulated: Long = 0L

    /** Reference to the armed connectivity callback — retained to unregister later. */
    @Volatile
    private var armedNetworkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Adds [deltaMs] to the driving-time accumulator when the feature is
     * enabled and [speedKmh] ≥ [MIN_DRIVING_SPEED_KMH].
     * [deltaMs] is clamped to 120_000 so a long gap between ticks does not
     * count as driving time.
     */
    fun recordTick(speedKmh: Float, deltaMs: Long) {
        if (!AppSettings.hourlyJokesEnabled) return
        // Ticks below 5 km/h add nothing, so stopped time freezes the one-hour count without
        // resetting it.
        if (speedKmh < MIN_DRIVING_SPEED_KMH) return      // Parked/stopping — freeze
        // Zero or negative deltas, such as from a clock stepping back, are ignored.
        if (deltaMs <= 0L) return
        // Clamp — a huge delta (e.g. after process freeze) should not cause an
        // instant trigger with zero real driving time.
        val clamped = deltaMs.coerceAtMost(2L * 60L * 1000L)
        // Each tick adds at most 120_000 ms, so at least 30 qualifying ticks are needed to reach
        // 3_600_000 ms.
        synchronized(this) { drivingMsAccumulated += clamped }
        Log.v(TAG, "recordTick: speed=${speedKmh}km/h delta=${clamped}ms accumulated=${drivingMsAccumulated / 60_000}min (target=60min)")
    }

    /**
     * Check whether a joke should fire now.
     * Returns true if a joke was actually fired in this call.
     */
    @Synchronized
    fun tryFireNow(context: Context): Boolean {
        if (!AppSettings.hourlyJokesEnabled) {
            // Feature is off — if a joke was pending, drop it and release
            // the network callback.
            if (pendingOnReconnect) {
                Log.d(TAG, "tryFireNow: feature disabled — clearing queued joke")
                clearPending(context)
            }
            _state.value = State.Idle
            return false
        }
        val now = System.currentTimeMillis()

        // Fire only when the accumulated DRIVING time crosses the 1-hour boundary.
        if (drivingMsAccumulated >= FIRE_INTERVAL_MS || pendingOnReconnect) {
            if (!isOnline(context)) {
                // Logs only on the first deferral, so repeated offline checks stay quiet.
                if (!pendingOnReconnect) {
                    Log.i(TAG, "tryFireNow: driving threshold reached but offline — deferring (accumulated=${drivingMsAccumulated / 60_000}min)")
                }
                pendingOnReconnect = true
                // Repeated offline checks register at most one callback, because
                // armNetworkCallback returns early while one is armed.
                armNetworkCallback(context)
                _state.value = State.WaitingForNetwork
                return false
            }
            return fireOne(context, now)
        }

        _state.value = State.Idle
        return false
    }

    /** Arm a one-shot ConnectivityManager callback so reconnect → fire. */
    private fun armNetworkCallback(context: Context) {
        if (armedNetworkCallback != null) return  // already armed
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return
        // VALIDATED is required as well as INTERNET, the same test as isOnline, so a network
        // without confirmed internet does not fire the joke.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Log.i(TAG, "NetworkCallback.onAvailable — firing deferred joke")
                // Both flags are checked again because they may have changed between arming and
                // this callback.
                synchronized(HourlyJokeManager) {
                    if (pendingOnReconnect && AppSettings.hourlyJokesEnabled) {
                        fireOne(context.applicationContext, System.currentTimeMillis())
                    }
                }
                // Release the callback — one-shot.
                releaseNetworkCallback(context.applicationContext)
            }
        }
        try {
            cm.registerNetworkCallback(request, cb)
            // The callback is stored only after registration succeeds. A denied registration
            // leaves nothing to unregister, and the next offline check tries again.
            armedNetworkCallback = cb
            Log.d(TAG, "armNetworkCallback: armed")
        } catch (se: SecurityException) {
            Log.w(TAG, "armNetworkCallback: registerNetworkCallback denied: ${se.message}")
        }
    }

    private fun clearPending(context: Context) {
        pendingOnReconnect = false
        releaseNetworkCallback(context)
    }

    /** Fires one joke RIGHT NOW and updates persistence + state. Returns true on success. */
    private fun fireOne(context: Context, nowMs: Long): Boolean {
        // The previous index is passed so the same joke is not picked twice in a row. It is -1
        // before any joke has fired.
        val joke = JokesCatalog.pick(lastJokeIndex)
        lastJokeIndex = joke.index
        // Persistence and the accumulator reset happen before the AlertSoundManager check. A joke
        // dropped for lack of a manager still counts as fired, and the next one needs another full
        // hour of driving.
        AppSettings.hourlyJokesLastFireMs = nowMs
        drivingMsAccumulated = 0L  // reset — start a fresh 1-hour driving cycle
        pendingOnReconnect = false
        // When called from onAvailable, this already releases the callback, so the release that
        // follows there finds null and returns.
        releaseNetworkCallback(context)
        _state.value = State.Speaking
        Log.i(TAG, "fireOne: speaking joke #${joke.index} (${joke.language.name}) — len=${joke.text.length}")
        val manager = AlertSoundManager.getInstance()
        if (manager == null) {
            Log.w(TAG, "fireOne: AlertSoundManager not bound — joke dropped")
            _state.value = State.Idle
            return false
        }
        // Cue the listener first, then speak the joke.
        manager.playJokeIntro()
        manager.speak(joke.text)
        // Return to Idle right after handing the joke over.
        _state.value = State.Idle
        return true
    }

    private fun isOnline(context: Context): Boolean {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // No active network, or no capabilities for it, counts as offline.
        val net = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(net) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    internal fun releaseNetworkCallback(context: Context) {
        val cb = armedNetworkCallback ?: return
        // The slot is cleared before unregistering, so a failed unregister still leaves room to
        // arm a new callback.
        armedNetworkCallback = null
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return
        // Unregister failures are logged, not thrown.
        runCatching { cm.unregisterNetworkCallback(cb) }
            .onFailure { Log.w(TAG, "releaseNetworkCallback: ${it.message}") }
    }

    /** Force-release the pending network callback. */
    fun release(context: Context) {
        // This releases only the callback. pendingOnReconnect stays set, so the next online
        // tryFireNow still fires the queued joke.
        releaseNetworkCallback(context)
    }
}
