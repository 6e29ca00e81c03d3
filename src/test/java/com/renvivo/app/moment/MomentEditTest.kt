package com.renvivo.app.moment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.cloud.Net
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentParam
import com.renvivo.app.data.model.bean.PublishMomentType
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.ui.moment.MomentDetailsActivity
import com.renvivo.app.ui.moment.activity.MomentListActivity
import com.renvivo.app.ui.moment.activity.PublishMomentActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 2's edit: the author edits his moment from its details; the publish screen sends it back as an edit. */
@RunWith(RobolectricTestRunner::class)
class MomentEditTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    private fun textOf(v: View?): String? = (v as? TextView)?.text?.toString()
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textOf(g.getChildAt(it)) } }

    /** 王老师's moment for class 301 tagged 户外活动, with one uploaded [type] file at [url], then the feed showing it on top. */
    private fun postedAndFeed(type: PublishMomentType, url: String): Pair<String, MomentListActivity> {
        Moments.teacher()
        val id = runBlocking { apiService.publishMoment(PublishMomentParam("", "", "春游", "", type.type, arrayListOf("61"), 1,
            arrayListOf("301"), arrayListOf(PublishFile(url = url, type = type.type, cover = "$url.jpg", duration = 8000)), 0).createParams()) }.momentId!!
        val list = Flow.open<MomentListActivity>("app/moment/list")
        Flow.until { list.mMomentAdapter.data.firstOrNull()?.momentID == id }
        return id to list
    }

    /** From the feed's top row to its details, "编辑" in the author's menu, up to the publish screen. */
    private fun editFrom(list: MomentListActivity): PublishMomentActivity {
        Screen.idle()
        list.mBind.rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screen.idle()
        val d = Flow.follow<MomentDetailsActivity>()!!
        Flow.until { d.mViewModel.momentInfo.value != null }
        d.titleBar!!.rightView.performClick()
        Screen.idle()
        Screen.tap("编辑")
        assertTrue(d.isFinishing)
        return Flow.follow<PublishMomentActivity>()!!
    }

    /**
     * Publishes the edit with [text]; once the server has it, the feed pulled down shows it (the feed's own refresh
     * after a publish can miss so quick a work under the test's paused main looper).
     */
    private fun send(p: PublishMomentActivity, text: String, id: String, list: MomentListActivity): MomentInfo {
        p.mBind.etContent.setText(text)
        p.mBind.titleBar.bar.rightView.performClick()
        Net.up()
        assertTrue(Flow.until(30) { runBlocking { apiService.getMomentInfo(id) }.content == text })
        list.mBind.refreshLayout.autoRefresh()
        assertTrue(Flow.until { list.mMomentAdapter.data.first().content == text })
        return runBlocking { apiService.getMomentInfo(id) }
    }

    @Test
    fun theAuthorEditsHisPictureMomentsTextAndKeepsPictureTagAndAudience() {
        val (id, list) = postedAndFeed(PublishMomentType.IMAGE, "${server.url}media/spring.jpg")
        val p = editFrom(list)
        assertEquals("春游", p.mBind.etContent.text.toString())
        assertEquals("${server.url}media/spring.jpg", p.mHorAdapter.data.single().path)
        p.mBind.llViewingRange.performClick()
        assertEquals("不支持修改可见范围", textOf(ShadowToast.getLatestToast()?.view))
        assertNull(Flow.follow<PublishMomentActivity>())          // no range picker opened
        assertTrue(Flow.until { p.mViewModel.tagData.value?.single { it.labelId == "61" }?.isSelected == true })
        val m = send(p, "春游合影", id, list)
        assertEquals(listOf(id, "春游合影", "${server.url}media/spring.jpg"), listOf(m.momentID, m.content, m.media!!.single().url))
        assertEquals(1, m.momentType)                              // still a picture moment
        assertEquals(listOf("301"), m.viewUsers)                   // still for class 301 only, not the whole school
        assertEquals(listOf("61"), m.label!!.map { it.labelId })
        assertEquals(1, list.mMomentAdapter.data.count { it.momentID == id })
    }

    @Test
    fun anEditedVideoMomentStaysAVideoWithItsUploadedClipAndCover() {
        val url = "${server.url}media/games.mp4"
        val (id, list) = postedAndFeed(PublishMomentType.VIDEO, url)
        val m = send(editFrom(list), "运动会", id, list)
        assertEquals(2, m.momentType)
        assertEquals(listOf(url, "$url.jpg"), m.media!!.single().let { listOf(it.url, it.cover) })
    }
}
