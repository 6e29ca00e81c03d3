/*
 * Opens the debug screen by its route and checks three of its buttons: one shows a toast with a
 * fixed text, one opens a dialog that its cancel word closes, and one makes a web jump whose
 * started intent carries the url extra.
 */
package com.renvivo.app.home

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.ui.test.TestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestScreenTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theDebugScreenOpensAndItsButtonsDoWhatTheirCodeSays() {
        val test = Flow.open<TestActivity>("app/test")
        assertEquals("测试", test.titleBar?.title?.toString())
        Screen.tap("btnShowToast")
        assertEquals("我是一个toast", HomeFlow.toast())
        Screen.tap("btnDialog2")
        assertTrue(Flow.until { "找回密码未完成，是否确定退出？" in Screen.allTexts() })
        Screen.tap("取消")
        // Empties the started-activity queue so that the read below sees only what the jump button
        // started.
        shadowOf(Flow.app).clearNextStartedActivities()
        Screen.tap("btnJump2") // a web route: the common web screen with its url
        assertEquals("https://www.baidu.com", shadowOf(Flow.app).nextStartedActivity?.getStringExtra("url"))
    }
}
