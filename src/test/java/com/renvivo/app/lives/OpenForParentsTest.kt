package com.renvivo.app.lives

import com.renvivo.app.data.model.bean.lives.SunshineBabyParentInfo
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest
import com.renvivo.app.app.ext.createParams
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3's rule: the body of the order a teacher posts to open Baby Online for parents. */
@RunWith(RobolectricTestRunner::class)
class OpenForParentsTest {
    @Test
    fun theOpenOrderBodyCarriesEachParentWithTheirChildAndThePackage() {
        val body = SunshineBabyParentOpenRequest(arrayListOf(SunshineBabyParentInfo("3001", "4001"), SunshineBabyParentInfo("3002", "4002")), 3, 1)
            .createParams()
        val json = JSONObject(Buffer().also { body.writeTo(it) }.readUtf8())
        assertEquals(3, json.getInt("packageDuration"))
        assertEquals(1, json.getInt("packageType"))
        assertEquals("4002", json.getJSONArray("list").getJSONObject(1).getString("studentId"))
        assertEquals("3001", json.getJSONArray("list").getJSONObject(0).getString("parentId"))
    }
}
