package com.renvivo.app.home

import android.view.View
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.home.teacher.campus.TeacherCampusFragment
import com.renvivo.app.ui.msg.fragment.TeacherMessageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoReactEngine::class])
class HomeActivityTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun HomeActivity.tabs() = (0 until mBind.bnv.menu.size()).map { mBind.bnv.menu.getItem(it).title.toString() }
    private fun HomeActivity.shown() = supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.simpleName }

    @Test
    fun teacherHomeShowsTabsDrawerAndUnreadBadge() {
        val home = HomeFlow.home()
        Flow.until { home.mBind.svRedDod3.visibility == View.VISIBLE }
        assertEquals(listOf("校园", "发现", "发布", "消息", "AI助手"), home.tabs())
        assertEquals(listOf("TeacherCampusFragment"), home.shown())
        home.mBind.bnv.selectedItemId = com.renvivo.app.R.id.menuTeacherMessage
        Screen.idle()
        assertEquals(listOf("TeacherMessageFragment"), home.shown())
        Flow.until { home.mBind.myLayout.tvFlowerCount.text == "35" }
        assertEquals("王老师班主任", home.mBind.myLayout.tvName.text.toString())
        assertEquals("阳光幼儿园", home.mBind.myLayout.tvSchoolName.text.toString())
        Screen.dump()
    }
}
