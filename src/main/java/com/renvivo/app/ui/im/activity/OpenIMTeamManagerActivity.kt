/*
 * Shows the management screen for one IM group and lets the current user change who may use each
 * group permission. loadData starts three independent asynchronous requests: the group details, up
 * to 500 members, and the current user's own membership. Each result is posted to the UI thread,
 * stored in a field and triggers a re-render, so rendering must cope with any arrival order and
 * with a group that is still null. renderGroup fills the value labels and renderPermission decides
 * from the loaded group and role which rows show. Clicks either open other screens with the group
 * id or show a two-option picker whose choice goes through the view model and then reloads.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.OpenimTeamManagerActivityBinding
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import com.renvivo.base.ext.view.setGone
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

/**
 * Acts as the click listener for the management and permission rows; the back button uses its own
 * lambda.
 */
class OpenIMTeamManagerActivity : BaseActivity<OpenIMChatViewModel, OpenimTeamManagerActivityBinding>(), View.OnClickListener {

    /**
     * Resolved once, on first access: the primary extra, then the alternative extra, else an empty
     * string, which makes loadData close the screen.
     */
    private val teamId by lazy {
        intent.getStringExtra("openim_team_id")
            ?: intent.getStringExtra("sourceId").orEmpty()
    }
    private var currentGroup: IMGroup? = null
    private var currentRole: IMGroupMemberRole? = null
    /**
     * Counts only ADMIN-role members among at most the first 500 returned, and stays 0 until the
     * members request returns.
     */
    private var managerCount = 0
    /**
     * False on the first onResume so the load already started from initView isn't repeated; true
     * afterwards, so returning from a sub-screen reloads.
     */
    private var shouldRefreshOnResume = false

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("群管理")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance closes itself instead of rebuilding from saved state.
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.ivBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        listOf(
            mBind.tvEditManager,
            mBind.tvTransfer,
            mBind.tvMute,
            mBind.tvUpdateInfoPermission,
            mBind.tvInviteOtherPermission,
            mBind.tvNotifyAllMembersPermission,
            mBind.tvTopStickyPermission
        ).forEach { it.setOnClickListener(this) }
        loadData()
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshOnResume) loadData()
        shouldRefreshOnResume = true
    }

    private fun loadData() {
        if (teamId.isBlank()) {
            finish()
            return
        }
        SchoolIMCore.groups.getGroup(teamId) { result ->
            runOnUiThread {
                // A failed request leaves the previous group and its labels unchanged.
                result.getOrNull()?.let {
                    currentGroup = it
                    renderGroup(it)
                }
            }
        }
        SchoolIMCore.groups.getMembers(teamId, IMPageRequest(limit = 500)) { result ->
            runOnUiThread {
                // A failed request yields an empty list, so the count resets to 0 rather than
                // keeping its old value.
                managerCount = result.getOrNull()?.items.orEmpty().count { it.role == IMGroupMemberRole.ADMIN }
                renderPermission()
                // renderGroup runs again because it is where the manager count label is written;
                // if the group hasn't arrived yet, the group callback writes the label later.
                currentGroup?.let { renderGroup(it) }
            }
        }
        // Skipped when no user id is known, which leaves currentRole null.
        SchoolIMCore.currentUserID.takeIf { it.isNotBlank() }?.let { uid ->
            SchoolIMCore.groups.getSpecifiedMembers(teamId, listOf(uid)) { result ->
                runOnUiThread {
                    // Null when the user isn't in the result or the request fails, and
                    // renderPermission then works with an unknown role.
                    currentRole = result.getOrNull()
                        ?.firstOrNull { it.user.id == uid }
                        ?.role
                    renderPermission()
                }
            }
        }
    }

    private fun renderGroup(group: IMGroup) {
        mBind.tvManagerCount.text = managerCount.toString()
        // Shows the all-muted text when the group's own mute flag is set or its banned mode is 1,
        // and the not-muted text otherwise.
        mBind.tvMuteValue.text =
            if (group.isMuted || openIMBannedMode(group) == 1) getString(R.string.team_mute_setting_all_parent_mute)
            else getString(R.string.team_mute_setting_not_mute)
        mBind.tvUpdateInfoValue.text = permissionText(openIMIsGroupInfoManagerOnly(group))
        mBind.tvInviteOtherValue.text = permissionText(openIMIsInviteManagerOnly(group))
        mBind.tvNotifyAllMembersValue.text = permissionText(openIMIsAtAllManagerOnly(group))
        mBind.tvTopStickyValue.text = permissionText(openIMIsTopStickyManagerOnly(group))
        renderPermission()
    }

    /**
     * Visibility is worked out again on every call from currentGroup and currentRole; while the
     * group is null all three checks are false and every managed row is hidden.
     */
    private fun renderPermission() {
        val group = currentGroup
        val currentUserId = SchoolIMCore.currentUserID
        val isOwner = group != null && isOpenIMOwner(group, currentRole, currentUserId)
        val canManageGroup = group != null && openIMCanManageGroup(group, currentRole, currentUserId)
        val canManageMembers = group != null && openIMCanManageMembership(group, currentRole, currentUserId)
        (if (isOwner && canManageMembers) View.VISIBLE else View.GONE).let { visible ->
            mBind.tvTransfer.visibility = visible
            mBind.tvEditManager.visibility = visible
            mBind.tvManagerCount.visibility = visible
        }
        (if (canManageGroup) View.VISIBLE else View.GONE).let { visible ->
            mBind.tvMute.visibility = visible
            mBind.tvMuteValue.visibility = visible
            // These two rows are hidden whatever the permissions are.
            mBind.updateGroup.visibility = View.GONE
            mBind.inviteGroup.visibility = View.GONE
            mBind.tvNotifyAllMembersPermission.visibility = visible
            mBind.tvNotifyAllMembersValue.visibility = visible
            mBind.tvTopStickyPermission.visibility = visible
            mBind.tvTopStickyValue.visibility = visible
        }
        // This also hides the owner rows, so transfer and manager editing need both owner rights
        // and group management rights.
        if (!canManageGroup) {
            setGone(
                mBind.tvEditManager,
                mBind.tvManagerCount,
                mBind.tvTransfer,
                mBind.updateGroup,
                mBind.inviteGroup,
                mBind.tvMute,
                mBind.tvMuteValue,
                mBind.tvNotifyAllMembersPermission,
                mBind.tvNotifyAllMembersValue,
                mBind.tvTopStickyPermission,
                mBind.tvTopStickyValue
            )
        }
    }

    private fun isCurrentUserOwner(): Boolean {
        val uid = SchoolIMCore.currentUserID
        return currentGroup?.let { isOpenIMOwner(it, currentRole, uid) } ?: false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvEditManager -> startActivity(Intent(this, OpenIMTeamManagerListActivity::class.java).apply {
                putExtra("openim_team_id", teamId)
            })
            R.id.tvTransfer -> startActivity(Intent(this, OpenIMTeamTransferOwnerActivity::class.java).apply {
                putExtra("openim_team_id", teamId)
            })
            R.id.tvMute -> startActivity(Intent(this, OpenIMTeamMuteSettingActivity::class.java).apply {
                putExtra("openim_team_id", teamId)
                // Falls back to 0 when the group hasn't loaded yet.
                putExtra("bannedMode", currentGroup?.let { openIMBannedMode(it) } ?: 0)
            })
            R.id.tvUpdateInfoPermission -> showPermissionDialog(PermissionKind.UPDATE_INFO)
            R.id.tvInviteOtherPermission -> showPermissionDialog(PermissionKind.INVITE)
            R.id.tvNotifyAllMembersPermission -> showPermissionDialog(PermissionKind.AT_ALL)
            R.id.tvTopStickyPermission -> showPermissionDialog(PermissionKind.TOP_STICKY)
        }
        // Tracking runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Row 0 is the all-members option and row 1 is the owner-and-manager option, so tapping row 1
     * sends managerOnly true and tapping row 0 sends false. Picking the row that is already
     * checked still sends an update.
     */
    private fun showPermissionDialog(kind: PermissionKind) {
        val group = currentGroup
        // These defaults apply before the group loads: manager-only for info, invite and sticky,
        // and open to all for mentioning everyone.
        val managerOnly = when (kind) {
            PermissionKind.UPDATE_INFO -> group?.let { openIMIsGroupInfoManagerOnly(it) } ?: true
            PermissionKind.INVITE -> group?.let { openIMIsInviteManagerOnly(it) } ?: true
            PermissionKind.AT_ALL -> group?.let { openIMIsAtAllManagerOnly(it) } ?: false
            PermissionKind.TOP_STICKY -> group?.let { openIMIsTopStickyManagerOnly(it) } ?: true
        }
        // The currently selected option is marked with a check sign
        OpenIMPanelPageHelper.showListPage(
            context = this,
            title = "权限设置",
            rows = listOf(
                if (managerOnly) getString(R.string.team_all_member) else getString(R.string.team_all_member) + "  ✓",
                if (managerOnly) getString(R.string.team_owner_and_manager) + "  ✓" else getString(R.string.team_owner_and_manager)
            ),
            emptyText = "暂无可选项"
        ) { position ->
            updatePermission(kind, position != 0)
        }
    }

    private fun updatePermission(kind: PermissionKind, managerOnly: Boolean) {
        // Each id is the same extension key that the file-level helpers read for that permission.
        val operationID = when (kind) {
            PermissionKind.UPDATE_INFO -> "yxAllowUpdateInfo"
            PermissionKind.INVITE -> "yxAllowInvite"
            PermissionKind.AT_ALL -> "yxAllowAt"
            PermissionKind.TOP_STICKY -> "yxAllowTop"
        }
        val status = if (managerOnly) "manager" else "all"
        mViewModel.updateGroupPermission(teamId, operationID, status) {
            showToast("修改成功")
            // Reloads after success so the labels show the value the server now holds.
            loadData()
        }
    }

    private fun permissionText(managerOnly: Boolean): String =
        getString(if (managerOnly) R.string.team_owner_and_manager else R.string.team_all_member)

    private enum class PermissionKind {
        UPDATE_INFO, INVITE, AT_ALL, TOP_STICKY
    }

}

