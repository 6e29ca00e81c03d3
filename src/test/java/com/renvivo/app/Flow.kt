package com.renvivo.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.stub.server.ApiServer
import com.therouter.TheRouter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A job run the way the program runs it: process start, the app's own login, screens opened by route. */
object Flow {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    private val opened = mutableListOf<ActivityController<out Activity>>()

    /**
     * Process start: the manifest's providers and the API server stand-in the app's hosts point at. Screens a
     * previous test left open are closed first, so the app's activity stacks (static) don't hold them.
     */
    fun start(): ApiServer {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        return TestServer.start().also { Host.startProviders() }
    }

    /** Brings up a screen as Android would (create, start, resume, visible). */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { opened += it }.get().also { Screen.idle() }

    /** Password login through the app's own view model, as LoginPassActivity does; gives back the token. */
    fun login(phone: String = "13800000001", password: String = "secret1"): String {
        putMmkvString("token", "") // the key-value store outlives a test: a token from an earlier one must not count
        LoginViewModel().apply { this.phone.set(phone); pass.set(password) }.passLogin(false)
        until { getMmkvString("token").isNotEmpty() }
        return getMmkvString("token")
    }

    /** Navigates to [route] with TheRouter, as the program's screens do, and brings up the screen it starts. */
    fun <T : Activity> open(route: String, extras: Bundle = Bundle()): T {
        TheRouter.build(route).fillParams { it.putAll(extras) }.navigation()
        Screen.idle()
        return follow() ?: error("route $route started no screen")
    }

    /** Robolectric records an activity start instead of running it: this runs the last one recorded. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(): T? {
        var intent: Intent? = null
        // the last start that names a screen of this app (system intents, e.g. a permission request, aren't one);
        // Robolectric hands the starts back newest first
        while (true) { val next = shadowOf(app).nextStartedActivity ?: break; if (intent == null && next.component?.packageName == app.packageName) intent = next }
        val cls = Class.forName(intent?.component?.className ?: return null) as Class<T>
        return launch(cls, intent)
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
