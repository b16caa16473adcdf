package com.eltatec.app

import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Method

/**
 * The application of every test (robolectric.properties), the app's own [EltaTecApplication] extended. After each
 * test it runs what is still due on the main looper before Robolectric empties it: a Compose snapshot write outside
 * a composition (AppSettings' map zooms) queues Compose's apply-notification dispatch there, and once dropped, no
 * later screen of the run recomposes.
 */
class TestApplication : EltaTecApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}
    override fun prepareTest(test: Any) {}
    override fun afterTest(method: Method) = ShadowLooper.idleMainLooper()
}
