/*
 * Walks the team owner through the NetEase management pages and checks each change on the stub
 * server's member records. manage() opens the settings page of a fresh team, goes on to "群管理" and
 * taps one row, after an optional seed step. The chosen picker page finishes, and its result is
 * then handed back to the opening page by hand. Each test then polls the server's member role or
 * mute end time.
 */
package com.renvivo.app.im.nim

import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.im.Im
import com.renvivo.app.ui.im.activity.ChatTeamSettingActivity
import com.renvivo.app.ui.im.activity.TeamManagerActivity
import com.renvivo.app.ui.im.activity.TeamManagerListActivity
import com.renvivo.app.ui.im.activity.TeamMemberSelectActivity
import com.renvivo.app.ui.im.activity.TeamMuteSettingActivity
import com.renvivo.app.ui.im.activity.TeamTransferOwnerActivity
import io.openim.android.sdk.stub.ImServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The NetEase team management the owner reaches from the settings page: managers, muted members, owner transfer. */
@RunWith(RobolectricTestRunner::class)
class NimTeamManageTest {
    private val server = Nim.start()
    /**
     * manage() sets this, and member() reads it, so member() may only run after manage().
     */
    private lateinit var teamId: String

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    /** The owner's settings page of a team with 李园长 and 张妈妈, then its "群管理" page and there [row]. */
    private fun manage(row: String, seed: () -> Unit = {}) {
        Nim.home()
        teamId = Nim.team("5001" to "李园长", "5101" to "张妈妈")
        // The seed runs after the team exists but before its settings page opens, so the pages
        // load with the seeded role already in place.
        seed()
        // The page reads the team id from the "team_teamId" extra.
        Flow.launch(ChatTeamSettingActivity::class.java, android.content.Intent(Flow.app, ChatTeamSettingActivity::class.java).putExtra("team_teamId", teamId))
        // check() fails with the screen texts if the page never shows its management entry.
        check(Flow.until { "群管理" in Screen.allTexts() }) { Screen.allTexts() }
        Screen.tap("群管理")
        Nim.next<TeamManagerActivity>()
        // Lets the management page lay out its rows before one is tapped.
        Screen.idle()
        Screen.tap(row)
    }

    /**
     * single() throws unless the server returns exactly one record for the account.
     */
    private fun member(account: String) = ImServer.groupMembers(teamId, listOf(account)).single()

    @Test
    fun theOwnerRemovesAManager() {
        // 5001 is seeded at role level 60 so that the manager list has an entry to remove. After
        // removal, the test waits for level 20.
        manage("群管理员") { ImServer.setGroupMemberRole(teamId, "5001", 60) }
        Nim.pickAndRemove(Nim.next<TeamManagerListActivity>(), "李园长")
        Screen.tap("确定")
        assertTrue(Flow.until { member("5001").roleLevel == 20 })
    }

    @Test
    fun theOwnerAddsAManager() {
        manage("群管理员")
        val managers = Nim.next<TeamManagerListActivity>()
        Screen.tap("添加管理员")
        val pick = Nim.next<TeamMemberSelectActivity>()
        Flow.until { "李园长" in Screen.allTexts() }
        Screen.tap("李园长")
        Screen.tap("确定(1)")
        // Robolectric does not deliver an activity result to the opener, so the picker's intent,
        // code and data are passed to the manager list by hand.
        shadowOf(managers).receiveResult(pick.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        // Both the server role and the manager list's own window must change; texts are read from
        // that window because another page may be on top.
        assertTrue(Flow.until { member("5001").roleLevel == 60 && "李园长" in Screen.texts(managers.window.decorView) })
    }

    @Test
    fun theOwnerMutesAMember() {
        manage("群禁言")
        val mute = Nim.next<TeamMuteSettingActivity>()
        Screen.tap("添加禁言成员")
        val pick = Nim.next<TeamMemberSelectActivity>()
        Flow.until { "张妈妈" in Screen.allTexts() }
        Screen.tap("张妈妈")
        Screen.tap("确定(1)")
        // Confirming closes the picker before its result is forwarded.
        assertTrue(pick.isFinishing)
        shadowOf(mute).receiveResult(pick.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        // The mute counts as applied once the member's mute end time lies in the future.
        assertTrue(Flow.until { member("5101").muteEndTime > System.currentTimeMillis() })
    }

    @Test
    fun theOwnerTransfersTheTeam() {
        manage("转让群主")
        val transfer = Nim.next<TeamTransferOwnerActivity>()
        Flow.until { "李园长" in Screen.allTexts() }
        Screen.tap("李园长")
        Screen.tap("确定转让")
        // The transfer succeeds when 5001 reaches role level 100 and the transfer page closes.
        assertTrue(Flow.until { member("5001").roleLevel == 100 && transfer.isFinishing })
    }
}
