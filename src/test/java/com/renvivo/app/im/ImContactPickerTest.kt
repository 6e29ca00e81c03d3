package com.renvivo.app.im

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.im.activity.OpenIMChatShellActivity
import com.renvivo.app.ui.im.activity.OpenIMConversationActivity
import com.renvivo.app.ui.im.activity.TeacherSelectContactActivity
import io.openim.android.sdk.stub.ImServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7: the contact picker the conversation list's "+" opens starts a group with the picked staff and parent. */
@RunWith(RobolectricTestRunner::class)
class ImContactPickerTest {
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    @Test
    fun pickingAStaffAndAParentOpensTheirNewGroupChat() {
        putMmkvString("schoolId", "1001") // her last school: there she is principal and may start groups (im_create)
        Im.login("13800000001")
        Im.peer("5002", "王老师")
        val list = Flow.open<OpenIMConversationActivity>("app/im/conversation")
        list.findViewById<View>(R.id.ivAdd).performClick()
        Screen.idle()
        Screen.tap("发起群聊")
        val picker = Flow.follow<TeacherSelectContactActivity>()!!
        for (name in listOf("王老师", "张小明妈妈")) {
            picker.findViewById<EditText>(R.id.etSearch).setText(name.take(3))
            assertTrue(Flow.until { Screen.idle(); name in Screen.texts(picker.findViewById(R.id.rvSearch)) }) // after the typing pause
            Im.row(picker.findViewById<RecyclerView>(R.id.rvSearch), name).performClick()
        }
        Screen.tap("确定(2)") // the bottom bar's button, by the word it shows for the two picked
        // the chat opens a moment after the server made the group
        assertTrue(Flow.until { Screen.idle(); shadowOf(Flow.app).peekNextStartedActivity()?.component?.className == OpenIMChatShellActivity::class.java.name })
        val id = Flow.follow<OpenIMChatShellActivity>()!!.conversationId!!
        assertTrue(id.startsWith("sg_"))
        val ids = listOf("5001", "5002", "5101")
        assertEquals(ids, ImServer.groupMembers(id.removePrefix("sg_"), ids).map { it.userID })
    }
}
