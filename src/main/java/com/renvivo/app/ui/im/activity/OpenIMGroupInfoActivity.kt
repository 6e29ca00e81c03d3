/*
 * Shows one group's avatar, name, announcement and member count and lets a permitted user edit the
 * avatar, name and announcement. The group ID comes from intent extras. loadData makes two
 * independent async calls, one for the group and one for the current user's member record. Each
 * posts back to the UI thread and fills currentGroup and currentRole, which every permission check
 * reads, so edits are refused until both arrive. Edits go through the view model, set hasChanged
 * and reload the group, and finishWithResult then reports the change to the caller. Child screens
 * start through result launchers that reload on return, and quitting or dismissing the group
 * closes this screen with a group-closed result.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.base.BaseVbActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityOpenimGroupInfoBinding
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils
import java.io.File
import org.json.JSONObject

/**
 * Also reports itself to screen analytics through ScreenAutoTracker, using the class name as the
 * page URL and a fixed page-title property.
 */
class OpenIMGroupInfoActivity : BaseVbActivity<OpenIMChatViewModel, ActivityOpenimGroupInfoBinding>(), ScreenAutoTracker {

    override fun getPageUrl(): String = javaClass.name

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群信息")
    }

    /**
     * Prefers OPENIM_TEAM_ID and falls back to EXTRA_SOURCE_ID; when neither extra is set it is
     * empty, and loadData then finishes the screen.
     */
    private val teamId: String by lazy {
        intent.getStringExtra(OPENIM_TEAM_ID)
            ?: intent.getStringExtra(EXTRA_SOURCE_ID).orEmpty()
    }
    /**
     * Null until the first successful getGroup, so until then every permission check returns false
     * and each edit entry shows the no-permission toast.
     */
    private var currentGroup: IMGroup? = null
    /**
     * Stays null when the member lookup fails or returns no record for the current user; it is
     * passed as-is to the privilege helpers.
     */
    private var currentRole: IMGroupMemberRole? = null
    /**
     * Set just before the camera launches and cleared in its callback, so a later capture never
     * reuses an old path.
     */
    private var pendingCameraFile: File? = null
    /**
     * initView already loads once, so the first onResume skips loading and only later resumes
     * reload.
     */
    private var shouldRefreshOnResume = false
    /**
     * Read only by finishWithResult to decide whether the caller is told that something changed.
     */
    private var hasChanged = false
    /**
     * Shared by the manager and mute-setting screens, and reloads on every return whatever the
     * result code.
     */
    private val managerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            loadData()
        }
    /**
     * When the capture is cancelled or the file was never written, nothing is uploaded, but the
     * pending path is still cleared.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
            val file = pendingCameraFile
            pendingCameraFile = null
            if (ok && file != null && file.exists()) {
                uploadGroupAvatar(file)
            }
        }
    /**
     * A cancelled pick gives a null URI and is ignored; a failed copy shows the generic failure
     * toast.
     */
    private val albumLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            val avatarUri = uri ?: return@registerForActivityResult
            val file = copyIconUriToCache(avatarUri)
            if (file == null) {
                showToast(com.renvivo.app.R.string.team_request_fail)
            } else {
                uploadGroupAvatar(file)
            }
        }
    /**
     * Counts either RESULT_OK or a data-changed extra as a change; memberListLauncher below uses
     * the same test.
     */
    private val addMemberLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK ||
                result.data?.getBooleanExtra(OPENIM_DATA_CHANGED, false) == true
            ) {
                hasChanged = true
                loadData()
            }
        }
    private val memberListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK ||
                result.data?.getBooleanExtra(OPENIM_DATA_CHANGED, false) == true
            ) {
                hasChanged = true
                loadData()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is closed instead of being rebuilt
        if (savedInstanceState != null) {
            finish()
        }
    }

    /**
     * Listeners are wired first, and renderActions runs before any data loads so the action
     * entries start hidden.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvTitle.text = "群信息"
        mBind.ivBack.setOnClickListener {
            finishWithResult()
        }
        mBind.ivIcon.setOnClickListener { showAvatarEditor() }
        mBind.tvIcon.setOnClickListener { showAvatarEditor() }
        mBind.tvName.setOnClickListener { showNameEditor() }
        mBind.tvNameValue.setOnClickListener { showNameEditor() }
        mBind.tvIntroduce.setOnClickListener { showAnnouncementEditor() }
        mBind.tvIntroduceValue.setOnClickListener { showAnnouncementEditor() }
        mBind.tvOpenimMembers.setOnClickListener { openMembers() }
        mBind.tvOpenimMembersValue.setOnClickListener { openMembers() }
        mBind.tvOpenimSearchMembers.setOnClickListener { showSearchMemberPage() }
        mBind.tvOpenimAddMembers.setOnClickListener { addMembers() }
        mBind.tvOpenimManager.setOnClickListener { openManager() }
        mBind.tvOpenimMute.setOnClickListener { openMuteSetting() }
        mBind.tvOpenimMuteValue.setOnClickListener { openMuteSetting() }
        mBind.tvOpenimQuit.setOnClickListener { confirmQuitOrDismiss() }
        // Blank error messages from the view model are not shown.
        mViewModel.errorLiveData.observe(this) {
            if (it.isNotBlank()) {
                showToast(it)
            }
        }
        renderActions()
        loadData()
    }

    /**
     * Returning from a launched screen also triggers this, so a launcher callback and this method
     * may both reload.
     */
    override fun onResume() {
        super.onResume()
        if (shouldRefreshOnResume) {
            loadData()
        }
        shouldRefreshOnResume = true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * Without a change no result is set, so the caller gets the default cancelled result.
     */
    private fun finishWithResult() {
        if (hasChanged) {
            setResult(Activity.RESULT_OK, Intent().putExtra(OPENIM_DATA_CHANGED, true))
        }
        finish()
    }

    /**
     * The two fetches are not ordered against each other. A failed getGroup keeps the previous
     * currentGroup and leaves the screen as it was.
     */
    private fun loadData() {
        if (teamId.isBlank()) {
            finish()
            return
        }
        SchoolIMCore.groups.getGroup(teamId) {
            runOnUiThread {
                val group = it.getOrNull()
                if (group != null) {
                    currentGroup = group
                    renderGroup(group)
                }
            }
        }
        // With no logged-in user the member lookup is skipped, and currentRole keeps its old
        // value.
        val currentUserId = SchoolIMCore.currentUserID
        if (currentUserId.isNotBlank()) {
            SchoolIMCore.groups.getSpecifiedMembers(teamId, listOf(currentUserId)) { result ->
                runOnUiThread {
                    // Only the record whose user ID matches counts; an empty or failed result
                    // gives a null role.
                    currentRole = result.getOrNull()
                        ?.firstOrNull { member -> member.user.id == currentUserId }
                        ?.role
                    renderActions()
                }
            }
        }
    }

    /**
     * A null or blank name falls back to the ID, for example name "" with ID "g1" shows "g1". The
     * avatar color is keyed by ID, so it stays the same after a rename.
     */
    private fun renderGroup(group: IMGroup) {
        val title = group.name?.takeIf { it.isNotBlank() } ?: group.id
        mBind.ivIcon.setData(group.avatarUrl, title, ColorUtils.avatarColor(group.id))
        mBind.tvNameValue.text = title
        mBind.tvIntroduceValue.text = group.announcement?.takeIf { it.isNotBlank() }
            ?: getString(com.renvivo.app.R.string.team_detail_no_announcement)
        mBind.tvOpenimMembersValue.text = group.memberCount.toString()
        renderActions()
    }

    /**
     * The positions match the order of rows: 0 is the camera and 1 is the album.
     */
    private fun showAvatarEditor() {
        if (!canEditGroupInfo()) {
            showToast("无权限修改群信息")
            return
        }
        OpenIMPanelPageHelper.showListPage(
            context = this,
            title = "修改群头像",
            rows = listOf("拍照", "从相册中选取"),
            emptyText = "暂无可用操作"
        ) { position ->
            when (position) {
                0 -> takeGroupAvatarPhoto()
                1 -> albumLauncher.launch("image/*")
            }
        }
    }

    /**
     * The timestamp keeps each capture in its own file, and mkdirs creates the openim folder if it
     * is missing. The camera app gets a FileProvider content URI, and the authority must match a
     * provider declared for this cache path or getUriForFile throws.
     */
    private fun takeGroupAvatarPhoto() {
        val file = File(cacheDir, "openim/group_avatar_camera_${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        pendingCameraFile = file
        val uri = FileProvider.getUriForFile(this, "com.renvivo.app.teacher.provider", file)
        cameraLauncher.launch(uri)
    }

    /**
     * The extension comes from the MIME type, for example image/png gives png, and falls back to
     * jpg when the type is unknown or has no mapping. Any exception inside runCatching makes the
     * result null.
     */
    private fun copyIconUriToCache(uri: Uri): File? {
        return runCatching {
            val mime = contentResolver.getType(uri)
            val extension = mime?.let(MimeTypeMap.getSingleton()::getExtensionFromMimeType)
                ?.takeIf { it.isNotBlank() } ?: "jpg"
            val target = File(cacheDir, "openim/group_avatar_album_${System.currentTimeMillis()}.$extension")
            target.parentFile?.mkdirs()
            // A null input stream returns null from the whole function, because runCatching is
            // inline.
            contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            target
        }.getOrNull()
    }

    /**
     * The file is uploaded first to get a URL, then the group avatar is set to that URL. On
     * success the local copy is updated and redrawn without a fetch; a full load runs only when no
     * group is cached. An upload failure shows the failure toast.
     */
    private fun uploadGroupAvatar(file: File) {
        mViewModel.uploadIcon(this, file, { url ->
            mViewModel.updateGroupAvatar(teamId, url) {
                hasChanged = true
                currentGroup = currentGroup?.copy(avatarUrl = url)
                currentGroup?.let(::renderGroup) ?: loadData()
            }
        }, {
            showToast(com.renvivo.app.R.string.team_request_fail)
        })
    }

    /**
     * Uses the separate name privilege rather than canEditGroupInfo. The prefilled text uses the
     * same ID fallback as renderGroup.
     */
    private fun showNameEditor() {
        if (!canEditGroupName()) {
            showToast("无权限修改群信息")
            return
        }
        val title = getString(com.renvivo.app.R.string.team_name_title)
        OpenIMPanelPageHelper.showTextInputPage(
            context = this,
            title = title,
            hint = title,
            positive = getString(com.renvivo.app.R.string.team_confirm),
            maxLength = 30,
            initialText = currentGroup?.let { group ->
                group.name?.takeIf { it.isNotBlank() } ?: group.id
            }.orEmpty()
        ) { name: String ->
            val trimmed = name.trim()
            // Input is trimmed first, so "   " is rejected with a toast and never sent.
            if (trimmed.isBlank()) {
                showToast("群名称不能为空")
            } else {
                mViewModel.updateGroupName(teamId, trimmed) {
                    hasChanged = true
                    loadData()
                }
            }
        }
    }

    /**
     * Multi-line, up to 100 characters. The content is sent untrimmed and may be empty, in which
     * case renderGroup shows the no-announcement placeholder.
     */
    private fun showAnnouncementEditor() {
        if (!canEditGroupInfo()) {
            showToast("无权限修改群信息")
            return
        }
        val title = getString(com.renvivo.app.R.string.group_announcement_title)
        OpenIMPanelPageHelper.showTextInputPage(
            context = this,
            title = title,
            hint = title,
            positive = getString(com.renvivo.app.R.string.team_confirm),
            singleLine = false,
            maxLength = 100,
            initialText = currentGroup?.announcement.orEmpty()
        ) { content: String ->
            mViewModel.updateGroupAnnouncement(teamId, content) {
                hasChanged = true
                loadData()
            }
        }
    }

    /**
     * Both edit checks return false until a group has loaded.
     */
    private fun canEditGroupInfo(): Boolean {
        val group = currentGroup ?: return false
        return openIMHasUpdateInfoPrivilege(group, currentRole, SchoolIMCore.currentUserID)
    }

    private fun canEditGroupName(): Boolean {
        val group = currentGroup ?: return false
        return openIMHasUpdateNamePrivilege(group, currentRole, SchoolIMCore.currentUserID)
    }

    // All group action entries are kept hidden
    private fun renderActions() {
        mBind.openimActionBg.visibility = View.GONE
        mBind.tvOpenimMembers.visibility = View.GONE
        mBind.tvOpenimMembersValue.visibility = View.GONE
        mBind.tvOpenimSearchMembers.visibility = View.GONE
        mBind.tvOpenimAddMembers.visibility = View.GONE
        mBind.tvOpenimManager.visibility = View.GONE
        mBind.tvOpenimMute.visibility = View.GONE
        mBind.tvOpenimMuteValue.visibility = View.GONE
        mBind.tvOpenimQuit.visibility = View.GONE
    }

    /**
     * The keyword extra is added only when it is non-blank; the search entry passes only
     * focusSearch.
     */
    private fun openMembers(keyword: String = "", focusSearch: Boolean = false) {
        memberListLauncher.launch(
            Intent(this, OpenIMTeamMemberListActivity::class.java)
                .putExtra(OPENIM_TEAM_ID, teamId)
                .putExtra(OPENIM_FOCUS_SEARCH, focusSearch)
                .apply {
                    if (keyword.isNotBlank()) putExtra(OPENIM_SEARCH_KEYWORD, keyword)
                }
        )
    }

    private fun showSearchMemberPage() {
        openMembers(focusSearch = true)
    }

    /**
     * Picks the parent or the teacher contact picker depending on the app variant, and passes the
     * team ID and the OpenIM provider tag.
     */
    private fun addMembers() {
        if (!canAddGroupMembers()) {
            showToast("无权限添加群成员")
            return
        }
        val target = if (isParentApp()) {
            ParentSelectContactActivity::class.java
        } else {
            TeacherSelectContactActivity::class.java
        }
        addMemberLauncher.launch(
            Intent(this, target)
                .putExtra(EXTRA_TEAM_ID, teamId)
                .putExtra(EXTRA_IM_PROVIDER, IM_PROVIDER_OPENIM)
        )
    }

    private fun openManager() {
        if (!canManageGroup()) {
            showToast("无权限管理群聊")
            return
        }
        managerLauncher.launch(
            Intent(this, OpenIMTeamManagerActivity::class.java).putExtra(OPENIM_TEAM_ID, teamId)
        )
    }

    private fun openMuteSetting() {
        if (!canManageGroup()) {
            showToast("无权限管理群聊")
            return
        }
        // Returns through managerLauncher, so the group reloads afterwards. bannedMode is derived
        // from the loaded group and is 0 when none has loaded.
        managerLauncher.launch(
            Intent(this, OpenIMTeamMuteSettingActivity::class.java)
                .putExtra(OPENIM_TEAM_ID, teamId)
                .putExtra("bannedMode", currentGroup?.let(::openIMBannedMode) ?: 0)
        )
    }

    /**
     * No loaded group, or a group that fails isOpenIMNotFamilyClassGroup, gets the same toast. The
     * owner dismisses the group and everyone else quits, and isOwner is fixed when the dialog
     * opens.
     */
    private fun confirmQuitOrDismiss() {
        val group = currentGroup ?: run {
            showToast("当前群聊不支持退出")
            return
        }
        if (!isOpenIMNotFamilyClassGroup(group)) {
            showToast("当前群聊不支持退出")
            return
        }
        val isOwner = isCurrentUserOwner()
        OpenIMPanelPageHelper.showConfirmPage(
            context = this,
            title = getString(com.renvivo.app.R.string.dialog_title),
            message = getString(
                if (isOwner) {
                    com.renvivo.app.R.string.team_dismiss_advanced_team_query
                } else {
                    com.renvivo.app.R.string.team_quit_advanced_team_query
                }
            ),
            positive = getString(com.renvivo.app.R.string.team_confirm)
        ) {
            if (isOwner) {
                mViewModel.dismissTeam(teamId) {
                    onGroupDismissed()
                }
            } else {
                mViewModel.quitTeam(SchoolIMCore.currentUserID, teamId) {
                    onGroupExited()
                }
            }
        }
    }

    private fun onGroupDismissed() {
        closeGroupInfo()
    }

    /**
     * The local group conversation is deleted before closing, and the screen closes only in that
     * callback.
     */
    private fun onGroupExited() {
        val conversationId = SchoolIMCore.conversations.makeConversationId(
            teamId,
            IMConversationType.GROUP
        )
        SchoolIMCore.conversations.deleteConversation(conversationId) {
            closeGroupInfo()
        }
    }

    /**
     * Callbacks may arrive off the main thread, hence runOnUiThread. The result carries the
     * group-closed flag, not the data-changed flag.
     */
    private fun closeGroupInfo() {
        runOnUiThread {
            setResult(Activity.RESULT_OK, Intent().putExtra(OPENIM_GROUP_CLOSED, true))
            finish()
        }
    }

    /**
     * Returns false when no group has loaded.
     */
    private fun isCurrentUserOwner(): Boolean {
        val userId = SchoolIMCore.currentUserID
        return currentGroup?.let { group ->
            isOpenIMOwner(group, currentRole, userId)
        } ?: false
    }

    private fun canManageGroup(): Boolean {
        val group = currentGroup ?: return false
        return openIMCanManageGroup(group, currentRole, SchoolIMCore.currentUserID)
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
     * These intent-extra keys must match the ones used by the screens that send and read them.
     */
    private companion object {
        const val OPENIM_TEAM_ID = "openim_team_id"
        const val OPENIM_SEARCH_KEYWORD = "openim_search_keyword"
        const val OPENIM_FOCUS_SEARCH = "openim_focus_search"
        const val OPENIM_DATA_CHANGED = "openim_data_changed"
        const val OPENIM_GROUP_CLOSED = "openim_group_closed"
        const val EXTRA_SOURCE_ID = "sourceId"
        const val EXTRA_TEAM_ID = "teamId"
        const val EXTRA_IM_PROVIDER = "imProvider"
        const val IM_PROVIDER_OPENIM = "openim"
    }
}