/**
 * Extension-map keys, one per permission; the edit-info and add-member keys are read only as
 * fallbacks.
 */
private const val KEY_EXTENSION_AT_ALL = "yxAllowAt"

private const val KEY_EXTENSION_STICKY_PERMISSION = "yxAllowTop"

private const val KEY_EXTENSION_EDIT_INFO_PERMISSION = "yxAllowEditInfo"

private const val KEY_EXTENSION_UPDATE_INFO_PERMISSION = "yxAllowUpdateInfo"

private const val KEY_EXTENSION_ADD_MEMBER_PERMISSION = "yxAllowAddMember"

private const val KEY_EXTENSION_INVITE_PERMISSION = "yxAllowInvite"

/**
 * Stored permission values, manager-only or open to every member, matching the status strings that
 * updatePermission sends.
 */
private const val TYPE_EXTENSION_ALLOW_MANAGER = "manager"

private const val TYPE_EXTENSION_ALLOW_ALL = "all"

/**
 * Accepts numbers, truncated to Int, or numeric strings. For example 2.7 gives 2 and "5" gives 5,
 * while "abc", a missing key or a null map gives null.
 */
private fun Map<String, Any?>?.intValue(key: String): Int? {
    return when (val value = this?.get(key)) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }
}

/**
 * A missing key, a null map or a blank value such as " " gives defaultValue; any other value is
 * turned into text with toString.
 */
