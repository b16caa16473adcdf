package com.eltatec.app.data

/**
 * The routing client of the active destination. So far it holds only what AppSettings calls when
 * the destination is cleared; the route steps themselves come with navigation.
 */
object OsrmRouter {
    /** Forgets the steps of the current route. No steps are held yet, so there is nothing to drop. */
    fun clearSteps() {}
}
