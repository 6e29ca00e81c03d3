/*
 * Shows the members of one group who could become its new owner, and hands ownership to the member
 * the user picks after a confirmation page. The group id comes from the intent. Two async lookups
 * fill in the current group and the user's own role, and each one reloads the list. The list stays
 * empty until those lookups let canTransferOwner pass. Typing in the search box reloads the list
 * on each edit.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityTeamTransferBinding
import com.renvivo.app.ui.im.adapter.OpenIMGroupMemberAdapter
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import org.json.JSONObject

class OpenIMTeamTransferOwnerActivity : BaseActivity<OpenIMChatViewModel, ActivityTeamTransferBinding>() {

    private var currentGroup: IMGroup? = null
    private var currentRole: IMGroupMemberRole? = null

    /**
     * Tapping a row opens the confirmation page for that member.
     */
    private val adapter = OpenIMGroupMemberAdapter { member ->
        showTransferOwnerDialog(member)
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("转让群主")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is closed instead of being shown again
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.team_team_transfer_title))
        mBind.rvMemberList.layoutManager = LinearLayoutManager(this)
        mBind.rvMemberList.adapter = adapter
        mBind.etSearch.afterTextChanged { text ->
            loadMembers(text)
        }
        // Both lookups run before the first load returns, but the first load may still show an
        // empty list until currentGroup arrives.
        loadPermission()
        loadMembers("")
    }

    private fun loadPermission() {
        if (teamId.isNotBlank()) {
            // Each callback reloads with the current search text, because the member filter reads
            // currentGroup and currentRole.
            SchoolIMCore.groups.getGroup(teamId) { result ->
                runOnUiThread {
                    currentGroup = result.getOrNull()
                    loadMembers(mBind.etSearch.text?.toString().orEmpty())
                }
            }
            val selfID = SchoolIMCore.currentUserID
            if (selfID.isNotBlank()) {
                SchoolIMCore.groups.getSpecifiedMembers(teamId, listOf(selfID)) { result ->
                    runOnUiThread {
                        // The role is null if the lookup fails or the user is not in the returned
                        // list.
                        currentRole = result.getOrNull()?.firstOrNull { it.user.id == selfID }?.role
                        loadMembers(mBind.etSearch.text?.toString().orEmpty())
                    }
                }
            }
        }
    }

    private fun loadMembers(keyword: String) {
        // If neither intent extra gave an id, the page closes instead of loading.
        if (teamId.isBlank()) {
            finish()
            return
        }
        // Only one request of up to 500 members is made, so later pages are never fetched.
        val request = IMPageRequest(limit = 500)
        val handleResult: (Result<com.renvivo.app.app.im.core.IMPage<com.renvivo.app.app.im.core.IMGroupMember>>) -> Unit =
            { result ->
                val page = result.getOrNull()
                val list = (page?.items ?: emptyList()).filter { canTransferOwner() }
                    .filter { it.role != IMGroupMemberRole.OWNER && it.user.id != SchoolIMCore.currentUserID }
                mViewModel.filterOutParentMembers(list) { members ->
                    runOnUiThread {
                        adapter.setList(members)
                        mBind.groupEmpty.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
        // A blank keyword lists all members; otherwise the keyword is trimmed and passed to
        // search.
        if (keyword.isBlank()) {
            SchoolIMCore.groups.getMembers(teamId, request, handleResult)
        } else {
            SchoolIMCore.groups.searchMembers(teamId, keyword.trim(), request, handleResult)
        }
    }

    private val teamId: String by lazy {
        // If "openim_team_id" is absent, "sourceId" is used; if both are absent, the id is an
        // empty string.
        intent.getStringExtra("openim_team_id") ?: intent.getStringExtra("sourceId").orEmpty()
    }

    private fun showTransferOwnerDialog(member: IMGroupMember) {
        // The permission is checked again here, since the list may have been loaded before it
        // changed.
        if (!canTransferOwner()) {
            showToast("无权限转让群主")
            return
        }
        OpenIMPanelPageHelper.showConfirmPage(
            this,
            getString(R.string.team_team_transfer_title),
            getString(R.string.team_transfer_owner_dialog_content_text),
            getString(R.string.team_transfer_owner_dialog_positive_text)
        ) {
            mViewModel.transferGroupOwner(teamId, member) {
                // The page closes only when the view model invokes this callback after the
                // transfer.
                finish()
            }
        }
    }

    private fun canTransferOwner(): Boolean {
        // It returns false while the group is unknown, whatever the role is.
        val group = currentGroup ?: return false
        return isOpenIMNotFamilyClassGroup(group) && isOpenIMOwner(group, currentRole, SchoolIMCore.currentUserID)
    }
}
