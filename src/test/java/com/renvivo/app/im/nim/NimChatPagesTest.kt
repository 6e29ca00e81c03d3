/*
 * Opens the app's pages for the NetEase UI kit's one-to-one chat settings and message search
 * through their XKitRouter keys, as the kit would. It first logs in to NIM on the home screen and
 * has 5001 send a message. The results are checked against the stub IM server's conversation and
 * on screen.
 */
package com.renvivo.app.im.nim

import android.widget.EditText
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.im.Im
import com.renvivo.app.ui.im.activity.ChatSearchActivity
import com.renvivo.app.ui.im.activity.ChatSettingActivity
import com.netease.yunxin.kit.corekit.route.XKitRouter
import io.openim.android.sdk.stub.ImServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's pages for the UI kit's one-to-one chat settings and message search, opened by their kit keys as the kit does. */
@RunWith(RobolectricTestRunner::class)
class NimChatPagesTest {
    private val server = Nim.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    /** The home screen after NIM login, with a chat in which 李园长 wrote "明天开会". */
    private fun chat() = Nim.home().also {
        val li = Im.peer("5001", "李园长")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        // Waits until the server stores the conversation, so the pages open on a chat that already
        // exists.
        check(Flow.until { ImServer.conversations("5002", 0, 10).isNotEmpty() })
    }

    @Test
    fun theChatSettingsPinAndMuteTheChat() {
        // chat_account_id names the peer, and the home activity returned by chat() is the context
        // the route starts from.
        XKitRouter.withKey("imkit://chat/setting.fun.page").withParam("chat_account_id", "5001").withContext(chat()).navigate()
        // Nim.next waits until the route has started an activity and takes it as
        // ChatSettingActivity.
        Nim.next<ChatSettingActivity>()
        assertTrue(Screen.allTexts().toString(), Flow.until { "李园长" in Screen.allTexts() })
        Screen.tap("聊天置顶")
        Screen.tap("消息提醒")
        // Both switches are checked in one poll, on the one conversation: it must be pinned and
        // hold recvMsgOpt 2.
        assertTrue(Flow.until { ImServer.conversations("5002", 0, 10).single().let { it.isPinned && it.recvMsgOpt == 2 } })
    }

    @Test
    fun theChatSearchFindsAMessageOfTheChat() {
        XKitRouter.withKey("imkit://chat/searchMessage.fun.page").withParam("chat_account_id", "5001").withContext(chat()).navigate()
        Nim.next<ChatSearchActivity>().findViewById<EditText>(R.id.etSearch).setText("开会")
        // A hit shows the sender's name and the message joined by a full-width colon, and the
        // match is found on any screen.
        assertTrue(Screen.allTexts().toString(), Flow.until { "李园长：明天开会" in Screen.allTexts() })
    }
}
