package com.renvivo.app.cloud

import android.view.View
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking

/** Sign-in as the login screen finishes it: the password login, then the school the app picks (the stored one). */
object Staff {
    fun enter(phone: String = "13800000001", school: String = "1001") {
        Flow.login(phone)
        putMmkvString("schoolId", school)
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        check(Flow.until { schoolId == school }) { "school $school not entered" }
    }
}

/** The shown views with [id], newest window first (popups whose buttons carry no text). */
fun viewsById(id: Int): List<View> = Screen.roots().reversed().flatMap { root ->
    val hits = mutableListOf<View>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v.id == id) hits += v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    hits
}

fun tapId(id: Int, index: Int = 0) {
    Flow.until { Screen.idle(); viewsById(id).size > index }
    viewsById(id)[index].performClick()
    Screen.idle()
}
