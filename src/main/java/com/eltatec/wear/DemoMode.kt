package com.eltatec.wear

/**
 * Mode démo désactivé : stub conservé pour que les appelants existants
 * continuent de compiler. `isActive()` renvoie toujours false et `stop()`
 * ne fait rien, donc les branches démo des appelants ne sont jamais prises.
 */
object DemoMode {
    // No-op: demo mode can never be activated.
    fun isActive(): Boolean = false
    /**
     * Nothing to stop, since isActive() never returns true.
     */
    fun stop() = Unit
}
