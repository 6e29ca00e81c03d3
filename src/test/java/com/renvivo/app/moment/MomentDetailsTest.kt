package com.renvivo.app.moment

import android.widget.EditText
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.moment.MomentDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 2: moment details ("app/moment/details", momentId). */
@RunWith(RobolectricTestRunner::class)
class MomentDetailsTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun details(id: String): MomentDetailsActivity {
        val d = Moments.open<MomentDetailsActivity>("app/moment/details", "momentId" to id)
        Flow.until { d.mBind.tvContent.text.isNotEmpty() }
        return d
    }

    private fun shows(text: String) = Flow.until { Screen.allTexts().contains(text) }

    @Test
    fun authorCommentsLikesDeletesTheCommentThenTheMoment() {
        Moments.teacher()
        val d = details("7001")
        d.mBind.tvComment.performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.txtComment).setText("真棒")
        Screen.tap("发送")
        assertTrue(shows("评论 1") && shows("真棒"))
        d.mBind.ivLike.performClick()
        assertTrue(shows("点赞 1"))
        Screen.tap("真棒")          // own comment: delete it
        Screen.tap("删除")
        Screen.tap("确定")
        assertTrue(shows("评论 0"))
        d.titleBar!!.rightView.performClick()
        Screen.tap("删除")
        Screen.tap("确定")
        assertTrue(Flow.until { d.isFinishing })
        val again = Moments.open<MomentDetailsActivity>("app/moment/details", "momentId" to "7001")
        assertTrue(Flow.until { Screen.allTexts().contains("动态已删除") })
        again.finish()
    }

    @Test
    fun principalRecommendsAMomentToTheWholeSchool() {
        Moments.teacher("13800000001")
        val d = details("7001")
        d.mBind.shapeLayout.performClick()
        Screen.tap("推荐到全园")
        assertTrue(shows("已推荐到全园"))
        assertEquals(1, d.mViewModel.momentInfo.value!!.recommendType)
    }
}
