package com.renvivo.app.im

import android.app.NotificationManager
import android.content.Context
import com.renvivo.app.Flow
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.ui.im.activity.OpenIMConversationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 8: unread count and last message for the message tab; local notifications while in the background. */
@RunWith(RobolectricTestRunner::class)
class ImSummaryTest {
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    @Test
    fun messageTabGetsTheUnreadCountAndTheLastMessage() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        assertTrue(Flow.until { eventViewModel.imUnReadCountEvent.value == 1 })
        assertTrue(Flow.until { eventViewModel.imLastMsgSummaryEvent.value?.content == "明天开会" })
    }

    @Test
    fun aMessageWhileInTheBackgroundShowsANotification() {
        Im.login()
        val screen = Robolectric.buildActivity(OpenIMConversationActivity::class.java).setup()
        screen.pause().stop()
        val li = Im.peer("5001", "李园长")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        val nm = shadowOf(Flow.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertTrue(Flow.until { nm.size() == 1 })
        assertEquals("李园长", nm.allNotifications.single().extras.getString("android.title"))
    }
}
