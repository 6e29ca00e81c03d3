package com.renvivo.app.im.nim

import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.im.NIMUtils
import com.renvivo.app.home.HomeFlow
import com.renvivo.app.im.Im
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.stub.server.ApiServer
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import io.openim.android.sdk.stub.ImServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** NetEase (NIM) test steps: a fresh IM server whose API server names [provider], the home screen's IM login. */
object Nim {
    fun start(provider: String = "netease"): ApiServer {
        IMKitClient.logout(null)
        NIMUtils.isLogin = false
        appViewModel.imUserData.value = null
        return Im.start().also { it.store.seed.getAsJsonObject("im").addProperty("provider", provider) }
    }

    /** The home screen after the app's login; it logs in to IM (NIM here). */
    fun home(phone: String = "13800000002"): HomeActivity = HomeFlow.home(phone).also {
        check(Flow.until { NIMUtils.isLogin }) { "NIM login did not finish" }
        while (shadowOf(Flow.app).nextStartedActivity != null) Unit // what the home screen opened on its own (a web notice)
        ImServer.putUserEx("5002", EX.getValue("5002"))
    }

    /** The business ids the API server registers with the IM users (staff role 1, parents 3). */
    private val EX = mapOf("5001" to """{"id":"2001","role":1}""", "5002" to """{"id":"2002","role":1}""",
        "5101" to """{"id":"3001","role":3,"studentName":"张小明"}""")

    /** The screen the last one started, once it has started it. */
    fun <T : android.app.Activity> next(): T {
        check(Flow.until { shadowOf(Flow.app).peekNextStartedActivity() != null }) { "no screen started" }
        return Flow.follow()!!
    }

    /** On a team member list in selection mode, a finger picks [name]'s row by its check box, then taps the bottom bar's button. */
    fun pickAndRemove(page: android.app.Activity, name: String) {
        check(Flow.until { name in Screen.allTexts() }) { Screen.allTexts() }
        val list = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMemberList)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.tvUserName).text.toString() == name }
        Screen.fingerTap(row.findViewById(R.id.selectorCb))
        val ok = page.findViewById<android.widget.TextView>(R.id.tvOk)
        check(ok.text.toString() == "移除(1)") { ok.text }
        Screen.fingerTap(ok)
    }

    /** A team the logged-in user creates through the API server with these accounts (IM users, named), as the contact picker does. */
    fun team(vararg members: Pair<String, String>): String = runBlocking {
        members.forEach { (acc, name) -> ImServer.putUser(acc, name, ""); ImServer.putUserEx(acc, EX.getValue(acc)) }
        val body = com.renvivo.app.app.ext.createParams("members" to members.map { mapOf("accountId" to it.first) })
        com.renvivo.app.app.network.apiService.createTeam(body).teamId
    }
}
