/*
 * Covers the campus and message tabs: the pending-review count on the campus page, reading a
 * message category from the message tab, and the system message list. Unread counts come from the
 * server's message index before and after the list opens. The second test therefore checks the
 * server-side effect of opening a list, not only the screen.
 */
package com.renvivo.app.home

import android.view.View
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.home.teacher.campus.TeacherCampusFragment
import com.renvivo.app.ui.msg.activity.MessageListActivity
import com.renvivo.app.ui.msg.activity.SystemMessageListActivity
import org.robolectric.Shadows.shadowOf
import com.renvivo.app.app.network.apiService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CampusMessageTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun principalSeesWhatWaitsForReviewOnTheCampusTab() {
        putMmkvString("schoolId", "1001") // 李园长 last entered 阳光幼儿园
        val home = HomeFlow.home("13800000001")
        val campus = home.supportFragmentManager.fragments.filterIsInstance<TeacherCampusFragment>().single()
        // Waiting on the number gives the review data time to load, and the section's visibility
        // is checked only afterwards.
        assertTrue(Flow.until { campus.mBind.layoutPendingReview.tvTitleNumber.text == "2" })
        assertEquals(View.VISIBLE, campus.mBind.layoutPendingReview.layoutAudit.visibility)
    }

    @Test
    fun openingAMessageCategoryFromTheMessageTabReadsItsMessages() {
        val home = HomeFlow.home()
        fun unread() = runBlocking { apiService.getMessageIndex() }.data.associate { it.id to it.unreadNum }
        // Maps each category id to its unread count. Category 1 starts with one unread message.
        assertEquals(mapOf(1 to 1, 2 to 1, 3 to 0), unread())
        home.mBind.bnv.selectedItemId = R.id.menuTeacherMessage
        assertTrue(Flow.until { "班级圈消息" in Screen.allTexts() })
        // Clears the activities the home screen started on its own, so they do not stand before
        // the list activity in the started queue.
        shadowOf(Flow.app).clearNextStartedActivities() // the home screen's own starts
        Screen.tap("班级圈消息")
        val list = Flow.follow<MessageListActivity>()!!
        assertEquals("班级圈消息" to "1", list.cateName to list.cateId)
        assertTrue(Flow.until { "张妈妈评论了动态" in Screen.allTexts() })
        // Only category 1 drops to zero, and the other counts are unchanged.
        assertEquals(mapOf(1 to 0, 2 to 1, 3 to 0), unread())
    }

    @Test
    fun systemMessagesShowWhenTheirListOpens() {
        HomeFlow.home()
        shadowOf(Flow.app).clearNextStartedActivities()
        Flow.open<SystemMessageListActivity>("app/message/systemList")
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("小红花奖励", "发现频道上新")) })
    }
}