private fun Map<String, Any?>?.permissionValue(key: String, defaultValue: String): String {
    return this?.get(key)?.toString()?.takeIf { it.isNotBlank() } ?: defaultValue
}

/**
 * Keys are tried in the given order and blank values are skipped. For example, a map with "" under
 * yxAllowUpdateInfo and "all" under yxAllowEditInfo, given those two keys in that order, yields
 * "all".
 */
private fun Map<String, Any?>?.firstPermissionValue(defaultValue: String, vararg keys: String): String {
    return keys.firstNotNullOfOrNull { key ->
        this?.get(key)?.toString()?.takeIf { it.isNotBlank() }
    } ?: defaultValue
}

/**
 * Manager-only just when the stored value is exactly "manager"; a missing key or any other value
 * means open to all.
 */
private fun IMGroup.isAtAllManagerOnly(): Boolean {
    return extension.permissionValue(KEY_EXTENSION_AT_ALL, TYPE_EXTENSION_ALLOW_ALL) == TYPE_EXTENSION_ALLOW_MANAGER
}

/**
 * Uses the opposite default: anything other than exactly "all" counts as manager-only, so "ALL"
 * and a missing key both give true.
 */
private fun IMGroup.isTopStickyManagerOnly(): Boolean {
    return extension.permissionValue(KEY_EXTENSION_STICKY_PERMISSION, TYPE_EXTENSION_ALLOW_MANAGER) != TYPE_EXTENSION_ALLOW_ALL
}

/**
 * Tries three keys in turn, then falls back to "manager", and compares the result loosely. So "
 * All " gives false, while "manager" or no value at all gives true.
 */
private fun IMGroup.isGroupInfoManagerOnly(): Boolean {
    return !extension
        .firstPermissionValue(
            TYPE_EXTENSION_ALLOW_MANAGER,
            KEY_EXTENSION_UPDATE_INFO_PERMISSION,
            KEY_EXTENSION_EDIT_INFO_PERMISSION,
            "updateInfoMode"
        )
        .isOpenIMPermissionAll()
}

/**
 * Same lookup as the info permission, but with the invite key, the add-member key and an
 * invite-mode key.
 */
private fun IMGroup.isInviteManagerOnly(): Boolean {
    return !extension
        .firstPermissionValue(
            TYPE_EXTENSION_ALLOW_MANAGER,
            KEY_EXTENSION_INVITE_PERMISSION,
            KEY_EXTENSION_ADD_MEMBER_PERMISSION,
            "inviteMode"
        )
        .isOpenIMPermissionAll()
}

private fun String.isOpenIMPermissionAll(): Boolean {
    // Trimming and lowercasing make the match ignore case and padding; for example " Everyone "
    // becomes "everyone" and counts as all.
    val normalized = trim().lowercase()
    return normalized == "all" ||
        normalized == "everyone" ||
        normalized == "team_update_info_mode_all" ||
        normalized == "team_invite_mode_all"
}
