/*
 * Shows the members of one IM group, with keyword search and, when the "showSelect" extra is set,
 * a multi-select mode for removing members. initView wires the views and starts three independent
 * async loads: group info, the current user's role in the group, and the member list. Whether a
 * member can be selected depends on both currentGroup and currentRole, and either may arrive
 * first, so every load callback re-evaluates the adapter's selection state and the bottom bar.
 * Core group events trigger the same reloads. Confirmed removals run one member at a time through
 * the view model, and finish reports the change back to the caller.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.hideSoftKeyboard
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.renvivo.app.app.im.core.IMPage
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.OpenimTeamMemberListActivityBinding
import com.renvivo.app.ui.im.adapter.OpenIMGroupMemberAdapter
import com.renvivo.app.ui.im.adapter.OpenIMSelectedMemberAdapter
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import org.json.JSONObject

/**
 * OpenIM 群成员（Core 接管）
 */
class OpenIMTeamMemberListActivity : BaseActivity<OpenIMChatViewModel, OpenimTeamMemberListActivityBinding>() {

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("群成员")

    /**
     * Reads the "openim_team_id" extra, then "sourceId", then falls back to empty; a blank id
     * makes loadMembers close the page, and every other loader returns early.
     */
    private val teamId: String by lazy {
        intent.getStringExtra("openim_team_id")
            ?: intent.getStringExtra("sourceId")
            ?: ""
    }
    /**
     * Controls both whether the adapter allows selection and whether the bottom delete bar can
     * appear.
     */
    private val showSelect: Boolean by lazy { intent.getBooleanExtra("showSelect", false) }

    /** 当前群资料，用于 canOperateMember 等统一判定 */
    private var currentGroup: IMGroup? = null
    /** 当前用户在本群的角色 */
    private var currentRole: IMGroupMemberRole? = null

    /**
     * canSelect asks canOperateMember on every call, so results change once the group and role
     * have loaded. Clicks refresh the bottom bar only in select mode.
     */
    private val memberAdapter: OpenIMGroupMemberAdapter by lazy {
        OpenIMGroupMemberAdapter(
            selectable = showSelect,
            canSelect = { member -> canOperateMember(member) },
            onClick = if (showSelect) {
                { refreshBottom() }
            } else {
                null
            }
        )
    }

    /**
     * Horizontal strip that mirrors the current selection; refreshBottom rebuilds its whole list
     * each time.
     */
    private val selectedAdapter = OpenIMSelectedMemberAdapter()

    /**
     * Holds the function returned by the event subscription; onDestroy calls it.
     */
    private var eventUnsubscribe: (() -> Unit)? = null
    /**
     * Set once the user confirms a removal, so finish can return RESULT_OK with the
     * "openim_data_changed" flag.
     */
    private var hasChanged = false
    /**
     * Each loadMembers call increments this counter, and its callback applies results only if the
     * counter is unchanged. For example, typing "a" then "ab" issues requests 1 and 2; if reply 1
     * arrives after reply 2, it is dropped.
     */
    private var memberRequestSeq = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 被系统回收后重建时直接关闭页面
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvTitle.text = intent.getStringExtra("title")
            ?: getString(R.string.team_member_title)
        mBind.ivBack.setOnClickListener { finish() }
        // Setting empty text goes through the afterTextChanged listener, which hides this icon and
        // reloads the unfiltered list.
        mBind.ivClear.setOnClickListener { mBind.etSearch.setText("") }

        mBind.rvMemberList.layoutManager = LinearLayoutManager(this)
        mBind.rvMemberList.adapter = memberAdapter

        mBind.rvBottom.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBind.rvBottom.adapter = selectedAdapter

