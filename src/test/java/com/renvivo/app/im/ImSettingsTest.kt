/*
 * Walks the settings pages a chat's title bar opens and checks each action on the stub server. For
 * a single chat these are pin, mute and delete; for groups they are rename, notice, removing a
 * member, dismissing, banning all parents, transferring ownership, adding a manager, muting a
 * member and quitting. Each click starts the next activity, which Flow.follow takes, so the steps
 * must keep the order in which the screens stack. Confirmations come as OpenIMPanelPageActivity
 * and are answered by tapping their button text.
 */
package com.renvivo.app.im

import android.view.View
import android.widget.EditText
import com.hjq.bar.TitleBar
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.ui.im.activity.OpenIMChatSettingActivity
import com.renvivo.app.ui.im.activity.OpenIMChatShellActivity
import com.renvivo.app.ui.im.activity.OpenIMChatTeamSettingActivity
import com.renvivo.app.ui.im.activity.OpenIMGroupInfoActivity
import com.renvivo.app.ui.im.activity.OpenIMPanelPageActivity
import com.renvivo.app.ui.im.activity.OpenIMTeamManagerActivity
import com.renvivo.app.ui.im.activity.OpenIMTeamManagerListActivity
import com.renvivo.app.ui.im.activity.OpenIMTeamMemberListActivity
import com.renvivo.app.ui.im.activity.OpenIMTeamMemberSelectionActivity
import com.renvivo.app.ui.im.activity.OpenIMTeamMuteSettingActivity
import com.renvivo.app.ui.im.activity.OpenIMTeamTransferOwnerActivity
import io.openim.android.sdk.stub.ImServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: the settings pages a chat's title bar opens (single chat; group: info, members, dismiss). */
@RunWith(RobolectricTestRunner::class)
class ImSettingsTest {
    private val server = Im.start()

    @After
    fun stop() {
        Im.close()
        server.stop()
    }

    /**
     * Returns a plain Activity because single and group chats open different settings classes;
     * callers cast to the one they expect, and the cast fails if the other page opened.
     */
    private fun settingsOf(chat: OpenIMChatShellActivity): android.app.Activity {
        chat.findViewById<TitleBar>(R.id.titleBar).rightView.performClick()
        // Flow.follow takes the activity the click started; the !! fails the test if none was
        // started.
        return Flow.follow()!!
    }

    /** Types [text] into the input page the settings open and confirms it. */
    private fun enter(text: String) {
        // The first EditText found on the input page gets the text, whichever field that is.
        val page = Flow.follow<OpenIMPanelPageActivity>()!!
        Im.views<EditText>(page.window.decorView).first().setText(text)
        Screen.tap("确定")
    }

    @Test
    fun singleChatSettingsPinMuteAndDeleteTheChat() {
        Im.login()
        val li = Im.peer("5001", "李园长")
        li.messageManager.sendMessage(Im.send(), li.messageManager.createTextMessage("明天开会"), "5002", "", null)
        val chat = Im.chat("si_5001_5002", "李园长")
        val settings = settingsOf(chat) as OpenIMChatSettingActivity
        assertTrue(Flow.until { "李园长" in Screen.texts(settings.window.decorView) })
        // Reads the conversation fresh on each call; single() also asserts the user still has
        // exactly one.
        val mine = { ImServer.conversations("5002", 0, 10).single() }
        Screen.fingerTap(settings.findViewById(R.id.sbStickTop))
        assertTrue(Flow.until { mine().isPinned })
        Screen.fingerTap(settings.findViewById(R.id.sbRemind))
        // After the remind switch the server holds recvMsgOpt 2, the same value the list's 免打扰
        // sets.
        assertTrue(Flow.until { mine().recvMsgOpt == 2 })
        settings.findViewById<View>(R.id.tvDelete).performClick()
        // The confirm page is followed only so it is on top; 删除 is then found by its text.
        Flow.follow<OpenIMPanelPageActivity>()
        Screen.tap("删除")
        assertTrue(Flow.until { ImServer.conversations("5002", 0, 10).isEmpty() })
        // Im.answer is given the chat and its settings page; afterwards the chat is expected to
        // finish because its conversation was deleted.
        Im.answer(chat, settings)
        assertTrue(chat.isFinishing)
    }

