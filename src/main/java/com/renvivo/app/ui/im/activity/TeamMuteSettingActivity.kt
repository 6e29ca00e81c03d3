/*
 * Shows a team's muted members and lets the user unmute chosen ones, mute more members and switch
 * the team-wide mute mode. initData asks the view model for team members, and the observer in
 * createObserver then fetches the banned users and fills the adapter. Tapping rows changes the
 * adapter's selection map, which setBottomAdapter mirrors into a bottom bar whose confirm button
 * sends mode 0 for the selection. Adding members opens TeamMemberSelectActivity through the
 * launcher registered in initView, and its result is sent with mode 1 and followed by a delayed
 * reload.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityTeamMuteSettingBinding
import com.renvivo.app.databinding.TeamMemberListItemBinding
import com.renvivo.app.ui.im.adapter.TeamMemberListAdapter
import com.renvivo.app.ui.im.adapter.TeamMemberResultAdapter
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.util.setOnClick
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.chatkit.ui.custom.ChatCustomConstants
import org.json.JSONObject

/**
 * 设置群禁言页面
 */
class TeamMuteSettingActivity : BaseActivity<ImViewModel, ActivityTeamMuteSettingBinding>(),
    View.OnClickListener {

    private var teamInfo: V2NIMTeam? = null
    /**
     * Mute mode read from the intent, defaulting to 0; only 1 shows the all_parent_mute label, and
     * any other value shows not_mute.
     */
    var isBanned = 0
    private var memberList: ArrayList<String>? = null

    internal val adapter by lazy { createAdapter() }
    private val resultAdapter by lazy { TeamMemberResultAdapter() }
    /**
     * Order matters: the tapped index is sent as bannedMode, so index 0 is the not_mute entry and
     * 1 the all_parent_mute entry, matching how isBanned is displayed.
     */
    private val menus by lazy {
        return@lazy mutableListOf(
            getString(R.string.team_mute_setting_not_mute),
            getString(R.string.team_mute_setting_all_parent_mute)
        )
    }
    private lateinit var launch: ActivityResultLauncher<Intent>
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("设置群内禁言")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance finishes itself rather than carrying on with its saved state.
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        isBanned = intent.getIntExtra(ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, 0)
        teamInfo = intent.getSerializableExtra("team_info") as V2NIMTeam?
        launch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Only a confirmed result with data mutes members; memberList stays null if the
                // extra is absent and is passed on as is.
                if (it.resultCode == RESULT_OK && it.data != null) {
                    memberList = it.data?.getStringArrayListExtra("selected_friends")
                    mViewModel.setTeamMemberBanned(
                        teamInfo?.teamId,
                        1,
                        memberList
                    ) {
                        // Waits 500 ms after the mute call returns, then refetches members so the
                        // observer rebuilds the muted list.
                        mBind.recyclerView.postDelayed({ initData() }, 500L)
                    }
                }
            }
        titleBar?.setTitle(getString(R.string.team_mute_setting_title))
        mBind.apply {
            tvType.text =
                getString(if (isBanned == 1) R.string.team_mute_setting_all_parent_mute else R.string.team_mute_setting_not_mute)
            recyclerView.addItemDecoration(
                DividerItemDecoration(this@TeamMuteSettingActivity).setMarginLeft(
                    28.dp
                ).setMarginRight(28.dp).setColor(
                    Color.parseColor("#FFF1F1F1")
                )
            )
            recyclerView.adapter = adapter
            rvBottom.adapter = resultAdapter
            adapter.setItemClickListener { _, _, _, _ ->
                setBottomAdapter()
            }
            tvOk.setOnClickListener {
                setTeamMemberBanned()
            }
        }
        setOnClick(this, mBind.layoutType, mBind.tvAdd)
        initData()
    }

    internal fun initData() {
        mViewModel.getTeamMemberList(teamInfo?.teamId)
    }

    override fun createObserver() {
        mViewModel.teamMemberList.observe(this) {
            // Each emission of the member list starts a fresh banned-users query, and only that
            // query's result reaches the adapter.
            mViewModel.getTeamMemberBannedUsers { bannedList ->
                adapter.setData(bannedList)
            }
        }
    }

    private fun createAdapter(): TeamMemberListAdapter {
        return TeamMemberListAdapter(this, teamInfo?.teamType, TeamMemberListItemBinding::class.java).apply {
            showSelect(true)
        }
    }

    private fun setBottomAdapter() {
        // The bottom list is rebuilt from the selection map on every call; with three rows
        // selected the button text is formatted with 3 and the bar is shown, and with none it is
        // hidden.
        resultAdapter.setList(adapter.selectDataMap.values)
        mBind.tvOk.text = getString(R.string.im_select_contact_del_btn_text, resultAdapter.data.size)
        mBind.layoutBottom.isVisible = resultAdapter.data.isNotEmpty()
    }

    private fun setTeamMemberBanned() {
        val data = resultAdapter.data.map { it.accountId }.toMutableList()
        // In the callback, list starts as every selected id and loses each failed one, so it ends
        // as the ids to drop from the adapter. Example: A, B and C are selected and B fails, so A
        // and C are removed, B stays selected and the bar shows 1.
        mViewModel.setTeamMemberBanned(teamInfo?.teamId, 0, data) {
            val map = LinkedHashMap<String, TeamMemberWithUserInfo>()
            val list = ArrayList<String>().apply {
                addAll(adapter.selectDataMap.values.map { it.accountId })
            }
            // Members that failed to be unmuted stay selected; the rest are removed from the list
            it.failList?.forEach { failInfo ->
                if (!failInfo.accountID.isNullOrEmpty()) {
                    val teamMember = adapter.selectDataMap[failInfo.accountID]
                    if (teamMember != null) {
                        map[failInfo.accountID!!] = teamMember
                        list.remove(teamMember.accountId)
                    }
                }
            }
            adapter.removeData(list)
            // The selection is replaced rather than merged, so only failed members remain selected
            // when the bottom bar is refreshed.
            adapter.selectDataMap.clear()
            adapter.selectDataMap.putAll(map)
            adapter.notifyDataSetChanged()
            setBottomAdapter()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutType -> {
                OpenIMPanelPageHelper.showListPage(
                    this,
                    getString(R.string.team_mute_setting_title),
                    menus,
                    ""
                ) {
                    // An index outside the menu yields an empty label, and the label changes only
                    // after updateTeamInfo calls back.
                    val type = menus.getOrNull(it) ?: ""
                    mViewModel.updateTeamInfo(teamInfo?.teamId ?: "", bannedMode = it) {
                        mBind.tvType.text = type
                    }
                }
            }

            R.id.tvAdd -> {
                // The list returned here becomes the selector's filter, and the picked members
                // come back to the launcher registered in initView.
                mViewModel.getTeamMembers(adapter.data, true, true) { memberList ->
                    val intent = Intent(this, TeamMemberSelectActivity::class.java)
                    intent.putExtra("title", getString(R.string.add_banned_member))
                    intent.putExtra("team_info", teamInfo)
                    intent.putExtra("selector_filter", memberList)
                    intent.putExtra(ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, true)
                    launch.launch(intent)
                }
            }
        }
    }
}
