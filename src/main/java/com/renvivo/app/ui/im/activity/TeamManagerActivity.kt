/*
 * Group management hub. Every onResume reloads the team and its banned mode for the id from the
 * intent, and the three entries open the managers list, owner transfer and mute setting pages with
 * that team as "team_info". Clicks do nothing until the team has loaded, and the mute page also
 * gets the current banned mode.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import com.renvivo.app.app.base.BaseVbActivity
import com.renvivo.app.databinding.ActivityTeamManagerBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.yunxin.kit.chatkit.ui.custom.ChatCustomConstants

/**
 * 群管理: the team (extra "team_teamId") of the NetEase settings page; opens its managers, mute setting and owner
 * transfer pages.
 */
class TeamManagerActivity : BaseVbActivity<ImViewModel, ActivityTeamManagerBinding>() {
    private var team: V2NIMTeam? = null
    /**
     * Stays 0 until getTeamInfo answers, and a null bannedMode from the server also becomes 0.
     */
    private var bannedMode = 0

    override fun initView(savedInstanceState: Bundle?) {
        mBind.ivBack.setOnClickListener { finish() }
        mBind.tvManagers.setOnClickListener { open(TeamManagerListActivity::class.java) }
        mBind.tvTransfer.setOnClickListener { open(TeamTransferOwnerActivity::class.java) }
        mBind.tvMute.setOnClickListener {
            open(TeamMuteSettingActivity::class.java, ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE to bannedMode)
        }
    }

    override fun onResume() {
        super.onResume()
        val teamId = intent.getStringExtra("team_teamId")
        // Done in onResume rather than once, so values changed on the opened pages are read again
        // on return.
        mViewModel.queryTeam(teamId) { team = it }
        // A null team id is sent here as an empty string, while queryTeam gets it unchanged.
        mViewModel.getTeamInfo(teamId.orEmpty()) { bannedMode = it.bannedMode ?: 0 }
    }

    private fun open(page: Class<*>, extra: Pair<String, Int>? = null) {
        // Without a loaded team the click is ignored.
        val team = team ?: return
        startActivity(Intent(this, page).putExtra("team_info", team).apply { extra?.let { putExtra(it.first, it.second) } })
    }
}
