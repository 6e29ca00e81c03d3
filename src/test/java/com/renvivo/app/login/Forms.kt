package com.renvivo.app.login

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.stub.server.ApiServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What a person does and sees on the login forms: typing, tapping, toasts, the next screen. */
object Forms {
    fun start(): ApiServer = Flow.start()

    fun type(v: TextView, text: String) { v.text = text; Screen.idle() }

    fun tap(v: View) { v.performClick(); Screen.idle() }

    /** Text of the last toast (plain or with the app's own toast layout). */
    fun toast(): String? {
        fun first(v: View?): String? = when (v) {
            is TextView -> v.text?.toString()
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { first(v.getChildAt(it)) }
            else -> null
        }
        return ShadowToast.getTextOfLatestToast() ?: first(ShadowToast.getLatestToast()?.view)
    }

    /** The program's own password login on its page, up to the start of home (school chosen, user data kept). */
    fun signedIn(phone: String = "13800000001") {
        val page = Flow.open<com.renvivo.app.ui.login.LoginPassActivity>("app/login/PassLogin")
        type(page.mBind.etPhone, phone)
        type(page.mBind.etPass, "secret1")
        tap(page.mBind.btnLogin)
        check(nextScreen() == com.renvivo.app.ui.home.HomeActivity::class.java.name)
        shadowOf(Flow.app).nextStartedActivity
    }

    /** Waits for the app (and its background calls) to start a screen; gives its class name, leaving it queued. */
    fun nextScreen(seconds: Int = 10): String? {
        Flow.until(seconds) { shadowOf(Flow.app).peekNextStartedActivity() != null }
        return shadowOf(Flow.app).peekNextStartedActivity()?.component?.className
    }
}
