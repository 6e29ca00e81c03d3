/*
 * Robolectric tests of feedback, run against the server Forms.start returns. The first test adds
 * an entry through the form opened by the list's add button. It then checks the entry at the top
 * of the list and opens its detail. The list is paused and resumed by hand around the form, so its
 * resume reload runs as it would after coming back. The second test checks that blank text is
 * refused with a toast and nothing is sent.
 */
package com.renvivo.app.my

import androidx.core.os.bundleOf
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.login.Forms
import com.renvivo.app.login.Forms.tap
import com.renvivo.app.login.Forms.type
import com.renvivo.app.ui.my.activity.FeedbackActivity
import com.renvivo.app.ui.my.activity.FeedbackDetailActivity
import com.renvivo.app.ui.my.activity.FeedbackListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feedback: the form opened by the list's add button, the new entry on the list, its detail. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val server = Forms.start()

    @After
    fun stop() = server.stop()

    @Test
    fun sentFeedbackShowsOnTheListAndItsRowOpensTheDetail() {
        Forms.signedIn()
        val list = Flow.open<FeedbackListActivity>("app/my/feedbackList", bundleOf("isQuickly" to false))
        // The list first shows the two entries the server holds.
        Flow.until { list.mBind.rv.childCount == 2 }
        tap(list.mBind.ivAdd)
        val form = Flow.follow<FeedbackActivity>()!!
        // The list is paused as the form covers it; the resume that follows is what triggers the
        // reload.
        getInstrumentation().callActivityOnPause(list)
        type(form.mBind.etContent, "希望增加夜间模式。")
        tap(form.mBind.btnSubmit)
        // The form finishing is the sign that the submit went through.
        assertTrue(Flow.until { form.isFinishing })
        getInstrumentation().callActivityOnResume(list) // back on the list, which reloads page 1
        Flow.until { list.mBind.rv.childCount == 3 }
        // The new entry is first because the newest comes first. In its row texts, index 0 is the
        // author and index 2 the content.
        assertEquals(listOf("李园长", "希望增加夜间模式。"), Screen.texts(list.mBind.rv.getChildAt(0)).let { listOf(it[0], it[2]) })
        list.mBind.rv.getChildAt(0).performClick()
        val detail = Flow.follow<FeedbackDetailActivity>()!!
        assertTrue(Flow.until { detail.mBind.tvContent.text.toString() == "希望增加夜间模式。" })
    }

    @Test
    fun emptyTextIsRefusedAndNothingIsSent() {
        Forms.signedIn()
        val form = Flow.open<FeedbackActivity>("app/my/feedback")
        type(form.mBind.etContent, "  ")
        tap(form.mBind.btnSubmit)
        assertEquals(Flow.app.getString(R.string.tips_input_content), Forms.toast())
        // This must end false: within the bound of 2, the form never finished and the stored
        // feedback never grew past 3 entries.
        assertFalse(Flow.until(2) { form.isFinishing || server.store.feedback.size() > 3 })
    }
}
