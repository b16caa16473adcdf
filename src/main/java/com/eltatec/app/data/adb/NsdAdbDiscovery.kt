package com.eltatec.app.data.adb

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Finds the watches that offer ADB over Wi-Fi on the local network: Android's [NsdManager] browses the
 * DNS-SD services that adbd announces, and each one resolved to an address is emitted as a [Discovered].
 */
object NsdAdbDiscovery {
    /** One ADB endpoint; [kind] is the DNS-SD service type it was announced under. */
    data class Discovered(val kind: String, val host: String, val port: Int)

    /** Wireless debugging's connect service and the classic adb-over-TCP one. */
    private val SERVICE_TYPES = listOf("_adb-tls-connect._tcp", "_adb._tcp")

    /** Browses until the collector stops; a network without NSD emits nothing. */
    fun discover(context: Context): Flow<Discovered> = callbackFlow {
        val nsd = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        val listeners = SERVICE_TYPES.map { type ->
            object : NsdManager.DiscoveryListener {
                override fun onServiceFound(info: NsdServiceInfo) {
                    nsd.resolveService(info, object : NsdManager.ResolveListener {
                        override fun onServiceResolved(resolved: NsdServiceInfo) {
                            val host = resolved.host?.hostAddress ?: return
                            trySend(Discovered(type, host, resolved.port))
                        }
                        override fun onResolveFailed(info: NsdServiceInfo, errorCode: Int) = Unit
                    })
                }
                override fun onServiceLost(info: NsdServiceInfo) = Unit
                override fun onDiscoveryStarted(serviceType: String) = Unit
                override fun onDiscoveryStopped(serviceType: String) = Unit
                override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) = Unit
                override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) = Unit
            }.also { runCatching { nsd.discoverServices(type, NsdManager.PROTOCOL_DNS_SD, it) } }
        }
        awaitClose { listeners.forEach { runCatching { nsd.stopServiceDiscovery(it) } } }
    }
}
