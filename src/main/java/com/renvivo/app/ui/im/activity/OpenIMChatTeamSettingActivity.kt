package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityOpenimChatTeamSettingBinding
import com.renvivo.app.ui.im.adapter.OpenIMGroupMemberAdapter
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import com.renvivo.base.ext.view.setGone
import org.json.JSONObject

/**
 * Extension value that lets every member use a feature; `isOpenIMPermissionAll` compares against
 * it after trimming and lowercasing.
 */
private const val TYPE_EXTENSION_ALLOW_ALL = "all"

/**
 * Fallback permission used when a group's extension has none of the looked-up keys. It does not
 * match any value `isOpenIMPermissionAll` accepts, so it means manager only.
 */
private const val TYPE_EXTENSION_ALLOW_MANAGER = "manager"

private const val KEY_EXTENSION_EDIT_INFO_PERMISSION = "yxAllowEditInfo"

private const val KEY_EXTENSION_UPDATE_INFO_PERMISSION = "yxAllowUpdateInfo"

private const val KEY_EXTENSION_ADD_MEMBER_PERMISSION = "yxAllowAddMember"

private const val KEY_EXTENSION_INVITE_PERMISSION = "yxAllowInvite"

/**
 * Looks for the first usable value in this order: `yxAllowUpdateInfo`, then `yxAllowEditInfo`,
 * then `updateInfoMode`, otherwise `manager`. The group is manager-only unless that value is an
 * "all" value. For example, `{"yxAllowEditInfo": " ALL "}` gives false, and an empty extension
 * gives true.
 */
private fun IMGroup.isGroupInfoManagerOnly(): Boolean {
    val permission = stringValue(extension, KEY_EXTENSION_UPDATE_INFO_PERMISSION)
        ?: stringValue(extension, KEY_EXTENSION_EDIT_INFO_PERMISSION)
        ?: stringValue(extension, "updateInfoMode")
        ?: TYPE_EXTENSION_ALLOW_MANAGER
    return !permission.isOpenIMPermissionAll()
}

/**
 * Works the same way as the info check, with the keys `yxAllowInvite`, then `yxAllowAddMember`,
 * then `inviteMode`. A missing or blank value falls through to the next key and finally to
 * `manager`.
 */
private fun IMGroup.isInviteManagerOnly(): Boolean {
    val permission = stringValue(extension, KEY_EXTENSION_INVITE_PERMISSION)
        ?: stringValue(extension, KEY_EXTENSION_ADD_MEMBER_PERMISSION)
        ?: stringValue(extension, "inviteMode")
        ?: TYPE_EXTENSION_ALLOW_MANAGER
    return !permission.isOpenIMPermissionAll()
}

/**
 * A blank string returns null, so the caller's elvis chain moves on to the next key instead of
 * stopping on an empty value. Numbers and booleans become their text form. For example, `true`
 * becomes `"true"`, which no "all" value matches, so it counts as manager-only.
 */
private fun stringValue(map: Map<String, Any?>, key: String): String? {
    return when (val value = map[key]) {
        is String -> value.takeIf { it.isNotBlank() }
        is Number -> value.toString()
        is Boolean -> value.toString()
        else -> null
    }
}

/**
 * Matching ignores case and surrounding spaces, so `" Everyone "` and `"TEAM_INVITE_MODE_ALL"`
 * both count as open to all members. Any other text, including `"true"`, returns false.
 */
private fun String.isOpenIMPermissionAll(): Boolean {
    val value = trim().lowercase()
    return value == TYPE_EXTENSION_ALLOW_ALL ||
        value == "everyone" ||
        value == "team_update_info_mode_all" ||
        value == "team_invite_mode_all"
}

/**
 * OpenIM 群聊设置页。
 *
 * 职责包括：
 * 1. 展示群头像、群名、成员数量和成员预览。
 * 2. 根据 OpenIM 群角色和学校群分类展示管理、添加、移除、解散等权限。
 * 3. 通过会话 ID 完成置顶、免打扰等会话级设置。
 * 4. 跳转群资料、群成员、聊天内搜索和群管理页面。
 */
class OpenIMChatTeamSettingActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatTeamSettingBinding>() {

    /**
     * Takes the first extra that is present, in the order `sourceId`, `openim_team_id`,
     * `openim_chat_id`. If none is present it falls back to an empty string, and `loadData` then
     * closes the page.
     */
    private val teamId: String by lazy {
        intent.getStringExtra("sourceId")
            ?: intent.getStringExtra("openim_team_id")
            ?: intent.getStringExtra("openim_chat_id")
            ?: ""
    }

