package com.renvivo.app.bus

import android.app.Activity
import android.view.View
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.cloud.Staff
import com.renvivo.app.cloud.tapRow
import com.renvivo.app.data.model.bean.bus.SchoolBusModel
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.ui.bus.activity.SchoolBusActivity
import com.renvivo.app.ui.bus.activity.SchoolBusListActivity
import com.renvivo.app.ui.bus.activity.SchoolBusStatisticsActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SchoolBusTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun routeTrackGrowsOnTheMapLinesArePickedStudentsSplitByCheckIn() {
        Staff.enter()
        // the app's clock (synced at login) at 10:00 today: the seed's route (00:00-11:59, 12:00-23:59, ends excluded) is off in the minutes 00:00, 11:59, 12:00 and 23:59
        TimeAsyncManager.asyncTimeMillis(java.time.LocalDate.now().atTime(10, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())
        val bus = Flow.open<SchoolBusActivity>("app/schoolBus/home")
        assertTrue(Flow.until { Screen.allTexts().any { it.contains("一号线") } })
        // the bus's start, then the trip's points as the 2-second poll brings them, drawn with the bubble of its teacher
        assertTrue(Flow.until(20) { Screen.idle(); bus.allCorrectionLocation.distinct().size >= 3 })
        assertEquals(listOf(LatLng(23.1291, 113.2644), LatLng(23.1301, 113.2654), LatLng(23.1311, 113.2664)),
            bus.allCorrectionLocation.distinct().take(3))
        assertTrue("王老师" in Screen.allTexts())

        bus.titleBar!!.rightView.performClick()   // lines
        val list = Flow.follow<SchoolBusListActivity>()!!
        tapRow(Flow.app.getString(R.string.school_bus_line, "一号线"))
        val picked = shadowOf(list).resultIntent
        assertEquals("601", picked.getParcelableExtra<SchoolBusModel>("data")!!.busRouteID)
        shadowOf(bus).receiveResult(shadowOf(bus).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)

        // the bus panel's 上下车统计, found by its word on the bus page (the line list's rows carry the same word)
        val statistics = { arrayListOf<View>().also { bus.window.decorView.findViewsWithText(it, "上下车统计", View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown } }
        assertTrue(Flow.until { Screen.idle(); statistics().isNotEmpty() })
        statistics().first().performClick()
        Screen.idle()
        Flow.follow<SchoolBusStatisticsActivity>()!!
        assertTrue(Flow.until { Screen.idle(); "张小明" in Screen.allTexts() })
        // the second tab: those not on (morning) or not off (afternoon) the bus
        val notYet = listOf(R.string.school_bus_not_get_on, R.string.school_bus_not_get_off).map { Flow.app.getString(it, 1) }
        Screen.tap(notYet.first { it in Screen.allTexts() })
        assertTrue(Flow.until { Screen.idle(); "陈小红" in Screen.allTexts() })
    }
}
