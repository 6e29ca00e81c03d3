/*
 * Signs in, opens the switch school page, waits for its two school rows and taps the one that is
 * not the stored school. The choice is checked in three places: the stored schoolId, the staffID
 * inside the stored userData, and the staffId of the server session behind the original token. All
 * three must match the staff account of the chosen school.
 */
package com.renvivo.app.login

import com.renvivo.app.Flow
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import com.renvivo.app.ui.my.activity.teacher.SwitchSchoolActivity
import com.renvivo.app.ui.my.adapter.SwitchSchoolAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 9: a teacher with two schools lists them (GET /v1/auth/accounts) and enters the other one. */
@RunWith(RobolectricTestRunner::class)
class SwitchSchoolTest {
    private val server = Forms.start()

    @After
    fun stop() = server.stop()

    @Test
    fun choosingTheOtherSchoolChangesTheStoredUser() {
        Forms.signedIn()
        val token = getMmkvString("token")
        val page = Flow.open<SwitchSchoolActivity>("app/my/switchSchool")
        Flow.until { page.mBind.rv.childCount == 2 }
        val schools = (page.mBind.rv.adapter as SwitchSchoolAdapter).data.map { it.instID }
        assertEquals(listOf("1001", "1002"), schools)
        // The row index follows the adapter order, so the row with the other id is tapped
        // whichever school the login chose.
        val other = schools.indexOfFirst { it != getMmkvString("schoolId") }
        Forms.tap(page.mBind.rv.getChildAt(other))
        Flow.until { page.isFinishing }
        assertEquals(schools[other], getMmkvString("schoolId"))
        // Of the number's staff accounts, the one whose instId is the chosen school gives the
        // staffId that the stored user and the session must both carry.
        val staff = server.store.accounts("staff", "86", "13800000001").first { it.get("instId").asString == schools[other] }
        assertEquals(staff.get("staffId").asString, getMmkvObject<LoginUserResponse>("userData")?.staffInfo?.staffID)
        assertEquals(staff.get("staffId").asString, server.store.session(token).staffId)
    }
}
