/*
 * Drives the chat screen against the IM server. The app's user, 5002, is logged in, and each peer
 * runs on an SDK client of its own, as on another phone. In each test the peers send first; then
 * the chat opens by its route and is worked with taps and long-presses. Checks read what the peers
 * receive through their listeners, or what ImServer's history holds. Screens are ended before the
 * server stops, so no view model keeps listening into the next test.
 */
package com.renvivo.app.im

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.renvivo.app.ui.im.activity.OpenIMAitSelectorActivity
import com.renvivo.app.ui.im.activity.OpenIMForwardSelectorActivity
import com.renvivo.app.ui.im.activity.OpenIMMergeMessageActivity
import io.openim.android.sdk.stub.ImServer
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.im.activity.OpenIMChatShellActivity
import io.openim.android.sdk.listener.OnAdvanceMsgListener
import io.openim.android.sdk.models.Message
import io.openim.android.sdk.models.RevokedInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: the chat screen; two users talk through the IM server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ImChatTest {
    /**
     * Im.start runs for each test's new instance. It resets the singletons Robolectric keeps
     * between tests before it starts the server.
     */
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    /**
     * The id joins both user ids, 5001 then 5002; sourceId names the other party.
     */
    private fun openChat(): OpenIMChatShellActivity = Im.open("app/im/openim/chat",
        "conversationId" to "si_5001_5002", "sourceId" to "5001", "conversationType" to "SINGLE", "title" to "李园长")

    @Test
    fun twoUsersTalkAndTheSenderRevokes() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        val got = mutableListOf<String>()
        var revoked: RevokedInfo? = null
        // Collects each text the peer receives and the last revoke it is told of.
        li.messageManager.setAdvancedMsgListener(object : OnAdvanceMsgListener {
            override fun onRecvNewMessage(msg: Message) { got += msg.textElem?.content.orEmpty() }
            override fun onRecvMessageRevokedV2(info: RevokedInfo) { revoked = info }
        })
        // Sent before the chat opens, so the screen has to load it from history.
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        val chat = openChat()
        assertTrue(Flow.until { "明天开会" in Screen.allTexts() })
        chat.findViewById<EditText>(R.id.messageEt).setText("收到")
        chat.findViewById<android.view.View>(R.id.sendTv).performClick()
        // Exactly one message reaches 5001: the typed reply.
        assertTrue(Flow.until { got == listOf("收到") })
        assertTrue(Flow.until { "收到" in Screen.texts(chat.window.decorView) })
        val list = chat.findViewById<RecyclerView>(R.id.recyclerView)
        // The last child is the newest row, the reply just sent.
        list.getChildAt(list.childCount - 1).findViewById<android.view.View>(R.id.contentTv).performLongClick()
        Screen.idle()
        Screen.tap("撤回")
        // The word is tapped a second time; only after that is the revoke expected at 5001.
        Screen.tap("撤回")
        assertTrue(Flow.until { revoked != null })
        // The revoker is the logged-in user, not the peer.
        assertEquals("5002", revoked!!.revokerID)
    }

    /** My message stands on the right beside my avatar, the one I get on the left beside the sender's. */
    @Test
    fun myMessageShowsOnTheRightAndTheirsOnTheLeftBesideTheAvatars() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        val chat = openChat()
        assertTrue(Flow.until { "明天开会" in Screen.allTexts() })
        chat.findViewById<EditText>(R.id.messageEt).setText("收到")
        Screen.idle() // the send button shows once there is text
        // A real touch on the button rather than performClick.
        Screen.fingerTap(chat.findViewById(R.id.sendTv))
        val list = chat.findViewById<RecyclerView>(R.id.recyclerView)
        val width = chat.window.decorView.width
        // Asserts that the view is shown and returns its bounds in window coordinates.
        fun box(row: View, id: Int) = row.findViewById<View>(id).let { v ->
            assertTrue(v.isShown)
            IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        }
        val mine = Im.row(list, "收到")
        val myText = box(mine, R.id.contentTv)
        val myAvatar = box(mine, R.id.myAvatarLayout)
        // With a 480-pixel window, my text must start right of 240 and end no later than where my
        // avatar starts.
        assertTrue("my text $myText in $width", myText.left > width / 2 && myText.right <= myAvatar.left)
        // The avatar fits in the window, is narrower than a quarter of it and starts no lower than
        // the text's bottom.
        assertTrue("my avatar $myAvatar", myAvatar.right <= width && myAvatar.width() < width / 4 && myAvatar.top <= myText.bottom)
        val theirs = Im.row(list, "明天开会")
        val text = box(theirs, R.id.contentTv)
        val avatar = box(theirs, R.id.otherAvatarLayout)
        // The mirror case: their text ends left of the middle, and their avatar ends where the
        // text starts or earlier.
        assertTrue("their text $text in $width", text.right < width / 2 && avatar.right <= text.left)
        assertTrue("their avatar $avatar", avatar.left >= 0 && avatar.width() < width / 4 && avatar.top <= text.bottom)
    }

    @Test
    fun groupChatMentionsQuotesAndSendsAFile() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        // The inbox is filled by the peer's own listener, so it holds only what the server
        // delivers.
        val got = Im.inbox(li)
        val group = Im.group("5001", "5101")
        // The sg_ prefix makes Im.chat open a group chat; the logged-in user created the group
        // with 5001 and 5101.
        val chat = Im.chat("sg_$group", "三(1)班")
        val input = chat.findViewById<EditText>(R.id.messageEt)
        // Typing the at sign alone opens the mention picker.
        input.setText("@")
        val picker = Flow.follow<OpenIMAitSelectorActivity>()!!
        assertTrue(Flow.until { "李园长" in Screen.allTexts() })
        Screen.tap("李园长")
        Screen.tap("确定")
        // Hands the picker's result back to the chat, which inserts the mention followed by a
        // space.
        Im.answer(chat, picker)
        assertEquals("@李园长 ", input.text.toString())
        input.append("明天见")
        chat.findViewById<View>(R.id.sendTv).performClick()
        // The received message must mention only 5001 and be flagged as mentioning its receiver.
        assertTrue(Flow.until { got.any { it.atTextElem?.atUserList == listOf("5001") && it.atTextElem.isAtSelf } })
        // A group message goes with an empty receiver and the group id.
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("好的"), "", group, null)
        Im.act(chat, "好的", "回复")
        input.setText("几点")
        chat.findViewById<View>(R.id.sendTv).performClick()
        // The reply carries the quoted message and the new words separately.
        assertTrue(Flow.until { got.any { it.quoteElem?.quoteMessage?.textElem?.content == "好的" && it.quoteElem.text == "几点" } })
        // a file:// pick: closing a provider's descriptor needs java.io opened to Robolectric (--add-opens)
        val file = java.io.File(Flow.app.cacheDir, "作业.txt").apply { writeText("第一题") }
        chat.findViewById<View>(R.id.attachTv).performClick()
        Screen.tap("文件")
        // receiveResult finds the chat's request by this intent, so it has to match the one the
        // file entry started.
        val doc = Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*")
        shadowOf(chat).receiveResult(doc, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        // The file arrives whole: its size at the peer equals the length of the written file.
        assertTrue(Flow.until { got.any { it.contentType == 105 && it.fileElem.fileSize == file.length() } })
    }

    @Test
    fun aMessageIsForwardedAndSelectedMessagesDeleted() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        val zhang = Im.peer("5003", "张老师")
        val toZhang = Im.inbox(zhang)
        // Gives the user a conversation with 5003 before the forward.
        zhang.messageManager.sendMessage(Im.send(), zhang.messageManager.createTextMessage("你好"), "5002", "", null)
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("带上材料"), "5002", "", null)
        val chat = openChat()
        assertTrue(Flow.until { "带上材料" in Screen.allTexts() })
        Im.act(chat, "明天开会", "转发")
        val picker = Flow.follow<OpenIMForwardSelectorActivity>()!!
        Screen.tap("张老师")
        Im.answer(chat, picker)
        // Confirms sending to the picked chat.
        Screen.tap("发送")
        assertTrue(Flow.until { toZhang.any { it.textElem?.content == "明天开会" } })
        // Multi-select starts with the long-pressed message chosen, so one more pick makes two.
        Im.act(chat, "明天开会", "多选")
        // a finger on the message's words picks it, as a tap on its bubble does
        Screen.fingerTap(Im.views<android.widget.TextView>(Im.row(chat.findViewById(R.id.recyclerView), "带上材料")).single { it.text.toString() == "带上材料" })
        assertTrue(Flow.until { "已选择2条" in Screen.allTexts() })
        // a finger on the bar's word, so an empty panel (nothing to see) fails
        Screen.fingerTap(Im.views<android.widget.TextView>(chat.findViewById(R.id.selectionDelete)).single { it.text == "删除" })
        // The second 删除 confirms the deletion.
        Screen.tap("删除")
        assertTrue(Flow.until { Screen.texts(chat.window.decorView).none { it == "明天开会" || it == "带上材料" } })
        // The conversation with 5001 held only these two messages, so an empty history shows the
        // server deleted them too.
        assertTrue(ImServer.history("5002", "si_5001_5002", null, 10).messageList.isEmpty())
    }

    /** Job 6: two selected messages merge-forwarded through the forward picker's multi-select, then opened as a merged record. */
    @Test
    fun selectedMessagesAreMergeForwardedToTwoChatsAndOpenAsARecord() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        val zhang = Im.peer("5003", "张老师")
        val toZhang = Im.inbox(zhang)
        zhang.messageManager.sendMessage(Im.send(), zhang.messageManager.createTextMessage("你好"), "5002", "", null)
        // A group with 5001 only; the picker lists it under its members' names.
        val group = Im.group("5001")
        // Gives the group a conversation, so the picker offers it.
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("群里通知"), "", group, null)
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("带上材料"), "5002", "", null)
        val chat = openChat()
        Im.act(chat, "明天开会", "多选")
        // A plain click on the row adds the second message to the selection.
        Im.row(chat.findViewById(R.id.recyclerView), "带上材料").performClick()
        Screen.fingerTap(Im.views<android.widget.TextView>(chat.findViewById(R.id.selectionMergeForward)).single { it.text == "合并转发" })
        val picker = Flow.follow<OpenIMForwardSelectorActivity>()!!
        // Switches the picker to choosing several targets; the done button then shows the count,
        // two.
        Screen.tap("多选")
        Screen.tap("张老师")
        Screen.tap("王老师、李园长")
        Screen.tap("完成(2)")
        Im.answer(chat, picker)
        Screen.tap("发送")
        // The merged message keeps the two texts in their order.
        assertTrue(Flow.until { toZhang.any { it.mergeElem?.multiMessage?.map { m -> m.textElem.content } == listOf("明天开会", "带上材料") } })
        // The group receives the merged message too, as seen in 5001's history.
        assertTrue(Flow.until { ImServer.history("5001", "sg_$group", null, 10).messageList.any { it.contentType == 107 } })
        // The conversation with 5003, with the lower user id first.
        val toZhangChat = Im.chat("si_5002_5003", "张老师")
        // The merged message's row shows the record title; a click on its container opens the
        // merged record.
        Im.row(toZhangChat.findViewById(R.id.recyclerView), "聊天记录").findViewById<View>(R.id.messageContainer).performClick()
        val record = Flow.follow<OpenIMMergeMessageActivity>()!!
        assertTrue(Flow.until { Screen.texts(record.window.decorView).containsAll(listOf("明天开会", "带上材料")) })
    }
}
