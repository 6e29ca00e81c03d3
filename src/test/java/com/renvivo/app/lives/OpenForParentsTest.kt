/*
 * Checks the teacher's flow for opening Baby Online for parents, and the request body it posts.
 * The first test chooses every parent of the class, picks three months and confirms. It then
 * compares the parent's new end date with the old one moved by three calendar months. The second
 * test serializes a two-parent request and reads its JSON fields back.
 */
package com.renvivo.app.lives

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentInfo
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest
import com.renvivo.app.ui.lives.activity.BabyOnlineOpenActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineOpenChooseParentsActivity
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.ZoneId

/** Job 3: a teacher opens Baby Online for a parent of a class; the order body it posts. */
@RunWith(RobolectricTestRunner::class)
class OpenForParentsTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /**
     * The server's end date is parsed as epoch seconds, and the final assertion reads it with
     * ofEpochSecond; a missing date throws.
     */
    private fun end(parent: String, student: String) =
        runBlocking { apiService.getParentOrderStatus(parent, student) }.openEndDate!!.toLong()

    @Test
    fun choosingTheClassParentAndThreeMonthsExtendsTheirSubscription() {
        Live.enter()
        // Read before opening, because the expected end is derived from it.
        val before = end("3001", "4001")
        val choose = Live.open<BabyOnlineOpenChooseParentsActivity>("app/babyOnline/ChooseParentsOpen")
        assertTrue(Flow.until { Screen.allTexts().contains("张小明") })
        // fingerTap on the select-all row must select the class's only parent, as the "已选择1人"
        // label shows.
        Screen.fingerTap(choose.mBind.llAllChoose)
        assertTrue(Flow.until { Screen.allTexts().contains("已选择1人") })
        choose.mBind.btnNext.performClick()
        val open = Flow.follow<BabyOnlineOpenActivity>()!!
        // The open page receives the chosen parent paired with their child.
        assertEquals(listOf(SunshineBabyParentInfo("3001", "4001")), open.request.list.toList())
        Screen.tap("3个月")
        open.mBind.btOpen.performClick()
        assertTrue(Flow.until { Screen.allTexts().contains("确认为大一班的家长张小明妈妈开通宝宝在线3个月吗？") })
        Screen.tap("确定")
        assertTrue(Flow.until { open.isFinishing })
        val zone = ZoneId.of("Asia/Shanghai")
        // The expected end is the old one moved three calendar months in the school's zone. With
        // java.time, an end on 31 May becomes 31 August, and one on 30 November becomes 28 or 29
        // February.
        assertEquals(Instant.ofEpochSecond(before).atZone(zone).plusMonths(3).toEpochSecond(), end("3001", "4001"))
    }

    @Test
    fun theOpenOrderBodyCarriesEachParentWithTheirChildAndThePackage() {
        val body = SunshineBabyParentOpenRequest(arrayListOf(SunshineBabyParentInfo("3001", "4001"), SunshineBabyParentInfo("3002", "4002")), 3, 1)
            .createParams()
        // The request body is written into an okio Buffer and read as UTF-8 so the posted JSON can
        // be checked field by field.
        val json = JSONObject(Buffer().also { body.writeTo(it) }.readUtf8())
        assertEquals(3, json.getInt("packageDuration"))
        assertEquals(1, json.getInt("packageType"))
        // The list keeps both the input order and each parent-child pairing.
        assertEquals("4002", json.getJSONArray("list").getJSONObject(1).getString("studentId"))
        assertEquals("3001", json.getJSONArray("list").getJSONObject(0).getString("parentId"))
    }
}
