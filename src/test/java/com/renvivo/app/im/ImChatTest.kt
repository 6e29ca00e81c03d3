package com.renvivo.app.im

import android.widget.EditText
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
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    private fun openChat(): OpenIMChatShellActivity = Im.open("app/im/openim/chat",
        "conversationId" to "si_5001_5002", "sourceId" to "5001", "conversationType" to "SINGLE", "title" to "李园长")

    @Test
    fun twoUsersTalkAndTheSenderRevokes() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        val got = mutableListOf<String>()
        var revoked: RevokedInfo? = null
        li.messageManager.setAdvancedMsgListener(object : OnAdvanceMsgListener {
            override fun onRecvNewMessage(msg: Message) { got += msg.textElem?.content.orEmpty() }
            override fun onRecvMessageRevokedV2(info: RevokedInfo) { revoked = info }
        })
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        val chat = openChat()
        assertTrue(Flow.until { "明天开会" in Screen.allTexts() })
        chat.findViewById<EditText>(R.id.messageEt).setText("收到")
        chat.findViewById<android.view.View>(R.id.sendTv).performClick()
        assertTrue(Flow.until { got == listOf("收到") })
        assertTrue(Flow.until { "收到" in Screen.texts(chat.window.decorView) })
        val list = chat.findViewById<RecyclerView>(R.id.recyclerView)
        list.getChildAt(list.childCount - 1).findViewById<android.view.View>(R.id.contentTv).performLongClick()
        Screen.idle()
        Screen.tap("撤回")
        Screen.tap("撤回")
        assertTrue(Flow.until { revoked != null })
        assertEquals("5002", revoked!!.revokerID)
    }
}