        // Every edit reloads members; a blank value lists the whole group instead of searching.
        mBind.etSearch.afterTextChanged { value ->
            mBind.ivClear.isVisible = value.isNotBlank()
            loadMembers(value)
        }
        // Returning true consumes the search action after reloading with the current text; other
        // actions fall through to default handling.
        mBind.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftKeyboard(this)
                loadMembers(mBind.etSearch.text?.toString().orEmpty())
                true
            } else {
                false
            }
        }
        mBind.tvOk.setOnClickListener {
            hideSoftKeyboard(this)
            deleteSelectedMembers()
        }

        // These calls complete in no fixed order, which is why each callback refreshes selection
        // state and the bottom bar.
        loadGroup()
        loadCurrentRole()
        val initialKeyword = intent.getStringExtra("openim_search_keyword").orEmpty()
        if (initialKeyword.isBlank()) {
            loadMembers("")
        } else {
            mBind.etSearch.setText(initialKeyword)
            // Puts the cursor after the prefilled keyword.
            mBind.etSearch.setSelection(initialKeyword.length)
        }
        if (intent.getBooleanExtra("openim_focus_search", false)) {
            focusSearchInput()
        }

        subscribeGroupEvents()
    }

    /** 监听群信息/成员变化事件：收到后刷新列表与底栏 */
    private fun subscribeGroupEvents() {
        if (teamId.isBlank()) return
        // The callback is not assumed to run on the main thread, so refreshes are posted to it. A
        // role change can change what is removable, so all three loads rerun.
        eventUnsubscribe = SchoolIMCore.events.subscribe { event ->
            val changed = when (event) {
                is IMEvent.GroupMemberChanged -> event.groupId == teamId
                is IMEvent.GroupInfoChanged -> event.group.id == teamId
                else -> false
            }
            if (changed) {
                runOnUiThread {
                    loadGroup()
                    loadCurrentRole()
                    loadMembers(mBind.etSearch.text?.toString().orEmpty())
                }
            }
        }
    }

    override fun onDestroy() {
        // Unsubscribes before super.onDestroy so that later events no longer post work for this
        // screen.
        eventUnsubscribe?.invoke()
        eventUnsubscribe = null
        super.onDestroy()
    }

    private fun focusSearchInput() {
        // Posting defers focus and the keyboard request until the view is attached, where they can
        // take effect.
        mBind.etSearch.post {
            mBind.etSearch.requestFocus()
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.showSoftInput(
                mBind.etSearch,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    /** 拉取群信息并刷新按角色的按钮状态 */
    private fun loadGroup() {
        if (teamId.isBlank()) return
        SchoolIMCore.groups.getGroup(teamId) { result ->
            runOnUiThread {
                // A failed fetch stores null, which makes canManageMembership false, so no member
                // stays selectable.
                currentGroup = result.getOrNull()
                memberAdapter.refreshSelectionState { canOperateMember(it) }
                refreshBottom()
            }
        }
    }

    /** 拉取当前用户在本群的角色，用于按角色判断可操作性 */
    private fun loadCurrentRole() {
        val uid = SchoolIMCore.currentUserID
        // Without a signed-in user id or team id, currentRole stays null.
        if (teamId.isBlank() || uid.isBlank()) return
        SchoolIMCore.groups.getSpecifiedMembers(teamId, listOf(uid)) { result ->
            runOnUiThread {
                // Picks the entry matching the current user. If none is found or the call fails,
                // the role becomes null.
                val member = result.getOrNull()?.firstOrNull { it.user.id == uid }
                currentRole = member?.role
                memberAdapter.refreshSelectionState { canOperateMember(it) }
                refreshBottom()
            }
        }
    }

    private fun loadMembers(keyword: String) {
        if (teamId.isBlank()) {
            finish()
            return
        }
        // Fetches a single page of at most 500 members. Further pages are not requested.
        val request = IMPageRequest(limit = 500)
        val requestSeq = ++memberRequestSeq
        val callback: (Result<IMPage<IMGroupMember>>) -> Unit = { result ->
            runOnUiThread {
                // Only the most recent request may update the list.
                if (requestSeq != memberRequestSeq) return@runOnUiThread
                // A failed request shows an empty list and the empty-state view.
                val list = result.getOrNull()?.items.orEmpty()
                memberAdapter.setList(list.toMutableList())
                mBind.groupEmtpy.isVisible = list.isEmpty()
                refreshBottom()
            }
        }
        if (keyword.isBlank()) {
            SchoolIMCore.groups.getMembers(teamId, request, callback)
        } else {
            SchoolIMCore.groups.searchMembers(teamId, keyword.trim(), request, callback)
        }
    }

    /** 刷新底部删除栏：按已选人数更新按钮文案与可见性 */
    private fun refreshBottom() {
        // The bar appears only in select mode with at least one member selected; the button text
        // embeds the selected count.
        val selected = memberAdapter.getSelectedMembers()
        selectedAdapter.setList(selected.toMutableList())
        mBind.tvOk.text = getString(R.string.im_select_contact_del_btn_text, selected.size)
        mBind.layoutBottom.isVisible = showSelect && selected.isNotEmpty()
    }

    private fun deleteSelectedMembers() {
        val selected = memberAdapter.getSelectedMembers()
        if (selected.isEmpty()) return
        // Permissions are rechecked here because group or role may have changed since the members
        // were selected.
        if (!canManageMembership()) {
            showToast("无权限操作该成员")
            return
        }
        // If any selected member is no longer removable, nothing is deleted: the selection is
        // re-filtered and the user must confirm again.
        val hasInvalidMember = selected.any { !canOperateMember(it) }
        if (hasInvalidMember) {
            memberAdapter.refreshSelectionState { canOperateMember(it) }
            refreshBottom()
            showToast("已过滤不可移除成员")
            return
        }
        showRemoveDialog(
            getString(R.string.team_remove_member_content),
            getString(R.string.team_confirm)
        ) {
            // Marks a change as soon as the user confirms, before any removal callback arrives.
            hasChanged = true
            removeNext(selected.toMutableList())
        }
    }

    /**
     * Removes members strictly in sequence. For [A, B], A is removed, its callback starts B, and
     * B's callback finds the list empty, then clears the selection and reloads. The chain advances
     * only when the view model invokes the callback.
     */
    private fun removeNext(pending: MutableList<IMGroupMember>) {
        if (pending.isEmpty()) {
            memberAdapter.clearSelection()
            refreshBottom()
            loadMembers(mBind.etSearch.text?.toString().orEmpty())
            return
        }
        val next = pending.removeAt(0)
        mViewModel.removeTeamMember(teamId, next) {
            removeNext(pending)
        }
    }

    /**
     * Every exit goes through here, including the back button and the early finish on restore, so
     * the result flag is never missed.
     */
    override fun finish() {
        if (hasChanged) {
            setResult(RESULT_OK, Intent().putExtra("openim_data_changed", true))
        }
        super.finish()
    }

    /**
     * A null message becomes empty and a null button label falls back to the confirm string.
     */
    private fun showRemoveDialog(content: String?, positiveStr: String?, onPositive: () -> Unit) {
        OpenIMPanelPageHelper.showConfirmPage(
            context = this,
            title = getString(R.string.dialog_title),
            message = content ?: "",
            positive = positiveStr ?: getString(R.string.team_confirm),
            onPositive = onPositive
        )
    }

    /**
     * 成员是否可删除：不能删自己；群主可删非群主（含管理员/成员）；
     * 管理员仅可删「普通成员」，不能删管理员、不能删群主；普通成员无权删除任何人。
     */
    private fun canOperateMember(member: IMGroupMember): Boolean {
        // Current user can never remove themselves.
        if (member.user.id == SchoolIMCore.currentUserID) return false
        if (!canManageMembership()) return false
        // An owner may remove anyone except an owner. Otherwise only an admin may remove plain
        // members; for example, an admin targeting another admin gets false.
        return if (isCurrentUserOwner()) {
            member.role != IMGroupMemberRole.OWNER
        } else {
            currentRole == IMGroupMemberRole.ADMIN && member.role == IMGroupMemberRole.MEMBER
        }
    }

    private fun canManageMembership(): Boolean {
        // Stays false until loadGroup has stored a group, whatever the role.
        val group = currentGroup
        return group != null &&
            openIMCanManageMembership(group, currentRole, SchoolIMCore.currentUserID)
    }

    /**
     * Also false while the group is not yet loaded.
     */
    private fun isCurrentUserOwner(): Boolean {
        val uid = SchoolIMCore.currentUserID
        val group = currentGroup
        return group != null &&
            isOpenIMOwner(group, currentRole, uid)
    }
}
