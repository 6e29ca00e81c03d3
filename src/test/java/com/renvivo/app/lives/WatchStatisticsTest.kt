package com.renvivo.app.lives

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.renvivo.app.ui.lives.activity.CheckCameraOpeningHoursActivity
import com.renvivo.app.ui.lives.activity.ParentsWatchListActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: who watches a camera and its opening hours. */
@RunWith(RobolectricTestRunner::class)
class WatchStatisticsTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aCameraRowListsItsWatchersAndShowsItsOpeningHours() {
        Live.enter()
        Live.open<BabyOnlineActivity>("app/babyOnline/videoPlay")
        Live.acceptMobileData()
        assertTrue(Flow.until { Screen.allTexts().any { it.endsWith("位家长正在观看") } })
        Screen.tap(Screen.allTexts().first { it.endsWith("位家长正在观看") })
        Flow.follow<ParentsWatchListActivity>()
        assertTrue(Flow.until { Screen.allTexts().contains("李园长") })
        Screen.tap("查看开放时间")
        val hours = Flow.follow<CheckCameraOpeningHoursActivity>()!!
        assertTrue(Screen.allTexts().contains("摄像头：大一班教室"))
        assertTrue(hours.mBind.tvTimes.text.toString().contains("周一\n开放时间1 : 08:00~11:30\n开放时间2 : 14:00~17:00"))
    }
}
