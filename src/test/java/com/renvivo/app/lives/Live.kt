package com.renvivo.app.lives

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.therouter.TheRouter
import android.view.ViewGroup
import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import java.util.TimeZone

/** Baby Online tests' start: the staff login, then the school entered the way LoginPassActivity does it. */
object Live {
    /** The school's zone, which the app's day pickers use as the device zone; [restore] after. */
    private val deviceZone = TimeZone.getDefault()
    fun inSchoolZone() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
    fun restore() = TimeZone.setDefault(deviceZone)

    /** Taps [text] inside the list row that shows [row]. */
    fun tapInRow(row: String, text: String) {
        fun all(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
        fun shows(v: View, t: String) = all(v).firstOrNull { it.isShown && it is TextView && it.text.toString() == t }
        var v: View = Screen.roots().firstNotNullOf { shows(it, row) }
        while (shows(v, text) == null) v = v.parent as View
        var hit = shows(v, text)!!
        while (!hit.isClickable) hit = hit.parent as View
        hit.performClick()
        Screen.idle()
    }


    /** On mobile data (the host's network) the app asks once per process before the first play: go on watching. */
    fun acceptMobileData() {
        Flow.until { Screen.allTexts().any { it == "继续观看" || it == "大一班教室" } }
        if (Screen.allTexts().contains("继续观看")) Screen.tap("继续观看")
    }

    /** Flow.open with this test's Application as the starting context (TheRouter keeps the first test's one). */
    fun <T : Activity> open(route: String, extras: Bundle = Bundle()): T {
        TheRouter.build(route).fillParams { it.putAll(extras) }.navigation(Flow.app)
        Screen.idle()
        return Flow.follow() ?: error("route $route started no screen")
    }

    fun enter(phone: String = "13800000001", school: String = "1001") {
        putMmkvString("schoolId", school)
        putMmkvString("token", "")
        Flow.login(phone)
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        Flow.until { appViewModel.userData.value?.instInfo?.instID == school }
    }
}
