/*
 * Checks the teacher home screen built by HomeFlow.home. It covers the tab titles per account,
 * which fragment is shown, and the drawer's name, school and flower count. It also checks that the
 * campus feed holds no duplicate ids, and covers routing from intent extras, the publish menu and
 * the update popup. started() drains the queue of activities started since its last call, so tests
 * call it once to discard earlier starts before the action they check.
 */
package com.renvivo.app.home

import android.view.View
import android.view.ViewGroup
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.home.teacher.campus.TeacherCampusFragment
import com.renvivo.app.ui.home.teacher.campus.adapter.TeacherCampusMomentAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun HomeActivity.tabs() = (0 until mBind.bnv.menu.size()).map { mBind.bnv.menu.getItem(it).title.toString() }
    private fun HomeActivity.shown() = supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.simpleName }
    /**
     * Reads the queue until it returns null. Each start is named by the simple name of its class,
     * or by its action, or by an empty string when it has neither.
     */
    private fun started() = generateSequence { shadowOf(Flow.app).nextStartedActivity }.map { (it.component?.className ?: it.action ?: "").substringAfterLast('.') }.toList()
    private fun find(v: View, id: Int): View? = if (v.id == id) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), id) } }
    /**
     * Searches the windows newest first and clicks the first match. It fails when no window has
     * the id.
     */
    private fun click(id: Int) = Screen.roots().reversed().firstNotNullOf { find(it, id) }.performClick().also { Screen.idle() }

    @Test
    fun teacherHomeShowsTabsDrawerAndUnreadBadge() {
        val home = HomeFlow.home()
        assertEquals(listOf("校园", "发现", "发布", "消息", "AI助手"), home.tabs())
        assertEquals(listOf("TeacherCampusFragment"), home.shown())
        home.mBind.bnv.selectedItemId = R.id.menuTeacherMessage
        Screen.idle()
        assertEquals(listOf("TeacherMessageFragment"), home.shown())
        // 王老师 has two unread messages in 阳光幼儿园 and 35 flowers
        assertTrue(Flow.until { home.mBind.svRedDod3.visibility == View.VISIBLE && home.mBind.myLayout.tvFlowerCount.text == "35" })
        assertEquals("王老师班主任", home.mBind.myLayout.tvName.text.toString())
        assertEquals("阳光幼儿园", home.mBind.myLayout.tvSchoolName.text.toString())
    }

    @Test
    fun afterLoginTheCampusFeedHoldsEachMomentOnce() {
        val home = HomeFlow.home()
        val rv = home.supportFragmentManager.fragments.filterIsInstance<TeacherCampusFragment>().single().mBind.rvMoment
        // Empty ids are dropped, since items without an id are not compared.
        val ids = { (rv.adapter as TeacherCampusMomentAdapter).data.map { it.momentID }.filter { it.isNotEmpty() } }
        assertTrue(Flow.until { ids().isNotEmpty() })
        // The result is ignored. This only gives a repeated first-page load time to add duplicates
        // before the check below.
        Flow.until(3) { ids().size != ids().toSet().size }   // time for a second load of the first page to land
        // distinct() keeps first occurrences in order, so the two lists are equal only when no id
        // repeats.
        assertEquals(ids().distinct(), ids())
    }

    @Test
    fun auditAccountsGetTheWorkbenchTabAndNoAiTab() {
        val home = HomeFlow.home("13800000001") // enters 星星幼儿园, a school not yet audited
        assertEquals(listOf("校园", "工作台", "发布", "发现", "消息"), home.tabs())
        home.mBind.bnv.selectedItemId = R.id.menuTeacherDiscover
        Screen.idle()
        assertEquals(listOf("TeacherWorkbenchFragment"), home.shown())
    }

    @Test
    fun entryExtrasOpenTheRouteOrTheConversation() {
        HomeFlow.home("13800000002", "routerPath" to "app/message/systemList")
        assertTrue("SystemMessageListActivity" in started())
        // conversationType is an Int, so HomeFlow passes it with withInt while sessionId goes as a
        // string.
        HomeFlow.home("13800000002", "sessionId" to "s1", "conversationType" to 1)
        // Any started name that contains Chat or Conversation counts.
        assertTrue(started().any { "Chat" in it || "Conversation" in it })
    }

    @Test
    fun publishMenuOpensTheNoticeEditorForAnAccountAllowedToPublish() {
        HomeFlow.home()
        // Discards the starts made while entering home.
        started()
        click(R.id.ivPublish)
        click(R.id.llNotice)
        assertEquals(listOf("ReactNativeActivity"), started())
    }

    @Test
    fun aNewerReleaseOnTheServerShowsTheUpdatePopup() {
        // The seeded update version is raised before home opens, so the check made on entry finds
        // a newer release.
        server.store.seed.getAsJsonObject("appUpdate").addProperty("version", "1.43.0")
        HomeFlow.home()
        assertTrue(Flow.until { "示例更新说明" in Screen.allTexts() })
    }
}
