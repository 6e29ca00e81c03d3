package com.renvivo.app.im

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.common.AppStateTracker
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.stub.server.ApiServer
import com.therouter.setContext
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
        // utilcode's list of live activities (ActivityUtils.getTopActivity, which navigation starts from) still holds earlier tests' screens
        val utils = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl")
        val lifecycle = utils.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
        (utils.getDeclaredField("mActivityList").apply { isAccessible = true }.get(lifecycle) as MutableList<*>).clear()
        utils.getDeclaredField("mForegroundCount").apply { isAccessible = true }.setInt(lifecycle, 0)
        utils.getDeclaredField("mIsBackground").apply { isAccessible = true }.setBoolean(lifecycle, false)
        // TheRouter keeps the first test's context, so its starts would go to an application no longer running
        return Flow.start().also { setContext(Flow.app) }
    }

    /** Ends the test's screens (destroyed, as at process end), so their view models stop listening to the IM core. */
    fun close() {
        val host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        for (a in com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            runCatching { host.callActivityOnPause(a) }; runCatching { host.callActivityOnStop(a) }; runCatching { host.callActivityOnDestroy(a) }
        }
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

    /** Opens [route] as the program's screens do (the app's navigation with flat extras) and brings up the screen. */
    fun <T : android.app.Activity> open(route: String, vararg extras: Pair<String, Any?>): T {
        navigation(route, *extras)
        Screen.idle()
        return Flow.follow() ?: error("route $route started no screen")
    }

    /** A group the logged-in user creates through the API server (POST /v1/base/im/teams), as the contact picker does. */
    fun group(vararg members: String): String = runBlocking {
        val body = members.joinToString(",", "{\"members\":[", "]}") { "{\"accountId\":\"$it\"}" }
        apiService.createTeam(body.toRequestBody("application/json".toMediaType())).teamId
    }

    /** The chat screen of a conversation, opened by its route as the list opens it. */
    fun chat(id: String, title: String): com.renvivo.app.ui.im.activity.OpenIMChatShellActivity = open("app/im/openim/chat",
        "conversationId" to id, "sourceId" to id.substring(3).split("_").first { it != SchoolIMCore.currentUserID }, "conversationType" to if (id.startsWith("sg_")) "GROUP" else "SINGLE", "title" to title)

    /** The row of [list] whose texts hold [text], scrolled into view (from the newest row back) when not shown. */
    fun row(list: androidx.recyclerview.widget.RecyclerView, text: String): View {
        fun shown() = (0 until list.childCount).map { list.getChildAt(it) }.lastOrNull { row -> Screen.texts(row).any { text in it } }
        if (Flow.until(3) { shown() != null }) return shown()!!
        for (i in list.adapter!!.itemCount - 1 downTo 0) {
            list.scrollToPosition(i)
            Screen.idle()
            shown()?.let { return it }
        }
        error("no row shows $text: ${Screen.texts(list)}")
    }

    /** Long-presses the message bubble of the row showing [text] and taps [action] in the menu. */
    fun act(chat: android.app.Activity, text: String, action: String) {
        row(chat.findViewById(com.renvivo.app.R.id.recyclerView), text).findViewById<View>(com.renvivo.app.R.id.contentTv).performLongClick()
        Screen.idle()
        Screen.tap(action)
    }

    /** Hands the result of [picker] (once it finishes) back to [from], which started it for a result. */
    fun answer(from: android.app.Activity, picker: android.app.Activity) {
        check(Flow.until { picker.isFinishing }) { "${picker.javaClass.simpleName} did not finish" }
        val p = org.robolectric.Shadows.shadowOf(picker)
        org.robolectric.Shadows.shadowOf(from).receiveResult(picker.intent, p.resultCode, p.resultIntent)
        Screen.idle()
    }

    /** Messages that arrive at [client]. */
    fun inbox(client: OpenIMClient): MutableList<io.openim.android.sdk.models.Message> = java.util.concurrent.CopyOnWriteArrayList<io.openim.android.sdk.models.Message>().also { got ->
        client.messageManager.setAdvancedMsgListener(object : io.openim.android.sdk.listener.OnAdvanceMsgListener {
            override fun onRecvNewMessage(msg: io.openim.android.sdk.models.Message) { got += msg }
        })
    }

    /** Views of type [T] under [root], in layout order. */
    inline fun <reified T : View> views(root: View): List<T> = all(root).filterIsInstance<T>()

    fun all(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } }.orEmpty())

    /** The shown view [id] of the newest window that has it (a popup's frame doesn't look into its content). */
    fun view(id: Int): View {
        fun find(v: View): View? = if (v.id == id && v.isShown) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return Screen.roots().reversed().firstNotNullOfOrNull { find(it) } ?: error("no view shows ${Flow.app.resources.getResourceEntryName(id)}")
    }

    /** A finger's swipe to the left across [row] of [list] (the list's ItemTouchHelper sees the touches). */
    fun swipeLeft(list: androidx.recyclerview.widget.RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val x = list.width - 5f
        val t = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, dx: Float, dt: Long) =
            android.view.MotionEvent.obtain(t, t + dt, action, x - dx, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
        touch(android.view.MotionEvent.ACTION_DOWN, 0f, 0)
        for (i in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, list.width * 0.08f * i, 16L * i)
        touch(android.view.MotionEvent.ACTION_UP, list.width * 0.8f, 170)
        Screen.idle()
    }

    fun <T> base(done: (T?) -> Unit) = object : OnBase<T> {
        override fun onError(code: Int, error: String?) = error("IM error $code: $error")
        override fun onSuccess(data: T?) = done(data)
    }
}
