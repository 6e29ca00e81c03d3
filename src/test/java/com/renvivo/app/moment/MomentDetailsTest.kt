/*
 * Checks a moment's details screen against the stub server that Flow.start() gives each test
 * instance and that stop() shuts down after each test. details() opens the route with a momentId
 * and waits until the view model holds the moment, its comments and its likes, so every test
 * starts from a loaded page. comment() and tapRow() act on the page as a user would, and results
 * are confirmed both on screen and, where it matters, by asking apiService directly.
 * Moments.teacher() picks the signed-in account; a phone-number argument switches to another
 * account.
 */
package com.renvivo.app.moment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.weight.viewpager.GradualLinePagerIndicator
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.MomentDetailsActivity
import kotlinx.coroutines.runBlocking
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: a moment's details ("app/moment/details", momentId): comments, like, delete. */
@RunWith(RobolectricTestRunner::class)
class MomentDetailsTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun details(id: String): MomentDetailsActivity {
        val d = Moments.open<MomentDetailsActivity>("app/moment/details", "momentId" to id)
        // All three values are awaited, not just the moment, because the comment and like counts
        // and the lists come from separate results.
        Flow.until { d.mViewModel.momentInfo.value != null && d.mViewModel.momentComments.value != null && d.mViewModel.momentLikes.value != null }
        return d
    }

    private fun comment(text: String) {
        // The comment input is looked up in the last root, the topmost window, which is where the
        // comment box opens after tvComment is tapped.
        Screen.roots().last().findViewById<EditText>(R.id.txtComment).setText(text)
        Screen.tap("发送")
    }

    /** Taps the list row showing [text] (the row, not its expandable text). */
    private fun tapRow(text: String) {
        // Depth-first search for a visible TextView whose whole text equals the text given; a
        // partial match does not count.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = Screen.roots().firstNotNullOfOrNull { find(it) } ?: error("no row shows $text")
        // Climbs from the matched text to the view directly under the RecyclerView, the row
        // itself, so the row's own click handler fires rather than the text view's.
        while (v.parent !is RecyclerView) v = v.parent as View
        v.performClick()
        Screen.idle()
    }

    @Test
    fun commentLikeAndDeleteOwnMoment() {
        Moments.teacher()
        val d = details("7001")
        assertTrue(Screen.allTexts().contains("今天大一班去公园春游，孩子们玩得很开心！"))
        d.mBind.tvComment.performClick()
        comment("真好")
        // The count label and the new comment are checked together, so the comment is shown and
        // counted.
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("评论 1", "真好")) })
        d.mBind.ivLike.performClick()
        assertTrue(Flow.until { Screen.allTexts().contains("点赞 1") })
        assertTrue(d.mBind.ivLike.isSelected)
        d.titleBar!!.rightView.performClick()
        Screen.idle()
        Screen.tap("删除")
        Screen.tap("确定")
        assertTrue(Flow.until { d.isFinishing })
        // Once the moment is deleted, the server answers 404 for it. runCatching turns the thrown
        // retrofit HttpException into its code, so any other outcome gives null and fails the
        // check.
        assertEquals(404, runCatching { runBlocking { apiService.getMomentInfo("7001") } }
            .exceptionOrNull().let { (it as? retrofit2.HttpException)?.code() })
    }

    @Test
    fun ownCommentIsDeletedAnotherIsAnsweredAndOnlyTheAuthorHasTheMenu() {
        Moments.teacher("13800000001")
        // Another account posts a comment on moment 7002 first, so the signed-in teacher later has
        // someone else's comment to answer.
        runBlocking { apiService.addMomentComment(com.renvivo.app.app.ext.createParams("momentId" to "7002", "replyId" to "", "content" to "欢迎")) }
        Moments.teacher()
        val d = details("7002")
        d.titleBar!!.rightView.performClick()              // 李园长's moment: 王老师 may not edit or delete it
        Screen.idle()
        assertFalse(Screen.allTexts().contains("编辑"))
        tapRow("欢迎")
        // Tapping someone else's comment does not open a delete menu; it turns the input into a
        // reply, and the hint names whose comment is being answered.
        assertEquals("回复李园长:", Screen.roots().last().findViewById<EditText>(R.id.txtComment).hint)
        comment("谢谢")
        assertTrue(Flow.until { Screen.allTexts().contains("@李园长 谢谢") })
        tapRow("@李园长 谢谢")
        Screen.tap("删除")
        Screen.tap("确定")
        // The count goes back to 1 because only the teacher's own reply is deleted; the other
        // account's comment stays.
        assertTrue(Flow.until { Screen.allTexts().contains("评论 1") })
        assertFalse(Screen.allTexts().contains("@李园长 谢谢"))
    }

    @Test
    fun afterTheCountsArriveTheTabLineIsDrawnUnderTheChosenTab() {
        Moments.teacher()
        val d = details("7001")
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("评论 0", "点赞 0")) })
        val nav = d.mBind.indicator.navigator as CommonNavigator
        val line = nav.pagerIndicator as GradualLinePagerIndicator
        // rect is private, so it is read by reflection; it holds where the indicator drew its
        // line.
        val rect = GradualLinePagerIndicator::class.java.getDeclaredField("rect").apply { isAccessible = true }.get(line) as RectF
        val tab = nav.getPagerTitleView(d.mBind.viewPager.currentItem) as View
        val at = IntArray(2).also { line.getLocationOnScreen(it) }[0]
        val tabAt = IntArray(2).also { tab.getLocationOnScreen(it) }[0]
        assertTrue("line $rect", rect.width() > 0 && rect.bottom <= line.height)
        // The line's centre on screen must match the chosen tab's centre within 1 px. For example,
        // a tab at x 100 and 80 wide has its centre at 140, so a line view at x 20 needs
        // rect.centerX() to be 120.
        assertEquals(tabAt + tab.width / 2f, at + rect.centerX(), 1f)
    }

    @Test
    fun tappingThePublishersAvatarOpensTheirProfile() {
        Moments.teacher()
        details("7001").mBind.ivAvatar.performClick()
        val profile = shadowOf(Flow.app).nextStartedActivity
        assertEquals(ReactNativeActivity::class.java.name, profile?.component?.className)
        // The profile opens as a React Native screen, with the route and publisher id in the
        // initialRoute extra.
        assertEquals("ContactStack?initialRoute=TeacherDetailScreen&id=2002", profile.getStringExtra("initialRoute"))
    }

    @Test
    fun thePrincipalRecommendsATeachersMomentToTheWholeSchool() {
        Moments.teacher("13800000001")
        val d = details("7001")
        // A teacher's moment starts recommended to the current class; the principal's choice of
        // "推荐到全园" must change both the label and the server's recommendType.
        assertTrue(Flow.until { d.mBind.tvScope.text == "已推荐到当前班级" })
        d.mBind.shapeLayout.performClick()
        Screen.idle()
        Screen.tap("推荐到全园")
        assertTrue(Flow.until { d.mBind.tvScope.text == "已推荐到全园" })
        assertEquals(1, runBlocking { apiService.getMomentInfo("7001") }.recommendType)
    }
}
