package com.renvivo.app.im.nim

import android.app.Activity
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.im.Im
import com.renvivo.app.ui.im.activity.ForwardSelectorActivity
import com.netease.yunxin.kit.corekit.route.XKitRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pickers the NetEase chat opens: the forward target selector (the page NIMUtils registers with the UIKit). */
@RunWith(RobolectricTestRunner::class)
class NimPickersTest {
    private val server = Nim.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    @Test
    fun theForwardSelectorReturnsThePickedConversation() {
        val home = Nim.home()
        val li = Im.peer("5001", "李园长")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        XKitRouter.withKey("imkit://contact/tab/selector.fun.page").withContext(home).navigate()
        val picker = Flow.follow<ForwardSelectorActivity>()!!
        assertTrue(Flow.until { "李园长" in Screen.allTexts() })
        Screen.tap("李园长")
        Screen.tap("发送(1)")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(listOf("si_5001_5002"), shadowOf(picker).resultIntent.getStringArrayListExtra("forward_selected"))
    }
}