    @Test
    fun ownerRenamesTheGroupRemovesAMemberAndDismissesIt() {
        Im.login()
        Im.peer("5001", "李园长")
        ImServer.putUserEx("5101", """{"id":"3001","role":2}""") // the parent's business id, as the backend registers it
        val group = Im.group("5001", "5101")
        val info = { ImServer.groupsInfo(listOf(group)).single() }
        val chat = Im.chat("sg_$group", "王老师、李园长、张妈妈")
        val settings = settingsOf(chat) as OpenIMChatTeamSettingActivity
        assertTrue(Flow.until { "王老师、李园长、张妈妈" in Screen.texts(settings.window.decorView) })
        // tvName opens the group info page; its value fields are clicked only once shown, after
        // the info has loaded.
        settings.findViewById<View>(R.id.tvName).performClick()
        val page = Flow.follow<OpenIMGroupInfoActivity>()!!
        assertTrue(Flow.until { page.findViewById<View>(R.id.tvNameValue).isShown })
        page.findViewById<View>(R.id.tvNameValue).performClick()
        // Each value field opens the shared input page, and enter types the text and confirms it.
        enter("三(1)班家长群")
        assertTrue(Flow.until { info().groupName == "三(1)班家长群" })
        page.findViewById<View>(R.id.tvIntroduceValue).performClick()
        enter("周五开放日")
        assertTrue(Flow.until { info().notification == "周五开放日" })
        // The info page is finished by hand so the settings page is on top again for the next
        // click.
        page.finish()
        settings.findViewById<View>(R.id.ivDel).performClick()
        val members = Flow.follow<OpenIMTeamMemberListActivity>()!!
        // The member is picked by the text 5101 in its row, and tvOk then asks for confirmation.
        Screen.tap("5101")
        members.findViewById<View>(R.id.tvOk).performClick()
        Flow.follow<OpenIMPanelPageActivity>()
        Screen.tap("确定")
        // The group had three members; removing 5101 leaves 2.
        assertTrue(Flow.until { info().memberCount == 2 })
        members.finish()
        settings.findViewById<View>(R.id.tvQuit).performClick()
        Flow.follow<OpenIMPanelPageActivity>()
        Screen.tap("确定")
        // After dismissing, the group still exists on the server with status 2.
        assertTrue(Flow.until { info().status == 2 })
        Im.answer(chat, settings)
        assertTrue(chat.isFinishing)
    }

    @Test
    fun ownerMutesAllParentsAndHandsTheGroupOver() {
        Im.login()
        Im.peer("5001", "李园长")
        val group = Im.group("5001", "5101")
        val info = { ImServer.groupsInfo(listOf(group)).single() }
        val settings = settingsOf(Im.chat("sg_$group", "王老师、李园长、张妈妈")) as OpenIMChatTeamSettingActivity
        // Waits for the manager entry to be visible before clicking it.
        assertTrue(Flow.until { settings.findViewById<View>(R.id.tvManager).isShown })
        settings.findViewById<View>(R.id.tvManager).performClick()
        val manager = Flow.follow<OpenIMTeamManagerActivity>()!!
        manager.findViewById<View>(R.id.tvMute).performClick()
        // layoutType opens a choice page whose option 全体家长禁言 is tapped by its text.
        Flow.follow<OpenIMTeamMuteSettingActivity>()!!.findViewById<View>(R.id.layoutType).performClick()
        Flow.follow<OpenIMPanelPageActivity>()
        Screen.tap("全体家长禁言")
        // The ban is kept in the group's ex JSON as bannedType 1, and a notice naming who turned
        // it on must appear on screen.
        assertTrue(Flow.until { info().ex.orEmpty().contains("\"bannedType\":1") && "王老师 开启了禁言全部家长" in Screen.allTexts() })
        manager.findViewById<View>(R.id.tvTransfer).performClick()
        Flow.follow<OpenIMTeamTransferOwnerActivity>()
        assertTrue(Flow.until { "李园长" in Screen.allTexts() })
        Screen.tap("李园长")
        Flow.follow<OpenIMPanelPageActivity>()
        Screen.tap("确定转让")
        assertTrue(Flow.until { info().ownerUserID == "5001" })
    }

