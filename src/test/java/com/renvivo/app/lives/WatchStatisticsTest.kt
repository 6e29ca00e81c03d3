/*
 * Walks the live-camera watch screens. A camera row leads to its watcher list and then to the
 * camera's opening hours. The watch statistics page leads to a parent's daily details, a child's
 * weekly details and a playback. Each step taps a visible text or view, moves to the started
 * screen with Flow.follow, and waits with Flow.until for the asynchronously loaded text before
 * asserting. Live.inSchoolZone runs alongside the server start for each test instance, and
 * Live.restore runs with the server stop after each test, so the two are paired.
 */
package com.renvivo.app.lives

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.ui.lives.activity.BabyOnLineWatchStatisticsActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineWatchAllParentActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity
import com.renvivo.app.ui.lives.activity.CheckCameraOpeningHoursActivity
import com.renvivo.app.ui.lives.activity.ParentsWatchListActivity
import com.renvivo.app.ui.lives.fragment.TodayWatchStatisticsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId

/** Job 4: who watches a camera, the watch statistics and their drill-downs, and a camera's opening hours. */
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
        // The number of watchers is not fixed, so the row is found by its text suffix and then
        // tapped by its full text.
        assertTrue(Flow.until { Screen.allTexts().any { it.endsWith("位家长正在观看") } })
        Screen.tap(Screen.allTexts().first { it.endsWith("位家长正在观看") })
        Flow.follow<ParentsWatchListActivity>()
        assertTrue(Flow.until { Screen.allTexts().contains("李园长") })
        Screen.tap("查看开放时间")
        val hours = Flow.follow<CheckCameraOpeningHoursActivity>()!!
        assertTrue(Screen.allTexts().contains("摄像头：大一班教室"))
        // The expected text holds the first weekday's label and two opening periods separated by
        // newlines, and it must appear inside the hours view's text.
        assertTrue(hours.mBind.tvTimes.text.toString().contains("周一\n开放时间1 : 08:00~11:30\n开放时间2 : 14:00~17:00"))
    }

    @Test
    fun theStatisticsListTodaysParentsAndTheWeeksChildrenAndOpenTheirDetailsAndThePlayback() {
        Live.enter()
        Live.open<ParentsWatchListActivity>("app/babyOnline/parentsWatchList")
        Screen.tap("观看统计")
        val stats = Flow.follow<BabyOnLineWatchStatisticsActivity>()!!
        // Waits until the today tab has loaded the parent row and its cumulative count before
        // tapping the row.
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("张妈妈", "累计观看：2次")) })
        Screen.tap("张妈妈")
        val details = Flow.follow<BabyOnlineWatchParentDetailsActivity>()!!
        assertTrue(Flow.until { Screen.texts().containsAll(listOf("张妈妈今日观看明细", "12分")) })
        details.finish()
        // Switches the pager to the second tab directly, without tapping its title; the week list
        // then loads and is polled below.
        stats.mBind.viewpager.currentItem = 1
        // the seed's watches of 张小明's parent: today 12 min, yesterday 30 min, which on a Monday is last week's
        val monday = LocalDate.now(ZoneId.of("Asia/Shanghai")).dayOfWeek == DayOfWeek.MONDAY
        // With 12 and 30 minutes seeded, a Monday run counts only today's watch (1 time, 12
        // minutes), while any other day counts both (2 times, 12 + 30 = 42 minutes).
        assertTrue(Flow.until { Screen.allTexts().containsAll(listOf("张小明", if (monday) "1次" else "2次", if (monday) "12分" else "42分")) })
        Screen.tap("张小明")
        Flow.follow<BabyOnlineWatchAllParentActivity>()
        assertTrue(Flow.until { Screen.texts().contains("张小明家长本周观看明细") })

        stats.mBind.viewpager.currentItem = 0
        // Returning to the first tab needs an idle pass so the fragment's list is laid out before
        // its first child is read.
        Screen.idle()
        val today = stats.supportFragmentManager.fragments.filterIsInstance<TodayWatchStatisticsFragment>().first()
        // The playback button is an icon in the first row, so it is found by id and clicked
        // directly instead of being tapped by text.
        today.mBind.recyclerView.getChildAt(0).findViewById<View>(R.id.ivPlayback).performClick()
        val playback = Flow.follow<BabyOnlineWatchPlaybackActivity>()!!
        // The player's url is filled in asynchronously, so only its host and camera path prefix
        // are polled for.
        assertTrue(Flow.until { playback.mBind.videoPlayer.url.startsWith("https://playback.campus.example/L301A/") })
        assertEquals("张妈妈的回放记录", playback.title)
    }
}
