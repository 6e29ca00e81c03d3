package com.renvivo.app.home

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.therouter.TheRouter
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking

/**
 * The way into the home screen: password login, the school choice LoginPassActivity's observer makes, then "app/home"
 * with routerPath, pushExtras, sessionId as intent extras.
 */
object HomeFlow {
    fun home(phone: String = "13800000002", vararg extras: Pair<String, Any?>): HomeActivity {
        com.therouter.setContext(Flow.app) // TheRouter keeps the first test's Application in a static
        Flow.login(phone)
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        Flow.until { userData?.staffInfo != null }
        // as app.ext.navigation does (each pair its own extra); that helper starts from blankj's top activity, a static
        // that still holds the previous test's screens
        TheRouter.build("app/home").apply { extras.forEach { (k, v) -> if (v is Int) withInt(k, v) else withString(k, v.toString()) } }.navigation()
        Screen.idle()
        return Flow.follow() ?: error("no home screen")
    }
}