    @Test
    fun ownerMakesAManagerAndMutesAMember() {
        Im.login()
        Im.peer("5001", "李园长")
        // 5001 is given the business record {"id":"2001","role":1} before the group is made, so
        // the group is built with it.
        ImServer.putUserEx("5001", """{"id":"2001","role":1}""")
        val group = Im.group("5001", "5101")
        // Reads one member's record fresh from the server on each call.
        val member = { id: String -> ImServer.groupMembers(group, listOf(id)).single() }
        val settings = settingsOf(Im.chat("sg_$group", "王老师、李园长、张妈妈")) as OpenIMChatTeamSettingActivity
        assertTrue(Flow.until { settings.findViewById<View>(R.id.tvManager).isShown })
        settings.findViewById<View>(R.id.tvManager).performClick()
        val manager = Flow.follow<OpenIMTeamManagerActivity>()!!
        manager.findViewById<View>(R.id.tvEditManager).performClick()
        val managers = Flow.follow<OpenIMTeamManagerListActivity>()!!
        assertTrue(Flow.until { managers.findViewById<View>(R.id.tvManager).isShown })
        managers.findViewById<View>(R.id.tvManager).performClick()
        val pick = Flow.follow<OpenIMTeamMemberSelectionActivity>()!!
        assertTrue(Flow.until { "李园长" in Screen.texts(pick.window.decorView) })
        Screen.tap("李园长")
        pick.findViewById<View>(R.id.tvOk).performClick()
        // Picking 李园长 on the manager list must set that member's roleLevel to 60.
        assertTrue(Flow.until { member("5001").roleLevel == 60 })
        managers.finish()
        manager.findViewById<View>(R.id.tvMute).performClick()
        val mute = Flow.follow<OpenIMTeamMuteSettingActivity>()!!
        Screen.fingerTap(mute.findViewById(R.id.tvAdd))
        val muted = Flow.follow<OpenIMTeamMemberSelectionActivity>()!!
        assertTrue(Flow.until { "5101" in Screen.texts(muted.window.decorView) })
        Screen.tap("5101")
        muted.findViewById<View>(R.id.tvOk).performClick()
        // The mute end time must be in the future, which holds for any mute length the page
        // applies.
        assertTrue(Flow.until { member("5101").muteEndTime > System.currentTimeMillis() })
        // Goes back from the selection page to the mute page, whose list must then show 5101.
        Im.answer(mute, muted)
        assertTrue(Flow.until { "5101" in Screen.texts(mute.findViewById(R.id.recyclerView)) })
    }

    @Test
    fun aMemberQuitsTheGroup() {
        Im.login()
        Im.peer("5001", "李园长")
        val group = Im.group("5001")
        ImServer.setGroupMemberRole(group, "5001", 100) // handed over to 李园长 before
        val chat = Im.chat("sg_$group", "王老师、李园长")
        val settings = settingsOf(chat)
        // The wait also covers the settings page loading the member's options before 退出群聊 is
        // tapped.
        assertTrue(Flow.until { "退出群聊" in Screen.texts(settings.window.decorView) })
        Screen.tap("退出群聊")
        Flow.follow<OpenIMPanelPageActivity>()
        Screen.tap("确定")
        // Quitting removes 5002 from the group on the server, and the settings page must close
        // itself.
        assertTrue(Flow.until { ImServer.groupMembers(group, listOf("5002")).isEmpty() })
        assertTrue(Flow.until { settings.isFinishing })
        Im.answer(chat, settings)
        assertTrue(chat.isFinishing)
    }
}
