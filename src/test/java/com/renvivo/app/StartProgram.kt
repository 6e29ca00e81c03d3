package com.renvivo.app

import android.app.Application
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.therouter.TheRouter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the program under Robolectric (not a test: surefire runs it only when named, see README):
 * the Application from the manifest, the API server stand-in on a free loopback port (the app pointed at it),
 * then the launcher activity, or the screen of -Droute=<path>. Prints what the screen shows and writes
 * app/target/screen-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val route = System.getProperty("route").orEmpty()
        Host.startProviders()
        println("API server stand-in: " + TestServer.start().url)
        if (route.isEmpty()) {
            ActivityScenario.launch<android.app.Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        } else {
            TheRouter.build(route).navigation(app)
            val intent = shadowOf(app).nextStartedActivity ?: error("no screen answers the route $route")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<android.app.Activity>
            Robolectric.buildActivity(cls, intent).setup()
        }
        Screen.idle(3)
        Screen.dump()
    }
}
