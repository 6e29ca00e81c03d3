/*
 * Drives the NetEase team pages and checks every change through the API server, not the screen.
 * settings() opens the settings page of a fresh three-member team and waits for its name, which is
 * then tapped through to the info, rename and announcement pages. team() re-reads the team from
 * the server on each poll, so the assertions wait for the stored values. The member-list test
 * opens the list once normally and once in selection mode to remove a member.
 */
package com.renvivo.app.im.nim

import android.widget.EditText
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.network.apiService
import com.renvivo.app.im.Im
import com.renvivo.app.ui.im.activity.ChatTeamSettingActivity
import com.renvivo.app.ui.im.activity.TeamInfoActivity
import com.renvivo.app.ui.im.activity.TeamMemberListActivity
import com.renvivo.app.ui.im.activity.TeamUpdateIntroduceActivity
import com.renvivo.app.ui.im.activity.TeamUpdateNameActivity
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import io.openim.android.sdk.stub.ImServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The NetEase team pages: settings, info with name and announcement, members; changes go to the API server. */
@RunWith(RobolectricTestRunner::class)
class NimTeamTest {
    private val server = Nim.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    /**
     * Blocks on a fresh API read each time it is called; it uses teamId, so it is only valid after
     * settings().
     */
    private fun team() = runBlocking { apiService.getTeamInfo(teamId) }
    private lateinit var teamId: String

    /** The settings page of a team the teacher owns with 李园长 and 张妈妈. */
    private fun settings(): ChatTeamSettingActivity {
        Nim.home()
        teamId = Nim.team("5001" to "李园长", "5101" to "张妈妈")
        val intent = android.content.Intent(Flow.app, ChatTeamSettingActivity::class.java).putExtra("team_teamId", teamId)
        // Returns the page only after it shows the team name, and check() otherwise fails with the
        // screen texts.
        return Flow.launch(ChatTeamSettingActivity::class.java, intent).also {
            check(Flow.until { "王老师、李园长、张妈妈" in Screen.allTexts() }) { Screen.allTexts() }
        }
    }

    @Test
    fun settingsShowTheTeamAndMuteItsMessages() {
        settings()
        // The settings page shows the member count, which is 3: the teacher and the two added
        // members.
        assertTrue(Screen.allTexts().toString(), "3" in Screen.allTexts())
        Screen.tap("消息提醒")
        // One tap on the reminder row must reach the server as isMuted 1.
        assertTrue(Flow.until { team().isMuted == 1 })
    }

    @Test
    fun theOwnerRenamesTheTeamAndSetsItsAnnouncement() {
        settings()
        Screen.tap("王老师、李园长、张妈妈")
        // The info page opens from the team name row, and its own rows are tapped next.
        Nim.next<TeamInfoActivity>()
        Flow.until { "王老师、李园长、张妈妈" in Screen.allTexts() }
        Screen.tap("群名称")
        val rename = Nim.next<TeamUpdateNameActivity>()
        rename.findViewById<EditText>(R.id.etName).setText("三(1)班家长群")
        Screen.tap("保存")
        // Saving must both store the name and close the rename page.
        assertTrue(Flow.until { team().teamName == "三(1)班家长群" && rename.isFinishing })
        Screen.tap("群公告")
        val notice = Nim.next<TeamUpdateIntroduceActivity>()
        notice.findViewById<EditText>(R.id.etIntroduce).setText("周五开放日")
        Screen.tap("保存")
        // The announcement is saved through TeamUpdateIntroduceActivity and its etIntroduce field.
        assertTrue(Flow.until { team().announcement == "周五开放日" && notice.isFinishing })
    }

    @Test
    fun theMemberListShowsTheMembersAndRemovesOne() {
        settings()
        Screen.tap("群成员")
        Nim.next<TeamMemberListActivity>()
        assertTrue(Screen.allTexts().toString(), Flow.until { Screen.allTexts().containsAll(listOf("王老师", "李园长", "张妈妈")) })
        // the settings page's remove button (shown for groups that are not class groups) opens it in selection mode
        val pick = android.content.Intent(Flow.app, TeamMemberListActivity::class.java).putExtra("showSelect", true)
            .putExtra("team_info", V2NIMTeam().apply { teamId = this@NimTeamTest.teamId; teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL })
        // Selection mode needs "showSelect" plus a V2NIMTeam in "team_info" that carries at least
        // the id and the normal team type.
        Nim.pickAndRemove(Flow.launch(TeamMemberListActivity::class.java, pick), "张妈妈")
        Screen.tap("确定")
        // After removing 5101, the server list holds only the teacher and 5001, in that order.
        assertTrue(Flow.until { ImServer.groupMemberList(teamId, 0, null, false, false, 0, 10).map { it.userID } == listOf("5002", "5001") })
        // The open list must also drop the removed name without being reopened.
        assertTrue(Flow.until { "张妈妈" !in Screen.texts() })
    }
}
