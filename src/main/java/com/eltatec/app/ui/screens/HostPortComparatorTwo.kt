/*
 * Sorts endpoints by host:port text, so ports compare character by character rather than as
 * numbers.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.adb.NsdAdbDiscovery.Discovered

class HostPortComparatorTwo : Comparator<Discovered> {
    override fun compare(o1: Discovered, o2: Discovered): Int {
        val a = "${o1.host}:${o1.port}"
        val b = "${o2.host}:${o2.port}"
        return compareValues(a, b)
    }
}
