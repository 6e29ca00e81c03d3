/*
 * Checks the tag screen reached from publishing. open() signs in, fetches the server's tag list,
 * passes it to the route as tagData, and waits until a known tag shows. The tests read choices
 * from that same list object and the server's remaining tags through names(). typeNewTag() fills
 * the first EditText found, searching from the topmost window down, so it reaches the new-tag
 * dialog's input.
 */
package com.renvivo.app.moment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.ui.moment.activity.AddMomentTagActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: the publish screen's tags ("app/moment/addTag", tagData = its tag list): add, delete, choose. */
@RunWith(RobolectricTestRunner::class)
class MomentTagTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun names() = runBlocking { apiService.momentTagList() }.data.map { it.name }

    /** The tag list the publish screen loads and hands over. */
    private fun open(): Pair<AddMomentTagActivity, MutableList<MomentTag>> {
        Moments.teacher()
        // The list is made mutable because the tests later read each tag's isSelected from this
        // same object.
        val tags = runBlocking { apiService.momentTagList() }.data.toMutableList()
        val add = Moments.open<AddMomentTagActivity>("app/moment/addTag", "tagData" to tags)
        Flow.until { Screen.allTexts().contains("运动会") }
        return add to tags
    }

    private fun typeNewTag(name: String) {
        fun edit(v: View): EditText? = v as? EditText
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        // Roots are reversed so the topmost window, the dialog just opened by "新建标签", is searched
        // first.
        Screen.roots().reversed().firstNotNullOf { edit(it) }.setText(name)
    }

    @Test
    fun aNewSchoolTagIsAddedAndChosenAndAnOldOneDeleted() {
        val (add, tags) = open()
        Screen.tap("新建标签")
        typeNewTag("毕业照")
        Screen.tap("确定")
        assertTrue(Flow.until { Screen.allTexts().contains("毕业照") })
        Screen.tap("毕业照")
        add.mBind.titleBar.bar.rightView.performClick()           // 管理: delete icons on the school's tags
        // Children from index 1 on are searched, the first being skipped. The row is chosen by its
        // exact text, so the delete icon clicked belongs to that tag.
        val sports = (1 until add.mBind.flSchool.childCount).map { add.mBind.flSchool.getChildAt(it) }
            .first { Screen.texts(it) == listOf("运动会") }
        sports.findViewById<ImageView>(R.id.ivDel).performClick()
        assertTrue(Flow.until { !Screen.allTexts().contains("运动会") })
        // The server now has the new tag but not the deleted one; the new tag comes last.
        assertEquals(listOf("户外活动", "生日会", "毕业照"), names())
        assertEquals(listOf("毕业照"), tags.filter { it.isSelected }.map { it.name })   // what the publish screen gets back
    }

    @Test
    fun atMostThreeTagsAreChosen() {
        val (_, tags) = open()
        Screen.tap("新建标签")
        typeNewTag("毕业照")
        Screen.tap("确定")
        Flow.until { Screen.allTexts().contains("毕业照") }
        listOf("户外活动", "生日会", "运动会", "毕业照").forEach { Screen.tap(it) }
        // Four taps are made, but only the first three stay chosen; the fourth is refused.
        assertEquals(listOf("户外活动", "生日会", "运动会"), tags.filter { it.isSelected }.map { it.name })
    }
}
