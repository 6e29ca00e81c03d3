/*
 * Group chat settings screen that extends a team-kit settings activity, hands the base class the
 * views of its own layout, and sends actions through the activity-scoped ImViewModel. The role
 * hooks for normal members, owner, manager and all users each rebind the quit button to a confirm
 * dialog that either quits or dismisses the team. initCommonUI decides from the team extension
 * whether quit, add and delete are hidden, and refreshUI rebinds the add and delete buttons to
 * open other screens. A successful quit or dismiss closes the screen, and every finish clears the
 * chat history in the ChatKit UI config.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityChatTeamSettingBinding
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.ui.im.vm.getExtension
import com.renvivo.base.ext.view.setGone
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamSettingActivity
import org.json.JSONObject

/**
 * 群聊设置
 */
class ChatTeamSettingActivity : FunTeamSettingActivity(), ScreenAutoTracker {

    /**
     * Uses the runtime class name, so a subclass would report its own name.
     */
    override fun getPageUrl(): String = this.javaClass.name

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群聊设置")
    }

    /**
     * Lazy, so the layout is inflated on first access and the same instance backs both the
     * base-class fields and the later listeners.
     */
    private val binding by lazy { ActivityChatTeamSettingBinding.inflate(layoutInflater) }

    //页面共享的viewModel
    val mViewModel by viewModels<ImViewModel>()

    override fun getTeamInfoActivity(): Class<out Activity> {
        return TeamInfoActivity::class.java
    }

    override fun getTeamMemberListActivity(): Class<out Activity> {
        return TeamMemberListActivity::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity was recreated, and the screen closes instead of
        // restoring its state.
        if (savedInstanceState != null) {
            finish() //不支持页面恢复，直接结束
        }
    }

    /**
     * Every view field the base class works with is assigned here from this layout, and the root
     * returned becomes the content view.
     */
    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        bg3 = binding.bg3
        ivIcon = binding.ivIcon
        tvName = binding.tvName
        tvHistory = binding.tvHistory
        tvMark = binding.tvMark
        tvCount = binding.tvCount
        tvMember = binding.tvMember
        tvQuit = binding.tvQuit
        tvTeamNickname = binding.tvTeamNickname
        tvTeamManager = binding.tvManager
        nicknameGroup = binding.nicknameGroup
        teamMuteGroup = binding.teamMuteGroup
        swStickTop = binding.swStickTop
        swMessageTip = binding.swMessageTip
        swTeamMute = binding.swTeamMute
        ivBack = binding.ivBack
        ivAdd = binding.ivAdd
        ivDel = binding.ivDel
        rvMemberList = binding.rvMemberList
        return binding.root
    }

    override fun initCommonUI(team: V2NIMTeam?, teamMember: V2NIMTeamMember?) {
        super.initCommonUI(team, teamMember)
        val extension = team.getExtension()
        // A team with no extension yields false, so it is treated as a class group. Example: a
        // null extension gives false, and quit, add and delete are hidden below.
        isNotFamilyClassGroup = extension != null && extension.isNotFamilyClassGroup() //不是班级群
        swMessageTip.setOnClickListener {
            // The click has already toggled the switch, so an unchecked switch sends 1 and a
            // checked one sends 0.
            mViewModel.setTeamMuted(teamId, if (!swMessageTip.isChecked) 1 else 0) { success ->
                //设置失败时恢复开关状态
                if (success != null) {
                    // The callback gets the error of a failed call; the click has already toggled
                    // the switch, so it is flipped back to match the server state.
                    swMessageTip.isChecked = !swMessageTip.isChecked
                }
            }
        }
        //如果是班级群，就将退出群聊、群聊添加、群聊删减都隐藏
        if (!isNotFamilyClassGroup){
            setGone(tvQuit,ivAdd,ivDel)
        }
    }

    override fun initForNormal() {
        super.initForNormal()
        tvQuit.setOnClickListener {
            // The normal, manager and all-user hooks bind the same quit call for the current
            // account. Only the dialog text differs.
            showDialog(
                getString(R.string.team_quit_group_team_query),
                getString(R.string.team_confirm)
            ) {
                mViewModel.quitTeam(IMKitClient.account().orEmpty(), teamId) { onSuccess() }
            }
        }
    }

    /**
     * For the owner, the quit button dismisses the whole team instead of leaving it.
     */
    override fun initForOwner() {
        super.initForOwner()
        tvQuit.setOnClickListener {
            showDialog(
                getString(R.string.team_dismiss_advanced_team_query),
                getString(R.string.team_confirm)
            ) {
                mViewModel.dismissTeam(teamId) { onSuccess() }
            }
        }
    }

    override fun initForManager() {
        super.initForManager()
        tvQuit.setOnClickListener {
            showDialog(
                getString(R.string.team_quit_advanced_team_query),
                getString(R.string.team_confirm)
            ) {
                mViewModel.quitTeam(IMKitClient.account().orEmpty(), teamId) { onSuccess() }
            }
        }
    }

    override fun initForAllUser() {
        super.initForAllUser()
        tvQuit.setOnClickListener {
            showDialog(
                getString(R.string.team_quit_advanced_team_query),
                getString(R.string.team_confirm)
            ) {
                mViewModel.quitTeam(IMKitClient.account().orEmpty(), teamId) { onSuccess() }
            }
        }
    }

    override fun refreshUI(team: V2NIMTeam?, teamMember: V2NIMTeamMember?) {
        super.refreshUI(team, teamMember)

        // The contact-picker route depends on which app is running, and the team id is passed as
        // the teamId extra.
        ivAdd.setOnClickListener {
            //跳转到选择成员通讯录的页面
            navigation(if (isParentApp()) "app/im/parent/selectContact" else "app/im/teacher/selectContact", Pair("teamId", teamId))
        }
        // This is the same view as ivDel. It opens the member list in selection mode for the team
        // passed to this refresh, titled for removing members.
        binding.ivDel.setOnClickListener {
            val intent = Intent(this, getTeamMemberListActivity())
            intent.putExtra("team_info", team)
            intent.putExtra("showSelect", true)
            intent.putExtra("title", getString(R.string.remove_group_member))
            startActivity(intent)
        }
    }

    /**
     * The manager screen receives only the team id, under the team_teamId key.
     */
    override fun toManagerPage() {
        val intent = Intent(this, TeamManagerActivity::class.java)
        intent.putExtra("team_teamId", this.teamId)
        startActivity(intent)
    }

    override fun finish() {
        super.finish()
        // Runs on every finish, including the one triggered by a restored bundle, so the chat
        // history setting never outlives this screen.
        if (ChatKitClient.getChatUIConfig() != null) {
            ChatKitClient.getChatUIConfig().chatHistory = null
        }
    }

    /**
     * A null message shows as empty text, and a null button label falls back to the confirm
     * string.
     */
    private fun showDialog(content: String?, positiveStr: String?, onPositive: (() -> Unit)) {
        OpenIMPanelPageHelper.showConfirmPage(
            this,
            getString(R.string.dialog_title),
            content ?: "",
            positiveStr ?: getString(R.string.team_confirm),
            onPositive
        )
    }

    /**
     * Completion callback for quit and dismiss.
     */
    fun onSuccess() {
        finish()
    }
}
