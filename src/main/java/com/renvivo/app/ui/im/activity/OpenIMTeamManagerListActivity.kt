/*
 * Shows the administrators of one IM group and lets a permitted user add or remove them. On setup
 * it fetches the group and the current user's member record in parallel. Each result lands on the
 * UI thread and feeds canEditManagers. It also fetches members and keeps only ADMIN ones in
 * managerAdapter. Selected rows are mirrored into the horizontal bottom strip, and confirming
 * removal processes the selection one call at a time before reloading. Group events for this team
 * rerun both loads until onDestroy unsubscribes.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.OpenimTeamManagerListActivityBinding
import com.renvivo.app.ui.im.adapter.OpenIMGroupMemberAdapter
import com.renvivo.app.ui.im.adapter.OpenIMSelectedMemberAdapter
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import org.json.JSONException
import org.json.JSONObject

class OpenIMTeamManagerListActivity : BaseActivity<OpenIMChatViewModel, OpenimTeamManagerListActivityBinding>() {

    /**
     * Prefers the "openim_team_id" extra and falls back to "sourceId", else empty; a blank id
     * skips every load, and loadManagers then closes the page.
     */
    private val teamId: String by lazy {
        intent.getStringExtra("openim_team_id") ?: intent.getStringExtra("sourceId").orEmpty()
    }
    /**
     * Filled by two independent callbacks that may arrive in either order; each stays null until
     * its fetch succeeds, and a failed fetch resets it to null.
     */
    private var currentGroup: IMGroup? = null
    private var currentRole: IMGroupMemberRole? = null
    /**
     * Handle returned by subscribe, kept so onDestroy can detach the listener.
     */
    private var eventUnsubscribe: (() -> Unit)? = null

    /**
     * canSelect is evaluated by the adapter, so the permission check always reflects the latest
     * currentGroup and currentRole.
     */
    private val managerAdapter = OpenIMGroupMemberAdapter(
        selectable = true,
        canSelect = { canEditManagers() },
        onClick = { refreshBottom() },
    )
    private val selectedAdapter = OpenIMSelectedMemberAdapter()
    /**
     * Registered as a field initializer so the launcher exists before the activity starts; only a
     * RESULT_OK return triggers a reload.
     */
    private val addManagerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) loadManagers()
    }

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("群管理员")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is not reused; the page is closed instead.
        if (savedInstanceState != null) finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.ivBack.setOnClickListener { finish() }
        mBind.rvMemberList.layoutManager = LinearLayoutManager(this)
        mBind.rvMemberList.adapter = managerAdapter
        mBind.rvBottom.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBind.rvBottom.adapter = selectedAdapter
        mBind.tvManager.setOnClickListener { showAddManagerPicker() }
        mBind.tvOk.setOnClickListener { removeSelectedManagers() }
        loadPermission()
        loadManagers()
        subscribeGroupEvents()
    }

    private fun subscribeGroupEvents() {
        if (teamId.isBlank()) return
        // Events for other groups are ignored. For example, a GroupMemberChanged with a different
        // groupId yields false. Matching events switch to the UI thread before touching state or
        // views.
        eventUnsubscribe = SchoolIMCore.events.subscribe { event: IMEvent ->
            val groupChanged = when (event) {
                is IMEvent.GroupMemberChanged -> event.groupId == teamId
                is IMEvent.GroupInfoChanged -> event.group.id == teamId
                else -> false
            }
            if (groupChanged) {
                runOnUiThread {
                    loadPermission()
                    loadManagers()
                }
            }
        }
    }

    override fun onDestroy() {
        eventUnsubscribe?.invoke()
        eventUnsubscribe = null
        super.onDestroy()
    }

    private fun loadPermission() {
        if (teamId.isBlank()) return
        // The group fetch and the member fetch run concurrently; each one calls renderPermission,
        // so the UI is recomputed as soon as either result arrives.
        SchoolIMCore.groups.getGroup(teamId) { result ->
            runOnUiThread {
                currentGroup = result.getOrNull()
                renderPermission()
            }
        }
        val currentUserId = SchoolIMCore.currentUserID
        if (currentUserId.isNotBlank()) {
            SchoolIMCore.groups.getSpecifiedMembers(teamId, listOf(currentUserId)) { result ->
                runOnUiThread {
                    // The role comes from the returned member whose user id matches; if none
                    // matches, the role becomes null and editing stays off.
                    currentRole = result.getOrNull()?.firstOrNull { it.user.id == currentUserId }?.role
                    renderPermission()
                }
            }
        }
    }

    private fun loadManagers() {
        if (teamId.isBlank()) {
            finish()
            return
        }
        // A single page with limit 500 is requested, and administrators are picked from that page
        // only.
        SchoolIMCore.groups.getMembers(
            groupId = teamId,
            request = IMPageRequest(limit = 500),
        ) { result ->
            runOnUiThread {
                val admins = result.getOrNull()?.items.orEmpty().filter {
                    it.role == IMGroupMemberRole.ADMIN
                }
                managerAdapter.setList(admins.toMutableList())
                // Selection is cleared after every reload so rows removed or demoted elsewhere
                // cannot stay selected.
                managerAdapter.clearSelection()
                mBind.groupEmtpy.visibility = if (admins.isEmpty()) View.VISIBLE else View.GONE
                refreshBottom()
            }
        }
    }

    private fun showAddManagerPicker() {
        if (!canEditManagers()) {
            showToast("无权限设置管理员")
            return
        }
        addManagerLauncher.launch(
            Intent(this, OpenIMTeamMemberSelectionActivity::class.java).apply {
                putExtra("openim_team_id", teamId)
                putExtra("openim_member_selection_mode", "openim_member_selection_add_manager")
            },
        )
    }

    private fun refreshBottom() {
        val selected = managerAdapter.getSelectedMembers()
        selectedAdapter.setList(selected.toMutableList())
        // The button label is formatted with the selection count; with 3 rows selected, the count
        // 3 is passed into the string.
        mBind.tvOk.text = getString(R.string.im_select_contact_del_btn_text, selected.size)
        mBind.layoutBottom.visibility = if (selected.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun removeSelectedManagers() {
        val selected = managerAdapter.getSelectedMembers()
        if (selected.isEmpty()) return
        // Permission is checked again at confirm time because it can change after rows were
        // selected; on denial the selection is dropped.
        if (!canEditManagers()) {
            showToast("无权限设置管理员")
            managerAdapter.clearSelection()
            refreshBottom()
            return
        }
        showRemoveDialog(getString(R.string.team_remove_manager_content), getString(R.string.team_confirm)) {
            // A copy is passed so removeNext can consume it without touching the adapter's
            // selection.
            removeNext(selected.toMutableList())
        }
    }

    // Removes the managers one after another, reloading the list once all are done.
    private fun removeNext(pending: MutableList<IMGroupMember>) {
        if (pending.isEmpty()) {
            loadManagers()
            return
        }
        // Removes the head of the list and starts the next removal only from the callback. For
        // example, [A, B] removes A, then B, then reaches the empty list and reloads.
        val target = pending.removeAt(0)
        mViewModel.updateTeamManager(teamId, target, false) {
            removeNext(pending)
        }
    }

    private fun showRemoveDialog(content: String?, positiveStr: String?, onPositive: () -> Unit) {
        OpenIMPanelPageHelper.showConfirmPage(
            context = this,
            title = getString(R.string.dialog_title),
            message = content.orEmpty(),
            positive = positiveStr ?: getString(R.string.team_confirm),
            onPositive = onPositive,
        )
    }

    private fun renderPermission() {
        val canEdit = canEditManagers()
        mBind.tvManager.visibility = if (canEdit) View.VISIBLE else View.GONE
        // Pushes the freshly computed permission to the adapter so row selectability follows it.
        managerAdapter.refreshSelectionState { canEdit }
        refreshBottom()
    }

    private fun canEditManagers(): Boolean {
        // Returns false until the group is known; both the group-type check and the owner check
        // must pass.
        val group = currentGroup ?: return false
        return group.isOpenIMNotFamilyClassGroup() &&
            group.isOpenIMOwner(currentRole, SchoolIMCore.currentUserID)
    }
}
