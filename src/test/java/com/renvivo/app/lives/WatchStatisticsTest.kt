package com.renvivo.app.lives

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.ui.lives.activity.BabyOnLineWatchStatisticsActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity
import com.renvivo.app.ui.lives.activity.CheckCameraOpeningHoursActivity
import com.renvivo.app.ui.lives.activity.ParentsWatchListActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: who watches a camera, its opening hours, and the teacher's watch statistics. */
@RunWith(RobolectricTestRunner::class)
class WatchStatisticsTest {
    private val server = Flow.start().also { Live.inSchoolZone() }

    @After
    fun stop() = server.stop().also { Live.restore() }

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

    @Test
    fun todayTabListsTheParentsWhoWatchedAndARowOpensTheirDetails() {
        Live.enter()
        Live.open<BabyOnLineWatchStatisticsActivity>("app/babyOnline/watchStatistics")
        assertTrue(Flow.until { Screen.allTexts().contains("张妈妈") })
        Live.tapRow("张妈妈")
        Flow.follow<BabyOnlineWatchParentDetailsActivity>()
        assertTrue(Flow.until { Screen.allTexts().contains("12分钟") })
    }
}
