/*
 * Robolectric tests of who can see a moment: the visible-range screen is opened either by its
 * route or from the publish screen's range row, and the class, student and teacher pickers it
 * starts are driven by taps. A picker is started by clicking its row until an activity start is
 * recorded. Names are then ticked in its list, and the picker is finished so that Moments.back
 * hands its choice to the range screen. The result is read in one of two places: result() taps 完成
 * and reads the FilterData from the result intent, and sent() reads the range that publishing
 * stored in MMKV.
 */
package com.renvivo.app.moment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.ui.moment.ChoosePublishTeacherActivity
import com.renvivo.app.ui.moment.ChooseStudentActivity
import com.renvivo.app.ui.moment.activity.PublishMomentActivity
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

/** Job 5: who can see a moment ("app/moment/visibleRange") and the class / student / teacher pickers it opens. */
@RunWith(RobolectricTestRunner::class)
class VisibleRangeTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, and stop()
     * shuts it down after the test.
     */
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /**
     * Idling after the open lets the screen's first loading run before the test reads its views.
     */
    private fun range() = Flow.open<SetVisibleRangeActivity>("app/moment/visibleRange").also { Screen.idle() }

    /**
     * Tapping 完成 must finish the screen with RESULT_OK. The non-null assertion fails the test when
     * no "visibleRange" extra was set.
     */
    private fun result(range: SetVisibleRangeActivity): FilterData {
        Screen.tap("完成")
        assertEquals(Activity.RESULT_OK, shadowOf(range).resultCode)
        return shadowOf(range).resultIntent.getParcelableExtra("visibleRange")!!
    }

    @Test
    fun principalStartsWithEveryClassOfTheSchool() {
        Moments.teacher("13800000001")
        val range = range()
        // The checked-classes text filling in shows that the default has loaded. Without this
        // wait, 完成 could hand back a range taken before the classes arrived.
        Flow.until { range.mBind.tvCheckedClasses.text.isNotEmpty() }
        val chosen = result(range)
        assertEquals(Type.TYPE_CHOOSE_CLASSES, chosen.chooseType)
        // The principal account's default is every class of the school from the server data, here
        // 301 then 302, in that order.
        assertEquals(listOf("301", "302"), chosen.classes.map { it.id })
    }

    /**
     * This reads what the publish screen's send button saved under KEY_PUBLISH_MOMENT. Either
     * non-null assertion fails the test if nothing was saved or it carries no range.
     */
    private fun sent() = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)!!.viewScopeData!!

    /** The publish screen's range row -> "谁可见"; its 完成 then hands the range back to [p]. */
    private fun rangeOf(p: PublishMomentActivity) = p.mBind.llViewingRange.performClick().let { Flow.follow<SetVisibleRangeActivity>()!! }

    /**
     * The title bar's right view is the range screen's done action. Moments.back then delivers
     * that screen's result to the publish screen p.
     */
    private fun done(p: PublishMomentActivity, range: SetVisibleRangeActivity) {
        range.titleBar!!.rightView.performClick()
        Moments.back(p, range)
    }

    /** The screen [row] opens: its taps count 0.5 s apart, so a quick second one is tapped again as a user would. */
    private inline fun <reified T : Activity> opened(row: View): T {
        // A click swallowed by the 0.5 s spacing starts nothing, so the loop clicks again until a
        // start is recorded. peek leaves that intent in place for Flow.follow to take.
        Flow.until { row.performClick(); shadowOf(Flow.app).peekNextStartedActivity() != null }
        return Flow.follow<T>()!!
    }

    /** On the range page, [row] opens a picker; [names] are ticked in its list and its back hands them to the page. */
    private inline fun <reified T : BaseActivity<*, *>> pick(range: SetVisibleRangeActivity, row: View, vararg names: String) {
        val picker = opened<T>(row)
        val rv = picker.findViewById<RecyclerView>(R.id.rv)
        // The wait ends once every name is in the list's texts. If they never appear, check fails
        // with all texts on screen as its message.
        check(Flow.until { names.all { it in Screen.texts(rv) } }) { Screen.allTexts() }
        // Only rows currently attached to the RecyclerView are searched. A name outside the
        // laid-out rows makes first throw NoSuchElementException.
        names.forEach { n -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { n in Screen.texts(it) }.performClick() }
        picker.finish()             // what its back ends in (Robolectric's onBackPressed skips the screen's own finish)
        // The picker has finished, so its result is now delivered to the range screen it was
        // started from.
        Moments.back(range, picker)
    }

    @Test
    fun chosenStudentsShowOnTheRowAndTheMomentIsSentToThem() {
        val p = Moments.publishScreen()
        p.mBind.etContent.setText("今天的小明")
        val range = rangeOf(p)
        // 张小明 is ticked in the student picker reached through the range screen's student row.
        pick<ChooseStudentActivity>(range, range.mBind.clStudentVisible, "张小明")
        assertEquals("张小明", range.mBind.tvCheckedStudent.text.toString())
        done(p, range)
        assertEquals("张小明", p.mBind.tvViewRange.text.toString())
        // The publish screen's right title-bar action sends the moment, and sent() then reads the
        // range it stored.
        p.mBind.titleBar.bar.rightView.performClick()
        assertEquals(Type.TYPE_CHOOSE_STUDENT, sent().chooseType)
        // 4001 is the id the server data gives 张小明.
        assertEquals(listOf("4001"), sent().students.map { it.id })
    }

    @Test
    fun chosenTeachersShowOnTheRowAndTheMomentIsSentToThem() {
        val p = Moments.publishScreen()
        p.mBind.etContent.setText("教研通知")
        val range = rangeOf(p)
        pick<ChoosePublishTeacherActivity>(range, range.mBind.clTeacherVisible, "李园长")
        assertEquals("李园长", range.mBind.tvCheckedTeacher.text.toString())
        done(p, range)
        assertEquals("李园长", p.mBind.tvViewRange.text.toString())
        p.mBind.titleBar.bar.rightView.performClick()
        assertEquals(Type.TYPE_CHOOSE_PUBLISH_TEACHER, sent().chooseType)
        // 2001 is the id the server data gives 李园长.
        assertEquals(listOf("2001"), sent().publisherTeacher.map { it.id })
    }

    @Test
    fun theStudentPickerReopensWithItsChoiceAndAnotherClassStartsAFreshOne() {
        Moments.teacher()
        val range = range()
        pick<ChooseStudentActivity>(range, range.mBind.clStudentVisible, "张小明")
        // The picker is reopened from the same row; it should come back with the earlier choice
        // already in place.
        val again = opened<ChooseStudentActivity>(range.mBind.clStudentVisible)
        // Only the earlier choice shows in both the list and the selected strip, because the
        // picker opens on that student's class.
        assertTrue(Flow.until { Screen.texts(again.mBind.rv) == listOf("张小明") })
        assertEquals(listOf("张小明"), Screen.texts(again.mBind.rvSelected))
        again.mBind.tvSelClasses.performClick()                        // the class filter: 小一班, 确定
        Screen.idle()
        Screen.tap("小一班")
        // This searches depth-first from v and returns the first view whose id is tvOk, or null if
        // the tree has none.
        fun ok(v: View): View? = if (v.id == R.id.tvOk) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { ok(g.getChildAt(it)) } }
        ok(Screen.roots().last())!!.performClick()                     // (its proxy root's findViewById misses it)
        // Switching to 小一班 shows its one student. The selected strip empties, so a choice from
        // another class is not carried over.
        assertTrue(Flow.until { Screen.texts(again.mBind.rv) == listOf("陈小红") })
        assertEquals(emptyList<String>(), Screen.texts(again.mBind.rvSelected))
        // The first row is 陈小红, the only student of the new class.
        again.mBind.rv.getChildAt(0).performClick()
        again.finish()
        Moments.back(range, again)
        val chosen = result(range)
        // Only 4002 comes back: the earlier 张小明 choice was dropped with the class switch.
        assertEquals(listOf("4002"), chosen.students.map { it.id })
        assertEquals("302", chosen.studentsByClasses!!.id)            // the picker opens on that class next time
    }

    @Test
    fun afterAScrollTheStudentPickerSwitchesToAClassWithNoStudents() {
        Moments.teacher()
        // Student 4002 moves to class 303 in the store before the picker loads, so asking for 小一班
        // yields an empty list.
        server.store.one("students", "studentId", "4002").addProperty("classId", "303")   // 小一班 now has no student
        val picker = opened<ChooseStudentActivity>(range().mBind.clStudentVisible)
        assertTrue(Flow.until { Screen.texts(picker.mBind.rv) == listOf("张小明") })
        // The list is scrolled first so that the class switch happens while it is scrolled.
        picker.mBind.rv.smoothScrollBy(0, 200)                       // a flick of the list
        Screen.idle()
        picker.mBind.tvSelClasses.performClick()
        Screen.idle()
        Screen.tap("小一班")
        Screen.tap("确定")
        // The wait is on the view model's emptied list. The idle after it lets the adapter redraw
        // before the list's texts are read.
        assertTrue(Flow.until { picker.mViewModel.studentData.value?.isEmpty() == true })
        Screen.idle()
        assertEquals(emptyList<String>(), Screen.texts(picker.mBind.rv))
    }

    @Test
    fun allTeachersTickedComeBackTickedAndUntickingAllLeavesNone() {
        Moments.teacher("13800000001")
        val range = range()
        Flow.until { range.mBind.tvCheckedClasses.text.isNotEmpty() }  // the principal's every-class default
        // Each call opens a new teacher picker and waits until its list shows 4 rows.
        fun teachers() = opened<ChoosePublishTeacherActivity>(range.mBind.clTeacherVisible)
            .also { t -> Flow.until { Screen.texts(t.mBind.rv).size == 4 } }
        val t = teachers()
        // 全选 ticks every teacher.
        Screen.tap("全选")
        t.finish()
        Moments.back(range, t)
        // The range row joins the chosen teachers' names with 、.
        assertEquals("李园长、王老师", range.mBind.tvCheckedTeacher.text.toString())
        val again = teachers()
        // The all button is still selected on reopening, so the full choice was kept.
        assertTrue(again.mBind.tvAllTeacher.isSelected)
        Screen.tap("全选")
        again.finish()
        Moments.back(range, again)
        // Unticking all from 全选 leaves no teacher, so the row text is empty.
        assertEquals("", range.mBind.tvCheckedTeacher.text.toString())
        val last = teachers()
        // The second row is the teacher whose id is 2002.
        last.mBind.rv.getChildAt(1).performClick()
        last.finish()
        Moments.back(range, last)
        val chosen = result(range)
        assertEquals(Type.TYPE_CHOOSE_PUBLISH_TEACHER, chosen.chooseType)
        assertEquals(listOf("2002"), chosen.publisherTeacher.map { it.id })
        // Choosing teachers replaces the principal's every-class default, so no class is handed
        // back.
        assertTrue(chosen.classes.isEmpty())
    }
}
