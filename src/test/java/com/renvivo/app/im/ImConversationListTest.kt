package com.renvivo.app.im

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.R
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.ui.im.activity.OpenIMChatShellActivity
import com.renvivo.app.ui.im.activity.OpenIMConversationActivity
import io.openim.android.sdk.stub.ImServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: the conversation list the message tab opens ("app/im/conversation" goes to the OpenIM list). */
@RunWith(RobolectricTestRunner::class)
class ImConversationListTest {
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    private fun rows(a: OpenIMConversationActivity) = a.findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun listShowsTheChatsAndPinsAndDeletesThem() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        val list = Flow.open<OpenIMConversationActivity>("app/im/conversation")
        Flow.until { "明天开会" in Screen.allTexts() }
        assertTrue(Screen.allTexts().toString(), Screen.allTexts().containsAll(listOf("李园长", "明天开会")))
        rows(list).getChildAt(0).performLongClick()
        Screen.idle()
        Screen.tap("置顶")
        assertTrue(Flow.until { ImServer.conversations("5002", 0, 10).single().isPinned })
        rows(list).getChildAt(0).performLongClick()
        Screen.idle()
        Screen.tap("删除")
        assertTrue(Flow.until { ImServer.conversations("5002", 0, 10).isEmpty() })
    }

    @Test
    fun aPushSessionIdOpensThatChat() {
        Im.login()
        // HomeActivity's push entry: the list route with the push's session
        Im.open<OpenIMConversationActivity>(RouterPage.messageConversation(true), "sessionId" to "5001", "conversationType" to 1)
        Flow.until { shadowOf(Flow.app).peekNextStartedActivity() != null }
        val chat = Flow.follow<OpenIMChatShellActivity>()!!
        assertEquals("si_5001_5002", chat.conversationId)
    }
}
