package com.renvivo.app.moment

import android.app.Activity
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.activity.MomentFilterActivity.Type
import com.renvivo.app.ui.moment.activity.SetVisibleRangeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5: who can see a moment ("app/moment/visibleRange") and the class / student pickers it opens. */
@RunWith(RobolectricTestRunner::class)
class VisibleRangeTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun range() = Flow.open<SetVisibleRangeActivity>("app/moment/visibleRange").also { Screen.idle() }

    private fun result(range: SetVisibleRangeActivity): FilterData {
        Screen.tap("完成")
        assertEquals(Activity.RESULT_OK, shadowOf(range).resultCode)
        return shadowOf(range).resultIntent.getParcelableExtra("visibleRange")!!
    }

    @Test
    fun teacherPicksAClassThenStudentsAndOnlyTheStudentsAreReturned() {
        Moments.teacher()
        val range = range()
        range.mBind.clClassVisible.performClick()
        val classes = Flow.follow<Activity>()!!
        assertTrue(Flow.until { Screen.allTexts().contains("大班-大一班") })
        Screen.tap("大班-大一班")
        Screen.tap("完成")
        Moments.back(range, classes)
        assertEquals("大一班", range.mBind.tvCheckedClasses.text.toString())
        range.mBind.clStudentVisible.performClick()
        val students = Flow.follow<Activity>()!!
        assertTrue(Flow.until { Screen.allTexts().contains("张小明") })
        Screen.tap("张小明")
        students.finish()
        Moments.back(range, students)
        val chosen = result(range)
        assertEquals(Type.TYPE_CHOOSE_STUDENT, chosen.chooseType)
        assertEquals(listOf("4001"), chosen.students.map { it.id })
        assertTrue(chosen.classes.isEmpty())
    }

    @Test
    fun principalStartsWithEveryClassOfTheSchool() {
        Moments.teacher("13800000001")
        val range = range()
        Flow.until { range.mBind.tvCheckedClasses.text.isNotEmpty() }
        val chosen = result(range)
        assertEquals(Type.TYPE_CHOOSE_CLASSES, chosen.chooseType)
        assertEquals(listOf("301", "302"), chosen.classes.map { it.id })
    }
}
