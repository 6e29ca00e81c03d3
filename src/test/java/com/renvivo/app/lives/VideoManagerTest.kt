/*
 * Drives the video manager menu under Robolectric: it enters through Live, opens the menu by its
 * route, checks that four entries are listed, then taps the first one and reads the activity start
 * Robolectric recorded, which must target ReactNativeActivity with an initialRoute extra naming
 * the order list screen.
 */
package com.renvivo.app.lives

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.ui.lives.activity.VideoManagerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6: the video manager menu opens the React Native pages. */
@RunWith(RobolectricTestRunner::class)
class VideoManagerTest {
    /**
     * Started for each test instance and stopped in stop after each test, so server state does not
     * carry over between tests.
     */
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun menuListsThePrincipalsEntriesAndOrdersOpenTheOrderListPage() {
        Live.enter()
        Live.open<VideoManagerActivity>("app/babyOnline/videoManager")
        assertTrue(Screen.allTexts().containsAll(listOf("订单管理", "合同管理", "硬件购买", "园长钱包")))
        Screen.tap("订单管理")
        val started = shadowOf(Flow.app).nextStartedActivity
        assertEquals("com.renvivo.app.ui.ReactNativeActivity", started.component?.className)
        assertEquals("SunshineStack?initialRoute=OrderListScreen", started.getStringExtra("initialRoute"))
    }
}
