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

    /** Taps the list row that shows [text]: the row (the nearest clickable view around the text) takes the tap. */
    fun tapRow(text: String) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View = Screen.roots().reversed().firstNotNullOfOrNull { find(it) } ?: error("nothing shows \"$text\": ${Screen.allTexts()}")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        Screen.idle()
    }

    /** On mobile data (the host's network) the app asks once per process before the first play: go on watching. */
    fun acceptMobileData() {
        Flow.until { Screen.allTexts().any { it == "继续观看" || it == "大一班教室" } }
        if (Screen.allTexts().contains("继续观看")) Screen.tap("继续观看")
    }

    /** Flow.open with this test's Application as the starting context (TheRouter keeps the first test's one). */
    fun <T : Activity> open(route: String, extras: Bundle = Bundle()): T {
        TheRouter.build(route).with(extras).navigation(Flow.app)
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
