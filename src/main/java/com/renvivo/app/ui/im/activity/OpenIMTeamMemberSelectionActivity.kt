/*
 * Lets the user pick members of one group and then either mute them or make them managers,
 * depending on the mode read from the intent. initView wires the search box, the member list, the
 * horizontal selected bar and the confirm button, then starts the permission fetch, a first member
 * load and a group-event subscription. Every trigger ends in loadMembers, which fetches up to 500
 * members, filters them with canSelectMember and renders them only if no newer load has started.
 * Confirm sends the chosen members one at a time through the view model and finishes with
 * RESULT_OK after the last one.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONException
import org.json.JSONObject

class OpenIMTeamMemberSelectionActivity :
    BaseActivity<OpenIMChatViewModel, OpenimTeamMemberListActivityBinding>() {

    /**
     * Falls back from the team extra to "sourceId" and then to empty; an empty id makes
     * loadMembers finish the screen and stops permission and event loading.
     */
    private val teamId: String by lazy {
        intent.getStringExtra("openim_team_id")
            ?: intent.getStringExtra("sourceId")
            ?: ""
    }
    /**
     * Any value other than the muted mode takes the manager branch in canSelectMember, but
     * loadPermission only runs for the exact manager string, so an unknown mode ends up with no
     * selectable members.
     */
    private val mode: String by lazy {
        intent.getStringExtra("openim_member_selection_mode")
            ?: "openim_member_selection_add_manager"
    }
    /**
     * The lambda calls refreshBottom so the bottom bar and the button count follow the adapter's
     * selection.
     */
    private val memberAdapter = OpenIMGroupMemberAdapter(true) { refreshBottom() }
    private val selectedAdapter = OpenIMSelectedMemberAdapter()

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(
            if (mode == "openim_member_selection_add_muted") "添加禁言成员" else "添加管理员",
        )
    }

    /**
     * Stays null until getGroup returns; until then canAddManagers is false, so manager mode first
     * shows an empty list.
     */
    private var currentGroup: IMGroup? = null
    private var currentRole: IMGroupMemberRole? = null
    private var eventUnsubscribe: (() -> Unit)? = null
    /**
     * Raised on each loadMembers call, and each completion compares it with the value it captured.
     * Example: typing "a" starts load 3 and "ab" starts load 4; if load 3 answers last, it is
     * dropped.
     */
    private var memberLoadGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance closes at once instead of rebuilding its state.
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvTitle.text = pageTitle()
        mBind.ivBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBind.ivClear.setOnClickListener {
            mBind.etSearch.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBind.rvMemberList.layoutManager = LinearLayoutManager(this)
        mBind.rvMemberList.adapter = memberAdapter
        mBind.rvBottom.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBind.rvBottom.adapter = selectedAdapter
        mBind.tvOk.text = getString(R.string.team_confirm)
        mBind.tvOk.shapeDrawableBuilder.setSolidColor(Color.parseColor("#1DCEAD")).intoBackground()
        // Each edit reloads the list; the generation check keeps only the newest result.
        mBind.etSearch.afterTextChanged { text ->
            mBind.ivClear.isVisible = text.isNotBlank()
            loadMembers(text)
        }
        mBind.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                hideSoftKeyboard(this)
                loadMembers(mBind.etSearch.text?.toString().orEmpty())
                true
            } else {
                false
            }
        }
        mBind.tvOk.setOnClickListener {
            hideSoftKeyboard(this)
            submitSelectedMembers()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Permission is requested before the first load, and each permission callback calls
        // loadMembers again, so the list is rebuilt once the group and the role arrive.
        loadPermission()
        loadMembers("")
        subscribeGroupEvents()
    }

    private fun subscribeGroupEvents() {
        if (teamId.isBlank()) {
            return
        }
        // The returned unsubscribe function is kept so onDestroy can detach the listener.
        eventUnsubscribe = SchoolIMCore.events.subscribe { event ->
            val shouldRefresh = when (event) {
                is IMEvent.GroupMemberChanged -> event.groupId == teamId
                is IMEvent.GroupInfoChanged -> event.group.id == teamId
                else -> false
            }
            if (shouldRefresh) {
                // loadMembers touches views, so it is posted to the UI thread.
                runOnUiThread { loadMembers(mBind.etSearch.text?.toString().orEmpty()) }
            }
        }
    }

    override fun onDestroy() {
        // Unsubscribed before super.onDestroy so no later event reloads a destroyed screen.
        eventUnsubscribe?.invoke()
        eventUnsubscribe = null
        super.onDestroy()
    }

    private fun loadPermission() {
        // Only manager mode needs group and role data; muted mode filters without them.
        if (mode != "openim_member_selection_add_manager" || teamId.isBlank()) {
            return
        }
        SchoolIMCore.groups.getGroup(teamId) { result ->
            runOnUiThread {
                currentGroup = result.getOrNull()
                loadMembers(mBind.etSearch.text?.toString().orEmpty())
            }
        }
        val userId = SchoolIMCore.currentUserID
        // With a blank user id no role is fetched and currentRole stays null.
        if (userId.isNotBlank()) {
            SchoolIMCore.groups.getSpecifiedMembers(teamId, listOf(userId)) { result ->
                runOnUiThread {
                    currentRole = result.getOrNull().orEmpty().firstOrNull { it.user.id == userId }?.role
                    loadMembers(mBind.etSearch.text?.toString().orEmpty())
                }
            }
        }
    }

    private fun pageTitle(): String {
        return if (mode == "openim_member_selection_add_muted") "添加禁言成员" else getString(R.string.add_administrator)
    }

    private fun loadMembers(keyword: String) {
        if (teamId.isBlank()) {
            finish()
            return
        }
        val pageRequest = IMPageRequest(limit = 500)
        val generation = ++memberLoadGeneration
        // A failed result yields an empty list, which shows the empty view.
        val completion: (Result<IMPage<IMGroupMember>>) -> Unit = { result ->
            val members = result.getOrNull()?.items
                .orEmpty()
                .filter { canSelectMember(it) }

            if (mode == "openim_member_selection_add_manager") {
                // Manager mode passes the already filtered members through one more asynchronous
                // view-model filter before rendering.
                mViewModel.filterOutParentMembers(members) { filteredMembers ->
                    runOnUiThread { if (generation == memberLoadGeneration) renderMembers(filteredMembers) }
                }
            } else {
                runOnUiThread { if (generation == memberLoadGeneration) renderMembers(members) }
            }
        }
        if (keyword.isBlank()) {
            SchoolIMCore.groups.getMembers(teamId, pageRequest, completion)
        } else {
            // The keyword is trimmed; a blank keyword uses the plain member listing instead.
            SchoolIMCore.groups.searchMembers(teamId, keyword.trim(), pageRequest, completion)
        }
    }

    private fun renderMembers(members: List<IMGroupMember>) {
        memberAdapter.setList(members.toMutableList())
        mBind.groupEmtpy.isVisible = members.isEmpty()
        refreshBottom()
    }

    private fun canSelectMember(member: IMGroupMember): Boolean {
        // Muted mode hides the current user and anyone whose mute is still running. Manager mode
        // allows only plain MEMBER roles, and only while canAddManagers holds.
        return if (mode == "openim_member_selection_add_muted") {
            member.user.id != SchoolIMCore.currentUserID && !member.isMutedForSelection()
        } else {
            canAddManagers() && member.role == IMGroupMemberRole.MEMBER
        }
    }

    private fun refreshBottom() {
        val members = memberAdapter.getSelectedMembers()
        selectedAdapter.setList(members.toMutableList())
        // With three members selected, the button shows the confirm label followed by "(3)".
        mBind.tvOk.text = "${getString(R.string.team_confirm)}(${members.size})"
        mBind.layoutBottom.isVisible = members.isNotEmpty()
    }

    private fun submitSelectedMembers() {
        val members = memberAdapter.getSelectedMembers()
        if (members.isEmpty()) {
            showToast("请选择成员")
            return
        }
        // Checked again at submit, because the permission data can differ from what the list was
        // built with.
        if (mode == "openim_member_selection_add_manager" && !canAddManagers()) {
            showToast("无权限设置管理员")
            return
        }
        submitNext(members.toMutableList())
    }

    private fun canAddManagers(): Boolean {
        val group = currentGroup ?: return false
        return group.isOpenIMNotFamilyClassGroup() &&
            group.isOpenIMOwner(currentRole, SchoolIMCore.currentUserID)
    }

    /**
     * Handles one member per step and starts the next only from the previous call's callback.
     * Example: [A, B] sends A, then B, then reaches the empty list, which sets the result and
     * finishes. The passed list is emptied as it goes.
     */
    private fun submitNext(pending: MutableList<IMGroupMember>) {
        if (pending.isEmpty()) {
            setResult(Activity.RESULT_OK, Intent().putExtra("openim_data_changed", true))
            finish()
            return
        }
        val member = pending.removeAt(0)
        if (mode == "openim_member_selection_add_muted") {
            mViewModel.setTeamMemberBanned(teamId, member, true) {
                submitNext(pending)
            }
        } else {
            mViewModel.updateTeamManager(teamId, member, true) {
                submitNext(pending)
            }
        }
    }
}

internal fun IMGroupMember.isMutedForSelection(): Boolean {
    // Zero or a negative value means no mute.
    if (mutedUntil <= 0) return false
    // Values up to 10^10 are taken as seconds and converted to milliseconds.
    val expire = if (mutedUntil <= 10000000000L) mutedUntil * 1000 else mutedUntil
    // Measured against wall-clock milliseconds, so a mute that has already ended counts as not
    // muted and makes the member selectable again.
    return expire > System.currentTimeMillis()
}
