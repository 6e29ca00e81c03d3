/*
 * Shows the members of one group who are currently muted, lets the user switch the group's mute
 * mode between none and all parents, mute more members through a selection screen, and unmute a
 * member after confirmation. The group id comes from the launching intent, and each change ends by
 * calling loadMembers, which refetches members and keeps only those whose mute has not yet
 * expired. Group events for the same group also trigger a reload until onDestroy unsubscribes. A
 * blank group id closes the screen.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityTeamMuteSettingBinding
import com.renvivo.app.ui.im.adapter.OpenIMGroupMemberAdapter
import com.renvivo.app.ui.im.adapter.displayName
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel

class OpenIMTeamMuteSettingActivity :
    BaseActivity<OpenIMChatViewModel, ActivityTeamMuteSettingBinding>(),
    View.OnClickListener {

    /**
     * The first extra is used if present, otherwise the second one; if neither is present this
     * becomes an empty string, which loadMembers and subscribeGroupEvents treat as "no group".
     */
    private val teamId: String by lazy {
        intent.getStringExtra("openim_team_id")
            ?: intent.getStringExtra("sourceId")
            .orEmpty()
    }
    private var bannedMode = BANNED_MODE_NONE
    private var eventUnsubscribe: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance closes itself instead of rebuilding its state.
        if (savedInstanceState != null) {
            finish()
        }
    }

    /**
     * Reloads only when the selection screen reports RESULT_OK, so a cancelled pick leaves the
     * list unchanged.
     */
    private val addMutedLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            loadMembers()
        }
    }

    private val mutedAdapter = OpenIMGroupMemberAdapter { member ->
        confirmUnmuteMember(member)
    }

    /**
     * The row order must match onRowClick and renderMode: index 0 is no mute and index 1 is all
     * parents muted.
     */
    private val menus by lazy {
        mutableListOf(
            getString(R.string.team_mute_setting_not_mute),
            getString(R.string.team_mute_setting_all_parent_mute)
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.team_mute_setting_title))
        bannedMode = intent.getIntExtra("bannedMode", BANNED_MODE_NONE)

        mBind.recyclerView.layoutManager = LinearLayoutManager(this)
        mBind.recyclerView.adapter = mutedAdapter
        mBind.layoutBottom.visibility = View.GONE

        renderMode()
        mBind.layoutType.setOnClickListener(this)
        mBind.tvAdd.setOnClickListener(this)
        loadMembers()
        subscribeGroupEvents()
    }

    override fun getPageCustomProperties(): org.json.JSONObject {
        return HinaDataUtils.getProperties("设置群内禁言")
    }

    private fun subscribeGroupEvents() {
        if (teamId.isBlank()) return
        // The stored unsubscribe function is called in onDestroy; without that, events would keep
        // reloading a destroyed screen. Events for other groups are ignored.
        eventUnsubscribe = com.renvivo.app.app.im.core.SchoolIMCore.events.subscribe { event ->
            val matches = when (event) {
                is com.renvivo.app.app.im.core.IMEvent.GroupMemberChanged -> event.groupId == teamId
                is com.renvivo.app.app.im.core.IMEvent.GroupInfoChanged -> event.group.id == teamId
                else -> false
            }
            if (matches) {
                // The event callback may run off the main thread, so the reload is posted to the
                // UI thread.
                runOnUiThread { loadMembers() }
            }
        }
    }

    override fun onDestroy() {
        eventUnsubscribe?.invoke()
        eventUnsubscribe = null
        super.onDestroy()
    }

    private fun renderMode() {
        mBind.tvType.text = getString(
            if (bannedMode == BANNED_MODE_ALL_PARENTS) R.string.team_mute_setting_all_parent_mute
            else R.string.team_mute_setting_not_mute
        )
    }

    private fun loadMembers() {
        if (teamId.isBlank()) {
            finish()
            return
        }
        // Only a single page of up to 500 members is requested, so muted members beyond that page
        // are not listed.
        com.renvivo.app.app.im.core.SchoolIMCore.groups.getMembers(
            groupId = teamId,
            request = com.renvivo.app.app.im.core.IMPageRequest(limit = 500)
        ) { result ->
            runOnUiThread {
                // A failed request gives an empty list, which clears the adapter instead of
                // keeping stale rows.
                val members = result.getOrNull()?.items.orEmpty().filter { it.isMuted() }
                mutedAdapter.setList(members.toMutableList())
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutType -> {
                OpenIMPanelPageHelper.showListPage(
                    context = this,
                    title = getString(R.string.team_mute_setting_title),
                    rows = menus,
                    emptyText = "",
                    onRowClick = { index ->
                        val mode = if (index == 1) BANNED_MODE_ALL_PARENTS else BANNED_MODE_NONE
                        mViewModel.updateGroupBannedMode(teamId, mode) {
                            // The local mode and label change only in the success callback, so a
                            // failed update leaves the shown mode unchanged.
                            bannedMode = mode
                            mBind.tvType.text = menus.getOrNull(index).orEmpty()
                        }
                    }
                )
            }
            R.id.tvAdd -> showMuteMemberPicker()
        }
    }

    private fun showMuteMemberPicker() {
        val intent = Intent(this, OpenIMTeamMemberSelectionActivity::class.java)
        intent.putExtra("openim_team_id", teamId)
        intent.putExtra(
            "openim_member_selection_mode",
            "openim_member_selection_add_muted"
        )
        addMutedLauncher.launch(intent)
    }

    private fun confirmUnmuteMember(member: com.renvivo.app.app.im.core.IMGroupMember) {
        OpenIMPanelPageHelper.showConfirmPage(
            context = this,
            title = member.displayName(),
            message = "解除该成员禁言？",
            positive = "解除",
        ) {
            // Passing false lifts the mute; the list is then refetched so the member drops out.
            mViewModel.setTeamMemberBanned(teamId, member, false) {
                loadMembers()
            }
        }
    }
}

internal const val BANNED_MODE_NONE = 0
internal const val BANNED_MODE_ALL_PARENTS = 1

// mutedUntil may be given in seconds or in milliseconds
internal fun IMGroupMember.isMuted(): Boolean {
    if (mutedUntil <= 0L) return false
    // Values up to 10_000_000_000 are treated as seconds and scaled to milliseconds. For example,
    // 2_000_000_000 becomes 2_000_000_000_000, while 1_800_000_000_000 is used as-is. Zero or
    // negative values are never muted.
    val expiredAt = if (mutedUntil <= 10_000_000_000L) mutedUntil * 1000 else mutedUntil
    return expiredAt > System.currentTimeMillis()
}
