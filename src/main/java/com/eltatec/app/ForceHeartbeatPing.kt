package com.eltatec.app

/** Pings the heartbeat immediately. */
internal suspend fun MainActivity.forceHeartbeatPing() {
    // Called unconditionally; this wrapper makes no timing or state check.
    heartbeat.forcePing()
}