    /**
     * When the caller passes no conversation ID, one is built from `teamId` as a group
     * conversation. Because the value is lazy, it is computed on first access and then kept.
     */
    private val conversationId: String by lazy {
        intent.getStringExtra("conversationId")
            ?: SchoolIMCore.conversations.makeConversationId(teamId, IMConversationType.GROUP)
    }

    /**
     * The group, conversation and role are filled in only by async load callbacks on the UI
     * thread. While `currentGroup` is null, every permission helper returns false.
     */
    private var currentGroup: IMGroup? = null
    private var currentConversation: IMConversation? = null
    private var currentRole: IMGroupMemberRole? = null
    /**
     * Starts false so the first `onResume` after `initView` does not load the data a second time.
     * Every later resume reloads.
     */
    private var shouldRefreshOnResume: Boolean = false

    private val memberPreviewAdapter = OpenIMGroupMemberAdapter(false, false, false)

    /**
     * Reloads when the launched page returns `RESULT_OK` or sets `openim_data_changed`. Pages
     * opened through this launcher are used for management, member changes and group info.
     */
    private val refreshLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK || result.data?.getBooleanExtra("openim_data_changed", false) == true) {
            loadData()
        }
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群聊设置")
    }

    /**
     * A recreated instance finishes right away instead of restoring its state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 页面被系统重建时直接关闭
        if (savedInstanceState != null) {
            finish()
        }
    }

    /**
     * 初始化群成员预览列表、基础文案和事件绑定，随后加载群数据。
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBind.ivBack.setOnClickListener { finish() }
        mBind.rvMemberList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBind.rvMemberList.adapter = memberPreviewAdapter
        mBind.tvMark.text = "群信息"
        bindClicks()
        // Runs after the listeners are bound, so switch states set by the load callbacks use the
        // no-event setter and do not trigger the pin or mute calls.
        loadData()
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshOnResume) {
            loadData()
        }
        shouldRefreshOnResume = true
    }

    private fun bindClicks() {
        mBind.tvName.setOnClickListener { openGroupInfoPage() }
        mBind.ivIcon.setOnClickListener { openGroupInfoPage() }
        mBind.tvCount.setOnClickListener { openMemberList(isDelete = false) }
        mBind.tvMember.setOnClickListener { openMemberList(isDelete = false) }
        mBind.tvHistory.setOnClickListener { openHistorySearch() }
        mBind.tvMark.setOnClickListener { openGroupInfoPage() }
        mBind.tvManager.setOnClickListener {
            refreshLauncher.launch(Intent(this, OpenIMTeamManagerActivity::class.java).apply {
                putExtra("openim_team_id", teamId)
            })
        }
        // Permission is checked again at click time because the button can still be tapped before
        // the permissions have loaded. The contact picker used depends on `isParentApp`.
        mBind.ivAdd.setOnClickListener {
            if (!canAddGroupMembers()) {
                showToast("无权限添加群成员")
                return@setOnClickListener
            }
            val intent = if (isParentApp()) Intent(this, ParentSelectContactActivity::class.java) else Intent(this, TeacherSelectContactActivity::class.java)
            intent.putExtra("teamId", teamId)
            intent.putExtra("imProvider", "openim")
            refreshLauncher.launch(intent)
        }
        mBind.ivDel.setOnClickListener {
            if (!canManageMembership()) {
                showToast("无权限移除群成员")
                return@setOnClickListener
            }
            openMemberList(isDelete = true, getString(R.string.remove_group_member))
        }
        mBind.tvQuit.setOnClickListener { confirmQuitOrDismiss() }
        // `isChecked` already holds the new state when the click fires. If the call fails, the
        // switch goes back to its previous value without firing another click.
        mBind.swStickTop.setOnClickListener {
            val checked = mBind.swStickTop.isChecked
            SchoolIMCore.conversations.setPinned(conversationId, checked) { result ->
                runOnUiThread { if (result.isFailure) mBind.swStickTop.setCheckedNoEvent(!checked) }
            }
        }
        mBind.swMessageTip.setOnClickListener {
            val checked = mBind.swMessageTip.isChecked
            // The switch means "notifications on", so checked is sent as not muted. For example,
            // checking it calls `setMuted(id, false)`.
            SchoolIMCore.conversations.setMuted(conversationId, !checked) { result ->
                runOnUiThread { if (result.isFailure) mBind.swMessageTip.setCheckedNoEvent(!checked) }
            }
        }
    }

    /**
     * The four loads start together and their callbacks can finish in any order. That is why both
     * the group callback and the role callback call `renderPermissions`.
     */
    private fun loadData() {
        if (teamId.isBlank()) {
            finish()
            return
        }
        loadGroup()
        loadConversation()
        loadMembers()
        loadCurrentRole()
    }

    private fun loadGroup() {
        SchoolIMCore.groups.getGroup(teamId) { result ->
            runOnUiThread {
                // A failed fetch keeps the previously shown group and state.
                val group = result.getOrNull() ?: return@runOnUiThread
                currentGroup = group
                renderGroup(group)
            }
        }
    }

    private fun loadConversation() {
        SchoolIMCore.conversations.getConversation(conversationId) { result ->
            runOnUiThread {
                val conversation = result.getOrNull() ?: return@runOnUiThread
                currentConversation = conversation
                mBind.swStickTop.setCheckedNoEvent(conversation.isPinned)
                // The message-tip switch is shown as the inverse of `isMuted`.
                mBind.swMessageTip.setCheckedNoEvent(!conversation.isMuted)
            }
        }
    }

    private fun loadMembers() {
        // Requests the first page of up to 20 members but previews only 8. The count uses the
        // group's `memberCount` when the group has loaded; otherwise it uses the fetched page
        // size, so it can show at most 20 until `renderGroup` replaces it.
        SchoolIMCore.groups.getMembers(teamId, IMPageRequest(0L, 20)) { result ->
            runOnUiThread {
                val members = result.getOrNull()?.items.orEmpty()
                memberPreviewAdapter.setList(members.take(8).toMutableList())
                mBind.tvCount.text = (currentGroup?.memberCount ?: members.size).toString()
            }
        }
    }

    private fun loadCurrentRole() {
        val currentUserId = SchoolIMCore.currentUserID
        // With no logged-in user ID, the role stays as it was and no permission render is
        // triggered from here.
        if (currentUserId.isBlank()) return
        SchoolIMCore.groups.getSpecifiedMembers(teamId, listOf(currentUserId)) { result ->
            runOnUiThread {
                // The role becomes null when the current user is not among the returned members or
                // the fetch fails.
                currentRole = result.getOrNull()?.firstOrNull { it.user.id == currentUserId }?.role
                renderPermissions()
            }
        }
    }

    private fun renderGroup(group: IMGroup) {
        // Falls back to the group ID when the name is blank, both for the title and for the avatar
        // placeholder text.
        val name = group.name.ifBlank { group.id }
        mBind.tvName.text = name
        mBind.ivIcon.setData(group.avatarUrl, name, ColorUtils.avatarColor(group.id))
        mBind.tvCount.text = group.memberCount.toString()
        renderPermissions()
    }

    private fun renderPermissions() {
        val group = currentGroup
        val currentUserId = SchoolIMCore.currentUserID
        // While the group is null, both branches give false, so the quit button reads as "退出群聊"
        // rather than "解散群聊".
        val isOwner = group?.let { isOpenIMOwner(it, currentRole, currentUserId) } ?: isCurrentUserOwner()
        val canManage = canManageGroup()
        val canManageMembers = canManageMembership()
        val canAddMembers = canAddGroupMembers()

        mBind.tvManager.visibility = if (canManage) View.VISIBLE else View.GONE
        // The team mute section is hidden for every group.
        mBind.teamMuteGroup.visibility = View.GONE
        mBind.ivAdd.visibility = if (canAddMembers) View.VISIBLE else View.GONE
        mBind.ivDel.visibility = if (canManageMembers) View.VISIBLE else View.GONE
        // The quit/dismiss button needs a loaded group that `isOpenIMNotFamilyClassGroup` accepts.
        // `confirmQuitOrDismiss` applies the same check again on click.
        mBind.tvQuit.visibility = if (group != null && isOpenIMNotFamilyClassGroup(group)) View.VISIBLE else View.GONE
        if (!canAddMembers) {
            mBind.ivAdd.setGone()
        }
        if (!canManageMembers) {
            mBind.ivDel.setGone()
        }
        mBind.tvQuit.text = if (isOwner) "解散群聊" else "退出群聊"
    }

    /**
     * Delete mode opens the same member list with `showSelect` set to true and a removal title.
     */
    private fun openMemberList(isDelete: Boolean, title: String = getString(R.string.team_member_title)) {
        val intent = Intent(this, OpenIMTeamMemberListActivity::class.java).apply {
            putExtra("openim_team_id", teamId)
            putExtra("showSelect", isDelete)
            putExtra("title", title)
        }
        refreshLauncher.launch(intent)
    }

    private fun openGroupInfoPage() {
        refreshLauncher.launch(Intent(this, OpenIMGroupInfoActivity::class.java).apply {
            putExtra("openim_team_id", teamId)
        })
    }

    private fun openHistorySearch() {
        // Opened with `startActivity` rather than the refresh launcher, so only the next
        // `onResume` reloads after the search page closes.
        startActivity(Intent(this, OpenIMChatSearchActivity::class.java).apply {
            putExtra("conversationId", conversationId)
            putExtra("sourceId", teamId)
            putExtra("conversationType", "GROUP")
            putExtra("title", currentGroup?.name.orEmpty())
        })
    }

    private fun confirmQuitOrDismiss() {
        val group = currentGroup
        if (group == null || !isOpenIMNotFamilyClassGroup(group)) {
            showToast("当前群聊不支持退出")
            return
        }
        // The owner check is done once, before the dialog opens. It decides both the prompt text
        // and whether confirming dismisses the group or quits it.
        val isOwner = isCurrentUserOwner()
        showDialog(
            if (isOwner) getString(R.string.team_dismiss_advanced_team_query) else getString(R.string.team_quit_advanced_team_query),
            getString(R.string.team_confirm)
        ) {
            if (isOwner) {
                mViewModel.dismissTeam(teamId) {
                    onGroupDismissed()
                }
            } else {
                // Quitting passes the current user ID along with the team ID. Cleanup happens in
                // `onGroupExited` after the callback.
                mViewModel.quitTeam(SchoolIMCore.currentUserID, teamId) {
                    onGroupExited()
                }
            }
        }
    }

    private fun isCurrentUserOwner(): Boolean {
        val currentUserId = SchoolIMCore.currentUserID
        return currentGroup?.let { isOpenIMOwner(it, currentRole, currentUserId) } ?: false
    }

    private fun canManageGroup(): Boolean {
        val group = currentGroup ?: return false
        return openIMCanManageGroup(group, currentRole, SchoolIMCore.currentUserID)
    }

    private fun canEditGroupInfo(): Boolean {
        val group = currentGroup ?: return false
        return openIMHasUpdateInfoPrivilege(group, currentRole, SchoolIMCore.currentUserID)
    }

    private fun canAddGroupMembers(): Boolean {
        val group = currentGroup ?: return false
        return openIMHasInvitePrivilege(group, currentRole, SchoolIMCore.currentUserID)
    }

    private fun canManageMembership(): Boolean {
        val group = currentGroup ?: return false
        return openIMCanManageMembership(group, currentRole, SchoolIMCore.currentUserID)
    }

    /**
     * 群被解散后关闭设置页，并回传群已关闭的结果。
     */
    private fun onGroupDismissed() {
        closeGroupSetting()
    }

    /**
     * 当前用户退群后删除会话，再关闭设置页。
     */
    private fun onGroupExited() {
        // The conversation is deleted first, and the page closes only once the delete callback
        // runs.
        SchoolIMCore.conversations.deleteConversation(conversationId) {
            closeGroupSetting()
        }
    }

    private fun closeGroupSetting() {
        // Wrapped in `runOnUiThread` because the SDK and view model callbacks that lead here run
        // outside the shown UI-thread blocks. The `openim_group_closed` extra tells the caller
        // that this group is no longer open to the user.
        runOnUiThread {
            setResult(Activity.RESULT_OK, Intent().putExtra("openim_group_closed", true))
            finish()
        }
    }

    /**
     * A null prompt is shown as empty text, and a null button label falls back to the standard
     * confirm text.
     */
    private fun showDialog(content: String?, positiveStr: String?, onPositive: () -> Unit) {
        OpenIMPanelPageHelper.showConfirmPage(
            this,
            getString(R.string.dialog_title),
            content.orEmpty(),
            positiveStr ?: getString(R.string.team_confirm),
            onPositive
        )
    }
}
