/*
 * Orders endpoints by their host:port text, so port 37000 sorts before 5555 on the same host.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.adb.NsdAdbDiscovery.Discovered

class HostPortComparatorOne : Comparator<Discovered> {
    override fun compare(o1: Discovered, o2: Discovered): Int {
        val a = "${o1.host}:${o1.port}"
        val b = "${o2.host}:${o2.port}"
        return compareValues(a, b)
    }
}
