/*
 * Checks the teacher workbench against the server each test starts. Settings reorder and remove
 * common modules, the full workbench lists its modules by category, a badge switch gets saved, and
 * a sort that leaves a module out is refused. Results are read back from the server through
 * workModuleList, not from the screens. Flow.until polls for them because the view model's
 * requests finish later.
 */
package com.renvivo.app.home

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.SortModule
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.renvivo.app.R
import com.renvivo.app.ui.home.teacher.workbench.AddHotModuleActivity
import com.renvivo.app.ui.home.teacher.workbench.ModuleBadgeSetActivity
import com.renvivo.app.ui.home.teacher.workbench.WorkbenchSetActivity
import com.renvivo.app.ui.home.teacher.workbench.activity.WorkbenchActivity
import org.robolectric.Shadows.shadowOf
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkbenchTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /**
     * Blocks on the API and keeps only the names, in the server's order, so a test can compare
     * whole orderings.
     */
    private fun hot() = runBlocking { apiService.workModuleList() }.hotModules.map { it.name }

    @Test
    fun workbenchSettingsSaveTheNewOrderOfCommonModules() {
        HomeFlow.home()
        // what WorkbenchSetActivity's drag listener sends when 考勤 is dragged above 通知公告
        WorkbenchViewModel().sortHotModules(arrayListOf(SortModule("2", 2), SortModule("1", 1), SortModule("3", 0)))
        // Ids 2, 1 and 3, sent with 2, 1 and 0, come back as 考勤, 通知公告, 班级圈, so the larger number
        // comes first.
        assertTrue(Flow.until { hot() == listOf("考勤", "通知公告", "班级圈") })
        // The update for id 1 takes 通知公告 out of the common list and leaves the two that the next
        // check expects.
        WorkbenchViewModel().updateHotModules("1", 2) {}
        assertTrue(Flow.until { hot() == listOf("考勤", "班级圈") })
    }

    /** The whole workbench ("全部" on the campus tab), once its modules are shown. */
    private fun workbench(): WorkbenchActivity {
        HomeFlow.home()
        shadowOf(Flow.app).clearNextStartedActivities() // the home screen's own starts
        // Waits until every module name, both category titles and the add tile are drawn, so
        // callers can count rows at once.
        return Flow.open<WorkbenchActivity>("app/workbench/all").also {
            assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("通知公告", "考勤", "班级圈", "食谱", "添加常用", "家园共育", "园务管理")) })
        }
    }

    /**
     * Casts what Flow.follow yields to the expected screen type and fails the test when it yields
     * nothing.
     */
    private fun <T : Activity> next(): T = Flow.follow() ?: error("nothing opened")

    @Test
    fun theWholeWorkbenchListsCommonModulesAndEachCategory() {
        val all = workbench()
        assertEquals(4, all.mBind.rvHot.adapter?.itemCount) // three common ones and the add tile
        assertEquals(4, all.mBind.llOtherModules.childCount) // title and grid of each category
    }

    @Test
    fun aCommonModuleRemovedOnTheAddPageLeavesTheServersList() {
        workbench()
        Screen.tap("添加常用")
        val add = next<AddHotModuleActivity>()
        // The three rows are the three common modules; index 1 below is the second of them.
        assertTrue(Flow.until { add.mBind.rv.childCount == 3 })
        add.mBind.rv.getChildAt(1).findViewById<View>(R.id.ivDel).performClick() // 考勤
        assertTrue(Flow.until { hot() == listOf("通知公告", "班级圈") && add.mBind.rv.childCount == 2 })
    }

    @Test
    fun aBadgeSwitchedOffInTheSettingsIsSavedToTheServer() {
        val all = workbench()
        (all.titleBar as ViewGroup).getChildAt(2).performClick() // the settings icon
        // Lets the click's start reach the queue before next() follows it.
        Screen.idle()
        next<WorkbenchSetActivity>().mBind.clBadge.performClick()
        Screen.idle()
        val badges = next<ModuleBadgeSetActivity>()
        assertTrue(Flow.until { badges.mBind.rv.childCount == 4 })
        badges.mBind.rv.getChildAt(3).findViewById<CompoundButton>(R.id.sb).isChecked = false // 食谱
        fun tips() = runBlocking { apiService.workModuleList() }.allModules.flatMap { it.modules }.associate { it.name to it.moduleTips }
        // Flattens every category's modules into a map of name to tips; only 食谱 is expected at 0.
        assertTrue(Flow.until { tips() == mapOf("通知公告" to 1, "班级圈" to 1, "考勤" to 1, "食谱" to 0) })
    }

    @Test
    fun aSortThatLeavesOutACommonModuleIsRefused() {
        HomeFlow.home()
        // Lists only id 2, although three modules are common.
        val body = com.renvivo.app.app.ext.createParams("modules" to listOf(SortModule("2", 1)))
        // If the call succeeded, the null exception fails the cast and so fails the test;
        // otherwise the HTTP status must be 400.
        assertEquals(400, runCatching { runBlocking { apiService.sortHotModules(body) } }.exceptionOrNull().let { (it as retrofit2.HttpException).code() })
        // The refused sort leaves the stored order as it was.
        assertEquals(listOf("通知公告", "考勤", "班级圈"), hot())
    }
}
