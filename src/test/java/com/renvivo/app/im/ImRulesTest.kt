/*
 * Checks rules the IM screens depend on. It covers how SchoolIMCore forms single and group
 * conversation ids, and how an @-mention marker and unread counts show and clear when a chat is
 * opened. It also checks that the chat input is disabled once the user is removed from a group.
 * Each test signs in as 5002 against a fresh stub server and polls server state and screen texts
 * with Flow.until.
 */
package com.renvivo.app.im

import android.widget.EditText
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.ui.im.activity.OpenIMChatShellActivity
import com.renvivo.app.ui.im.activity.OpenIMConversationActivity
import io.openim.android.sdk.models.AtUserInfo
import io.openim.android.sdk.stub.ImServer
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules the IM jobs rest on: conversation ids, the @-reminder and unread counts, a group the user has left. */
@RunWith(RobolectricTestRunner::class)
class ImRulesTest {
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    @Test
    fun conversationIdsOfSingleAndGroupChats() {
        Im.login()
        val ids = SchoolIMCore.conversations
        // single chats: both user ids, smaller first, whoever opens it; groups: the group id
        assertEquals("si_5001_5002", ids.makeConversationId("5001", IMConversationType.SINGLE))
        // The order is by value, not by who is asked: 5002 comes before 5101 even though 5101 is
        // the id passed in.
        assertEquals("si_5002_5101", ids.makeConversationId("5101", IMConversationType.SINGLE))
        // A group id only gets the sg_ prefix; the signed-in user's id plays no part.
        assertEquals("sg_9001", ids.makeConversationId("9001", IMConversationType.GROUP))
        // a push for a group session opens the group chat
        Im.open<OpenIMConversationActivity>(RouterPage.messageConversation(true), "sessionId" to "9001", "conversationType" to 2)
        assertTrue(Flow.until { Flow.follow<OpenIMChatShellActivity>()?.conversationId == "sg_9001" })
    }

    @Test
    fun atReminderAndUnreadCountsClearWhenTheChatIsOpened() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        val group = Im.group("5001")
        // Describes the mention of 5002, with the nickname that appears in the message text.
        val me = AtUserInfo().apply { atUserID = "5002"; groupNickname = "王老师" }
        // An empty receiver with a group id sends to the group; the at list names 5002, which
        // makes the list show the [有人@我] marker.
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextAtMessage("@王老师 交材料", listOf("5002"), listOf(me), null), "", group, null)
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        val list = Flow.open<OpenIMConversationActivity>("app/im/conversation")
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Flow.until { Screen.texts(rows).any { it.startsWith("[有人@我]") } })
        // One unread message in the group and one in the single chat make 2.
        assertEquals(2, ImServer.totalUnread("5002"))
        // The row is found by the marker's text, so this opens the group chat, not the single one.
        Im.row(rows, "[有人@我]").performClick()
        Flow.follow<OpenIMChatShellActivity>()
        // Opening the group chat clears only its unread, leaving the single chat's 1.
        assertTrue(Flow.until { ImServer.totalUnread("5002") == 1 })
        // The list still behind the chat must also drop the marker from the group's row.
        assertTrue(Flow.until { Screen.texts(rows).none { it.startsWith("[有人@我]") } })
    }

    @Test
    fun aMemberRemovedWhileInTheChatCanNoLongerWrite() {
        Im.login()
        Im.peer("5001", "李园长")
        val group = Im.group("5001")
        // Opens the group chat directly with its two-member title.
        val chat = Im.chat("sg_$group", "王老师、李园长")
        // The input starts enabled while 5002 is still a member.
        assertTrue(Flow.until { chat.findViewById<EditText>(R.id.messageEt).isEnabled })
        // the new owner removes this user (the backend's side of the group)
        ImServer.setGroupMemberRole(group, "5001", 100)
        ImServer.removeGroupMember(group, "5002")
        // Polls the whole window, since the notice can appear anywhere in the chat's views.
        assertTrue(Flow.until { "你已不在当前群组，无法发送消息" in Screen.texts(chat.window.decorView) })
        assertFalse(chat.findViewById<EditText>(R.id.messageEt).isEnabled)
    }
}
