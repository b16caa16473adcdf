package com.eltatec.app

/** Restores live data on the activity. */
internal class RestoreLiveDataAction(
    private val activity: MainActivity
) : () -> Unit {
    /**
     * Calls restoreLiveData on every invocation; repeated calls are not filtered here.
     */
    override fun invoke() = activity.restoreLiveData()
}
