package com.renvivo.app.moment

import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.ui.moment.activity.AddMomentTagActivity
import com.renvivo.app.ui.moment.viewmodel.PublishMomentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: tags ("app/moment/addTag" with the publish page's tag list): add, pick, delete. */
@RunWith(RobolectricTestRunner::class)
class MomentTagTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /** The school's tags, as the publish page loads them. */
    private fun serverTags(): ArrayList<MomentTag> {
        val vm = PublishMomentViewModel().apply { getTagList() }
        Flow.until { vm.tagData.value != null }
        return vm.tagData.value!!
    }

    @Test
    fun teacherAddsAndPicksATagThenDeletesASchoolTag() {
        Moments.teacher()
        val tags = serverTags()
        val page = Moments.open<AddMomentTagActivity>("app/moment/addTag", "tagData" to tags)
        Screen.tap("新建标签")
        Screen.roots().last().findViewById<EditText>(R.id.etContent).setText("运动")
        Screen.tap("确定")
        assertTrue(Flow.until { Screen.allTexts().contains("运动") })
        Screen.tap("运动")
        Screen.tap("管理")
        page.mBind.flSchool.children.first { it.findViewById<TextView>(R.id.tvTag)?.text == "运动会" }
            .findViewById<android.view.View>(R.id.ivDel).performClick()
        assertTrue(Flow.until { !Screen.allTexts().contains("运动会") })
        assertEquals(listOf("户外活动", "生日会", "运动"), serverTags().map { it.name })
        assertEquals(listOf("运动"), tags.filter { it.isSelected }.map { it.name })
    }
}
