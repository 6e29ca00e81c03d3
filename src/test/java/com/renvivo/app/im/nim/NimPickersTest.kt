/*
 * Drives the two NetEase pickers and reads back what each hands to its caller. The forward
 * selector is reached through the UIKit router key, after a peer's message has created a
 * conversation to pick. Its result code and selected ids are read from the Robolectric shadow. The
 * @ dialog is built directly the way the chat input builds it. It is fed the team members fetched
 * through TeamRepo, and its callback must receive only the tapped member.
 */
package com.renvivo.app.im.nim

import android.app.Activity
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.im.Im
import com.renvivo.app.ui.im.activity.ForwardSelectorActivity
import com.renvivo.app.ui.im.dialog.AitDialog
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.chatkit.repo.TeamRepo
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.corekit.route.XKitRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pickers the NetEase chat opens: the forward target selector (the page NIMUtils registers with the UIKit), the @ dialog. */
@RunWith(RobolectricTestRunner::class)
class NimPickersTest {
    private val server = Nim.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    @Test
    fun theForwardSelectorReturnsThePickedConversation() {
        val home = Nim.home()
        val li = Im.peer("5001", "李园长")
        // Without this message no conversation with 5001 exists and the selector would have no row
        // to show.
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        // The route key must match the page NIMUtils registers; an unregistered key starts
        // nothing, and follow() would then return null and fail the !!.
        XKitRouter.withKey("imkit://contact/tab/selector.fun.page").withContext(home).navigate()
        val picker = Flow.follow<ForwardSelectorActivity>()!!
        assertTrue(Flow.until { "李园长" in Screen.allTexts() })
        Screen.tap("李园长")
        // The send button's label carries the pick count, so "发送(1)" exists only after exactly one
        // row is selected.
        Screen.tap("发送(1)")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picked conversation comes back under the "forward_selected" extra as si_5001_5002,
        // built from the peer's and this user's accounts.
        assertEquals(listOf("si_5001_5002"), shadowOf(picker).resultIntent.getStringArrayListExtra("forward_selected"))
    }

    @Test
    fun theAtDialogGivesThePickedMembers() {
        val home = Nim.home()
        val teamId = Nim.team("5001" to "李园长", "5101" to "张妈妈")
        var members: List<TeamMemberWithUserInfo>? = null
        // The query answers through a callback, so members stays null until onSuccess runs.
        // onError throws, which fails the test rather than leaving it waiting.
        TeamRepo.queryAllTeamMemberListWithUserInfo(teamId, V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL, object : FetchCallback<List<TeamMemberWithUserInfo>> {
            override fun onSuccess(data: List<TeamMemberWithUserInfo>?) { members = data }
            override fun onError(errorCode: Int, errorMsg: String?) = error(errorMsg.orEmpty())
        })
        // Waits for the asynchronous member list before the dialog is given data.
        assertTrue(Flow.until { members != null })
        // as the chat's input does on "@": the dialog with the team's members
        var picked: List<TeamMemberWithUserInfo>? = null
        // The callback only records the list the dialog confirms, so a dialog that never confirms
        // leaves picked null.
        val dialog = AitDialog(home) { picked = it }
        dialog.showPopupWindow()
        dialog.setData(members, true)
        // Lets the dialog's list lay out so its rows can be found and tapped.
        Screen.idle()
        Screen.tap("李园长")
        Screen.tap("确定")
        // Only 5001 may be returned, and the team owner is not added to the pick.
        assertEquals(listOf("5001"), picked?.map { it.accountId })
    }
}
