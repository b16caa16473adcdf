/*
 * Reports running whenever demo mode is active or the core is running.
 */
package com.eltatec.app

fun demoRunningCombiner(demoActive: Boolean, coreRunning: Boolean): Boolean =
    demoActive || coreRunning
