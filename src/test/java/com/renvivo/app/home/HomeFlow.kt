package com.renvivo.app.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.therouter.TheRouter
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast

/**
 * The way into the home screen: password login, the school choice LoginPassActivity's observer makes, then "app/home"
 * with routerPath, pushExtras, sessionId as intent extras.
 */
object HomeFlow {
    fun home(phone: String = "13800000002", vararg extras: Pair<String, Any?>): HomeActivity {
        com.blankj.utilcode.util.Utils.init(Flow.app) // and blankj's activity list (the app's navigation starts from its top)
        Flow.login(phone)
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        Flow.until { userData?.staffInfo != null }
        // as app.ext.navigation does (each pair its own extra); that helper starts from blankj's top activity, a static
        // that still holds the previous test's screens
        TheRouter.build("app/home").apply { extras.forEach { (k, v) -> if (v is Int) withInt(k, v) else withString(k, v.toString()) } }.navigation()
        Screen.idle()
        return Flow.follow() ?: error("no home screen")
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    fun toast(): String? {
        fun text(v: View): String? = (v as? TextView)?.text?.toString() ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }
        return ShadowToast.getLatestToast()?.let { t -> t.view?.let(::text) ?: ShadowToast.getTextOfLatestToast() }
    }
}
