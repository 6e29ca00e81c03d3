/*
 * Drives the OpenIM conversation list under Robolectric against a stub IM server. Each test signs
 * in, has peer accounts send messages to user 5002, and opens the list through its router path. It
 * then acts on rows by long press, swipe, the top menu or a finger tap. Results are checked both
 * on the server's stored conversations and unread totals and on the views the rows show. Both are
 * polled with Flow.until because the list updates asynchronously.
 */
package com.renvivo.app.im

import android.graphics.Rect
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: the conversation list the message tab opens ("app/im/conversation" goes to the OpenIM list). */
@RunWith(RobolectricTestRunner::class)
class ImConversationListTest {
    /**
     * Built as a field initializer, so each test method gets its own server, because JUnit makes a
     * new instance per test; stop() ends it after the IM side is closed.
     */
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    /**
     * Looks the list up on every call; getChildAt on it returns attached row views, so index 0 is
     * the first laid-out row, not a data position.
     */
    private fun rows(a: OpenIMConversationActivity) = a.findViewById<RecyclerView>(R.id.recyclerView)

    /** Signs in, has 李园长 send 明天开会 and opens the list once it shows that chat. */
    private fun openWithOneChat(): OpenIMConversationActivity {
        Im.login()
        val li = Im.peer("5001", "李园长")
        // A receiver of 5002 with an empty group id sends a one-to-one message, which gives 5002
        // the conversation si_5001_5002 on the server.
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        val list = Flow.open<OpenIMConversationActivity>("app/im/conversation")
        // Waits until both the peer name and the message text are on screen, so the row is bound
        // before callers touch getChildAt(0).
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("李园长", "明天开会")) })
        return list
    }

    @Test
    fun listShowsTheChatsAndPinsAndDeletesThem() {
        val list = openWithOneChat()
        // With a single chat, child 0 is that chat's row; the long press opens its menu, and
        // Screen.idle lets the menu appear before the tap finds 置顶 by its text.
        rows(list).getChildAt(0).performLongClick()
        Screen.idle()
        Screen.tap("置顶")
        // Checked on the server, not the view; single() also fails if pinning left more or fewer
        // than one conversation.
        assertTrue(Flow.until { ImServer.conversations("5002", 0, 10).single().isPinned })
        rows(list).getChildAt(0).performLongClick()
        Screen.idle()
        Screen.tap("删除")
        // The same long-press menu now offers 删除, after which 5002 must have no conversations left
        // on the server.
        assertTrue(Flow.until { ImServer.conversations("5002", 0, 10).isEmpty() })
    }

    @Test
    fun swipeMutesAChatAndTheMenuMarksAllRead() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        val zhang = Im.peer("5003", "张老师")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        zhang.messageManager.sendMessage(Im.send(), zhang.messageManager.createTextMessage("收到请回复"), "5002", "", null)
        val list = Flow.open<OpenIMConversationActivity>("app/im/conversation")
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("明天开会", "收到请回复")) })
        // Finds a chat's row by a text inside it on every call rather than by index, so it still
        // finds the chat after the list rebinds its rows.
        val row = { name: String -> (0 until rows(list).childCount).map { rows(list).getChildAt(it) }
            .first { name in Screen.texts(it) } }
        Im.swipeLeft(rows(list), row("李园长"))
        Screen.tap("免打扰")
        // Polls until the mute icon shows on the row, which happens only after the list has
        // reloaded the changed conversation.
        assertTrue(Flow.until { row("李园长").findViewById<View>(R.id.muteIv).isShown })
        // a muted chat with unread messages shows a dot instead of the count, and leaves the total
        assertTrue(row("李园长").findViewById<View>(R.id.muteRedDot).isShown)
        // After 免打扰 the server holds recvMsgOpt 2 for the chat with 5001. Two messages arrived,
        // yet the total unread is 1, so only 张老师's message still counts.
        assertEquals(2, ImServer.conversations("5002", 0, 10).single { it.userID == "5001" }.recvMsgOpt)
        assertEquals(1, ImServer.totalUnread("5002"))
        // ivAdd opens the menu that holds 全部已读; Screen.idle lets it show before the tap by text.
        list.findViewById<View>(R.id.ivAdd).performClick()
        Screen.idle()
        Screen.tap("全部已读")
        assertTrue(Flow.until { ImServer.conversations("5002", 0, 10).all { it.unreadCount == 0 } })
        // After marking all read, both the normal chat's count badge and the muted chat's dot must
        // be hidden.
        assertTrue(Flow.until { !row("张老师").findViewById<View>(R.id.unreadTv).isShown && !row("李园长").findViewById<View>(R.id.muteRedDot).isShown })
    }

    @Test
    fun aRowShowsTheNameOverTheLastMessageBesideTheAvatarAndAFingerOpensTheChat() {
        val list = openWithOneChat()
        val row = Im.row(rows(list), "李园长")
        // Builds a view's screen rectangle from getLocationOnScreen for the top-left plus width
        // and height; a view at (16, 40) sized 96×96 gives Rect(16, 40, 112, 136).
        fun box(id: Int) = row.findViewById<View>(id).let { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        val (avatar, name, message) = listOf(R.id.avatarView, R.id.nameTv, R.id.messageTv).map(::box)
        assertFalse("name $name and last message $message overlap", Rect.intersects(name, message))
        // The avatar must have a nonzero size, and both text views must start at or to the right
        // of its right edge.
        assertTrue("avatar $avatar, name $name, message $message", !avatar.isEmpty && name.left >= avatar.right && message.left >= avatar.right)
        Screen.fingerTap(row)
        val chat = Flow.follow<OpenIMChatShellActivity>()!!
        // A single chat's id joins both user ids with the smaller first, so 5001 and 5002 give
        // si_5001_5002.
        assertEquals("si_5001_5002", chat.conversationId)
    }

    @Test
    fun aPushSessionIdOpensThatChat() {
        Im.login()
        // HomeActivity's push entry: the list route with the push's session
        Im.open<OpenIMConversationActivity>(RouterPage.messageConversation(true), "sessionId" to "5001", "conversationType" to 1)
        // Waits until the list has started another activity before following it; the wait's result
        // is not asserted, but the !! on the next line fails if nothing started.
        Flow.until { shadowOf(Flow.app).peekNextStartedActivity() != null }
        val chat = Flow.follow<OpenIMChatShellActivity>()!!
        assertEquals("si_5001_5002", chat.conversationId)
    }
}
