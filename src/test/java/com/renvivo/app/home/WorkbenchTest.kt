package com.renvivo.app.home

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.SortModule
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

    private fun hot() = runBlocking { apiService.workModuleList() }.hotModules.map { it.name }

    @Test
    fun workbenchSettingsSaveTheNewOrderOfCommonModules() {
        HomeFlow.home()
        // what WorkbenchSetActivity's drag listener sends when 考勤 is dragged above 通知公告
        WorkbenchViewModel().sortHotModules(arrayListOf(SortModule("2", 2), SortModule("1", 1), SortModule("3", 0)))
        assertTrue(Flow.until { hot() == listOf("考勤", "通知公告", "班级圈") })
        WorkbenchViewModel().updateHotModules("1", 2) {}
        assertTrue(Flow.until { hot() == listOf("考勤", "班级圈") })
    }

    @Test
    fun aSortThatLeavesOutACommonModuleIsRefused() {
        HomeFlow.home()
        val body = com.renvivo.app.app.ext.createParams("modules" to listOf(SortModule("2", 1)))
        assertEquals(400, runCatching { runBlocking { apiService.sortHotModules(body) } }.exceptionOrNull().let { (it as retrofit2.HttpException).code() })
        assertEquals(listOf("通知公告", "考勤", "班级圈"), hot())
    }
}
