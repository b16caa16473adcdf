/*
 * Keeps a caller-owned map of discovered endpoints current as discovery events arrive.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.adb.NsdAdbDiscovery.Discovered
import kotlinx.coroutines.flow.FlowCollector

internal class DiscoveredCollector(
    private val discovered: MutableMap<String, Discovered>,
) : FlowCollector<Discovered> {
    override suspend fun emit(value: Discovered) {
        val key = "${value.kind}|${value.host}:${value.port}"
        // A negative port drops the entries for every port of this kind and host.
        if (value.port < 0) {
            discovered.keys.removeAll { it.startsWith("${value.kind}|${value.host}:") }
        } else {
            discovered[key] = value
        }
    }

}
