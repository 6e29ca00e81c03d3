/*
 * Checks the message tab's chat entry and a local notification while every activity is stopped. A
 * message from 5001 must show on the 聊天消息 row with its text and an unread count of 1. After every
 * activity is paused and stopped, a second message must post exactly one notification carrying the
 * sender's name and the text. The notification permission is granted first so posting is allowed.
 */
package com.renvivo.app.im

import android.app.NotificationManager
import android.content.Context
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.msg.activity.TeacherMessageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 8: the message tab's chat row (unread count, last message); a local notification while the app is in the background. */
@RunWith(RobolectricTestRunner::class)
class ImSummaryTest {
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    @Test
    fun messageTabShowsTheChatsUnreadAndLastMessageAndTheBackgroundGetsANotification() {
        shadowOf(Flow.app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) // as the user allowed at the start
        Im.login()
        val li = Im.peer("5001", "李园长")
        val tab = Im.open<TeacherMessageActivity>("app/message/teacherList")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        fun chatRow() = Screen.texts(Im.row(tab.findViewById(R.id.rv), "聊天消息"))
        // Screen.idle inside the poll lets the tab rebind between checks; "1" is the unread count
        // shown on the row.
        assertTrue(Flow.until { Screen.idle(); chatRow().containsAll(listOf("明天开会", "1")) })
        // the user leaves the app: its screens stop
        val host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        // Pauses, then stops each activity the list returns, the same order Android uses when an
        // app goes to the background.
        for (a in com.blankj.utilcode.util.ActivityUtils.getActivityList()) { host.callActivityOnPause(a); host.callActivityOnStop(a) }
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("放学了"), "5002", "", null)
        val nm = shadowOf(Flow.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Exactly one notification is expected, so the first message, sent while the tab was
        // showing, must have posted none.
        assertTrue(Flow.until { nm.size() == 1 })
        // The title and text are read from the notification extras under the standard Notification
        // keys android.title and android.text.
        assertEquals("李园长", nm.allNotifications.single().extras.getString("android.title"))
        assertEquals("放学了", nm.allNotifications.single().extras.getCharSequence("android.text").toString())
    }
}
