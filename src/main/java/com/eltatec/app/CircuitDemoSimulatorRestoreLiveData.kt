package com.eltatec.app

/** Restores live data on the activity. */
internal class CircuitDemoSimulatorRestoreLiveData(
    private val activity: MainActivity
) : () -> Unit {
    /**
     * Being a () -> Unit, instances can be passed wherever a no-argument callback is expected.
     */
    override fun invoke() = activity.restoreLiveData()
}
