/*
 * Shows a team's managers in a selectable list, lets the user pick some to remove, and adds new
 * ones through a member selector. The superclass runs the flow: it takes its views from
 * initViewAndGetRootView, then calls initUI and initData, and it supplies the adapter, viewModel,
 * teamInfo, managerList and launcher used here. Any row click rebuilds the bottom bar from the
 * adapter's selection map. On confirm, the selection goes to ImViewModel, and only members whose
 * removal failed stay selected. Chosen new managers come back as an activity result and are
 * reported through the superclass's addRemoveManagerLiveData.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.renvivo.app.R
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.im.CustomerUserExtension
import com.renvivo.app.databinding.TeamManagerListActivityBinding
import com.renvivo.app.databinding.TeamMemberListItemBinding
import com.renvivo.app.ui.im.adapter.TeamMemberListAdapter
import com.renvivo.app.ui.im.adapter.TeamMemberResultAdapter
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.ui.im.vm.getExtension
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.common.ui.viewmodel.FetchResult
import com.netease.yunxin.kit.common.ui.viewmodel.LoadStatus
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamManagerListActivity
import com.netease.yunxin.kit.teamkit.ui.utils.TeamMemberCache
import org.json.JSONObject
import java.io.Serializable

class TeamManagerListActivity : FunTeamManagerListActivity(), ScreenAutoTracker {
    /**
     * A second view model, separate from the superclass's viewModel; it holds this team's member
     * map and performs the manager add and remove calls.
     */
    private val mViewModel: ImViewModel by viewModels()

    private val resultAdapter: TeamMemberResultAdapter by lazy { TeamMemberResultAdapter() }
    /**
     * Lazy, so it is inflated the first time initViewAndGetRootView reads it.
     */
    private val binding by lazy { TeamManagerListActivityBinding.inflate(layoutInflater) }

    override fun getPageUrl(): String {
        return javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群管理员")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance closes at once, so the screen only runs from a fresh launch and the
        // status bar colour is not set.
        if (savedInstanceState != null) {
            finish()
            return
        }
        changeStatusBarColor(R.color.white)
    }

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View? {
        // Points the superclass's view fields at this layout's views; the returned root is what
        // the screen shows.
        ivBack = binding.ivBack
        tvAddManager = binding.tvManager
        rvMemberList = binding.rvMemberList.apply {
            addItemDecoration(
                DividerItemDecoration(this@TeamManagerListActivity)
                    .setMarginLeft(28.dp).setMarginRight(28.dp)
                    .setColor(Color.parseColor("#FFF1F1F1"))
            )
        }
        groupEmpty = binding.groupEmtpy
        return binding.root
    }

    override fun initUI() {
        super.initUI()
        binding.rvBottom.adapter = resultAdapter
        binding.tvOk.setOnClickListener {
            removeTeamManagers()
        }
        // Every click, whatever its action, re-reads the adapter's selection so the bottom bar
        // matches the checked rows.
        adapter.setItemClickListener { action, view, data, position ->
            setBottomAdapter()
        }
    }

    override fun initData() {
        super.initData()
        // Loads this team's cached members, which startTeamMemberSelector later filters, so this
        // must be set before the selector can open.
        mViewModel.setCurrentTeamMemberMap(
            TeamMemberCache.Instance()
                .getTeamMemberMap(teamInfo?.teamId)
        )

        // Registered during creation, because registerForActivityResult must be called before the
        // activity is started.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    // Only a RESULT_OK carrying a "selected_friends" list adds managers; a cancel
                    // or a missing extra changes nothing.
                    result.data?.getParcelableArrayListExtra<CustomerUserExtension>("selected_friends")
                        ?.let {
                            // Success and failure are both posted to the superclass's
                            // addRemoveManagerLiveData, whose observer reacts to the outcome.
                            mViewModel.addTeamManagers(teamInfo!!.teamId, it,
                                { managers ->
                                    viewModel.addRemoveManagerLiveData.value =
                                        FetchResult(LoadStatus.Success, null)
                                }, { error ->
                                    viewModel.addRemoveManagerLiveData.value =
                                        FetchResult(LoadStatus.Error)
                                })
                        }
                }
            }
    }

    override fun getMemberListAdapter(
        typeEnum: V2NIMTeamType?,
    ): BaseTeamMemberListAdapter<out ViewBinding?> {
        // Puts the rows in selection mode for administrators, which fills the adapter's
        // selectDataMap when rows are ticked.
        return TeamMemberListAdapter(this, typeEnum, TeamMemberListItemBinding::class.java).apply {
            showSelect(true)
            isSelectAdministrator = true
        }
    }

    override fun startTeamMemberSelector(launcher: ActivityResultLauncher<Intent>?) {
        if (launcher != null) {
            val intent = Intent(this, TeamMemberSelectActivity::class.java)
            intent.putExtra("title", getString(R.string.add_administrator))
            intent.putExtra("team_info", teamInfo)
            // Existing managers (by role or extension role 3) and the current user cannot be picked again
            intent.putExtra(
                "selector_filter",
                mViewModel.teamMemberMap.values.filter {
                    !it.userInfo?.accountId.isNullOrEmpty()
                            && (it.userInfo.getExtension()?.role == 3 || it.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER)
                }.map {
                    it.userInfo?.accountId
                }.toCollection(ArrayList()).apply {
                    add(IMKitClient.account())
                } as Serializable
            )
            // Keeps the total at ten managers: with 3 managers the selector allows 7 more picks.
            intent.putExtra("contact_maxCount", 10 - managerList.size)
            launcher.launch(intent)
        }
    }

    fun setBottomAdapter() {
        // Mirrors the selection: with 2 members ticked the button text is formatted with 2, and
        // the bar hides when nothing is ticked.
        resultAdapter.setList(adapter.selectDataMap.values)
        binding.tvOk.text = getString(
            R.string.im_select_contact_del_btn_text,
            resultAdapter.data.size
        )
        binding.layoutBottom.visibility = if (resultAdapter.data.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun removeTeamManagers() {
        // With nothing selected, no dialog opens.
        if (resultAdapter.data.isEmpty()) {
            return
        }
        showRemoveDialog(
            resources.getString(R.string.team_remove_manager_content),
            resources.getString(R.string.team_confirm)
        ) {
            mViewModel.removeTeamManagers(
                teamInfo!!.teamId,
                resultAdapter.data
            ) {
                // Members that failed to be removed stay selected; the rest leave the list
                val failedMap: MutableMap<String, TeamMemberWithUserInfo> = mutableMapOf()
                val removeList: MutableList<String> = mutableListOf()
                // Starts from every selected account and takes out the failures. Example: selected
                // A, B, C and B fails, so A and C leave the list and only B stays selected.
                removeList.addAll(adapter.selectDataMap.values.map { it.accountId })
                if (it.failList != null) {
                    for (user in it.failList!!) {
                        // Failed entries without an account id are skipped, and ids that are not
                        // in the selection are ignored.
                        if (user.accountID.isNullOrEmpty()) {
                            continue
                        }
                        adapter.selectDataMap[user.accountID]?.let { teamMember ->
                            failedMap[user.accountID] = teamMember
                            removeList.remove(teamMember.accountId)
                        }
                    }
                }
                adapter.removeData(removeList)
                // Clearing and then refilling leaves the selection equal to the failed subset;
                // notifyDataSetChanged redraws the check states, and setBottomAdapter syncs the
                // bar.
                adapter.selectDataMap.clear()
                adapter.selectDataMap.putAll(failedMap)
                adapter.notifyDataSetChanged()
                setBottomAdapter()
            }
        }
    }

    private fun showRemoveDialog(
        content: String?,
        positiveStr: String?,
        onPositive: () -> Unit
    ) {
        // A null content shows an empty message, and a null button label falls back to the
        // team_confirm text.
        OpenIMPanelPageHelper.showConfirmPage(this,
            getString(R.string.dialog_title),
            content ?: "",
            positiveStr ?: getString(R.string.team_confirm),
            onPositive
        )
    }
}
