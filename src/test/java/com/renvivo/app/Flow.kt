package com.renvivo.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.stub.server.ApiServer
import com.therouter.TheRouter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A job run the way the program runs it: process start, the app's own login, screens opened by route. */
object Flow {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Process start: the manifest's providers and the API server stand-in the app's hosts point at. */
    fun start(): ApiServer = TestServer.start().also { Host.startProviders() }

    /** Password login through the app's own view model, as LoginPassActivity does; gives back the token. */
    fun login(phone: String = "13800000001", password: String = "secret1"): String {
        LoginViewModel().apply { this.phone.set(phone); pass.set(password) }.passLogin(false)
        until { getMmkvString("token").isNotEmpty() }
        return getMmkvString("token")
    }

    /** Navigates to [route] with TheRouter, as the program's screens do, and brings up the screen it starts. */
    fun <T : Activity> open(route: String, extras: Bundle = Bundle()): T {
        TheRouter.build(route).with(extras).navigation()
        Screen.idle()
        return follow() ?: error("route $route started no screen")
    }

    /** Robolectric records an activity start instead of running it: this runs the last one recorded. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(): T? {
        var intent: Intent? = null
        while (true) intent = shadowOf(app).nextStartedActivity ?: break
        val cls = Class.forName(intent?.component?.className ?: return null) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get().also { Screen.idle() }
    }

    /** Lets the main looper and the app's background calls run until [done] holds (10 s at most). */
    fun until(seconds: Int = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            Screen.idle(0); Thread.sleep(20)
        }
        return true
    }
}
