/*
 * Checks two searches. A chat's history search is reached from its settings page, and a hit must
 * reopen the chat anchored at the found message. The conversation list's global search must find
 * chats, groups and contacts, and a contact hit must open a single chat with that contact. Screens
 * are chained by clicks and taken with Flow.follow, so the steps must keep this order.
 */
package com.renvivo.app.im

import android.view.View
import android.widget.EditText
import com.hjq.bar.TitleBar
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.im.activity.OpenIMChatSearchActivity
import com.renvivo.app.ui.im.activity.OpenIMChatSettingActivity
import com.renvivo.app.ui.im.activity.OpenIMChatShellActivity
import com.renvivo.app.ui.im.activity.OpenIMConversationActivity
import com.renvivo.app.ui.im.activity.OpenIMConversationSearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: search inside a chat (from its settings) and the global search of the conversation list. */
@RunWith(RobolectricTestRunner::class)
class ImSearchTest {
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    @Test
    fun chatHistorySearchOpensTheChatAtTheFoundMessage() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        val found = li.messageManager.createTextMessage("带上材料")
        // found is kept so that its clientMsgID can be compared with the anchor the search passes
        // to the chat.
        li.messageManager.sendMessage(Im.send(), found, "5002", "", null)
        val chat = Im.chat("si_5001_5002", "李园长")
        Im.row(chat.findViewById(R.id.recyclerView), "带上材料")
        // The title bar's right view opens the single chat's settings page.
        chat.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        val settings = Flow.follow<OpenIMChatSettingActivity>()!!
        Screen.fingerTap(settings.findViewById(R.id.rowHistory))
        val search = Flow.follow<OpenIMChatSearchActivity>()!!
        search.findViewById<EditText>(R.id.etSearch).setText("材料")
        Screen.idle() // the typing pause the search waits for
        // the search screen's own texts: the chat behind it shows both messages
        assertTrue(Flow.until { Screen.texts(search.window.decorView).let { "带上材料" in it && "明天开会" !in it } })
        // Tapping the hit starts a chat screen whose intent carries openim_anchor_message_id, the
        // id of the found message.
        Im.row(search.findViewById(R.id.searchRv), "带上材料").performClick()
        Screen.idle()
        val opened = Flow.follow<OpenIMChatShellActivity>()!!
        assertEquals(found.clientMsgID, opened.intent.getStringExtra("openim_anchor_message_id"))
        assertEquals("si_5001_5002", opened.conversationId)
    }

    @Test
    fun globalSearchFindsChatsGroupsAndContactsAndOpensAContact() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("张老师请假"), "5002", "", null)
        // Makes a group with 5001 and 5101; its shown name lists the members, and one of those
        // names contains 张.
        Im.group("5001", "5101")
        val list = Flow.open<OpenIMConversationActivity>("app/im/conversation")
        assertTrue(Flow.until { "张老师请假" in Screen.allTexts() })
        list.findViewById<View>(R.id.ivSearch).performClick()
        val search = Flow.follow<OpenIMConversationSearchActivity>()!!
        // The single character must match a last message, a group name and a contact returned by
        // the API server.
        search.findViewById<EditText>(R.id.etSearch).setText("张")
        Screen.idle()
        // the chat by its last message, the group by its name, a parent from the API server's contact search
        assertTrue(Screen.allTexts().toString(), Flow.until { Screen.texts(search.window.decorView).containsAll(listOf("李园长", "王老师、李园长、张妈妈", "张小明妈妈", "家长")) })
        // The contact hit opens a single chat; 5002 and 5101 give si_5002_5101 by the
        // smaller-id-first rule.
        Screen.tap("张小明妈妈")
        val chat = Flow.follow<OpenIMChatShellActivity>()!!
        assertEquals("si_5002_5101", chat.conversationId)
    }
}
