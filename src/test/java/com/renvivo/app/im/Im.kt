package com.renvivo.app.im

import com.renvivo.app.Flow
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.common.AppStateTracker
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.stub.server.ApiServer
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.listener.OnBase
import io.openim.android.sdk.models.InitConfig
import io.openim.android.sdk.stub.ImServer

/** IM test steps: a fresh IM server, the app's login and IM login, and a second user on its own SDK client. */
object Im {
    /** Robolectric keeps singletons between tests; a new process would start with an SDK not yet initialized. */
    fun start(): ApiServer {
        ImServer.reset()
        OpenIMClient.getInstance().logout(base {})
        val provider = SchoolIMCore::class.java.getDeclaredField("provider").apply { isAccessible = true }.get(SchoolIMCore)
        provider.javaClass.getDeclaredField("initializedConfiguration").apply { isAccessible = true }.set(provider, null)
        AppStateTracker::class.java.getDeclaredField("startedCount").apply { isAccessible = true }.setInt(AppStateTracker, 0)
        return Flow.start()
    }

    /** The app's login and its school (or child) choice as the login screen goes on, then IM login as HomeActivity starts it. */
    fun login(phone: String = "13800000002") {
        Flow.login(phone)
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        check(Flow.until { getUserID().isNotEmpty() }) { "no school chosen" }
        appViewModel.getImConfig()
        check(Flow.until { SchoolIMCore.isLoggedIn }) { "IM login did not finish" }
    }

    /** Another user of the IM server, on a client of its own (as on another phone). */
    fun peer(userID: String, nickname: String = userID): OpenIMClient = OpenIMClient().apply {
        ImServer.putUser(userID, nickname, "")
        initSDK(Flow.app, InitConfig("http://im", "ws://im", Flow.app.filesDir.path), null)
        login(base {}, userID, "token")
    }

    fun send() = object : io.openim.android.sdk.listener.OnMsgSendCallback {
        override fun onError(code: Int, error: String?) = error("IM send error $code: $error")
        override fun onSuccess(message: io.openim.android.sdk.models.Message?) = Unit
    }

    fun <T> base(done: (T?) -> Unit) = object : OnBase<T> {
        override fun onError(code: Int, error: String?) = error("IM error $code: $error")
        override fun onSuccess(data: T?) = done(data)
    }
}
