package com.eltatec.app

/** Restores live data on the activity. */
internal class DemoSimulatorRestoreLiveData(
    private val activity: MainActivity
) : () -> Unit {
    /**
     * Holds the activity strongly for as long as this callback is retained.
     */
    override fun invoke() = activity.restoreLiveData()
}
