/*
 * Lists a team's members and, when the launching intent asks for it, lets the user tick members
 * and remove them. The activity inflates its own layout, hands its views to the base class fields
 * in initViewAndGetRootView, and supplies a TeamMemberListAdapter through getMemberListAdapter.
 * Each item click copies the adapter's selection into the bottom bar. The OK button opens a
 * confirm page and then asks ImViewModel to remove the selected members. When the call returns,
 * members that failed stay listed and selected while the rest are dropped from the list.
 */
package com.renvivo.app.ui.im.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.renvivo.app.R
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.hideSoftKeyboard
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.TeamMemberListActivityBinding
import com.renvivo.app.databinding.TeamMemberListItemBinding
import com.renvivo.app.ui.im.adapter.TeamMemberListAdapter
import com.renvivo.app.ui.im.adapter.TeamMemberResultAdapter
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.ImViewModel
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamMemberListActivity
import org.json.JSONObject

class TeamMemberListActivity : FunTeamMemberListActivity(), ScreenAutoTracker {
    private val mViewModel: ImViewModel by viewModels()

    private val binding by lazy { TeamMemberListActivityBinding.inflate(layoutInflater) }

    /**
     * Whether list rows show selection controls; it is read from the "showSelect" extra in initUI
     * and passed to the adapter in getMemberListAdapter.
     */
    private var showSelect = false
    private val resultAdapter by lazy { TeamMemberResultAdapter() }

    override fun getPageUrl(): String {
        return this.javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群成员")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is closed instead of rebuilt, so the screen is only shown from a
        // fresh launch with its extras.
        if (savedInstanceState != null) {
            finish()
            return
        }
        changeStatusBarColor(R.color.white)
    }

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        ivBack = binding.ivBack
        ivClear = binding.ivClear
        groupEmpty = binding.groupEmtpy
        // Rows are separated by a light divider inset 28 dp from each edge.
        rvMemberList = binding.rvMemberList.apply {
            addItemDecoration(
                DividerItemDecoration(this@TeamMemberListActivity)
                    .setMarginLeft(28.getDp())
                    .setMarginRight(28.getDp())
                    .setColor(Color.parseColor("#FFF1F1F1"))
            )
        }
        tvTitle = binding.tvTitle
        etSearch = binding.etSearch
        return binding.root
    }

    override fun initUI() {
        // Set before super.initUI so the flag is already in place if the adapter is built during
        // that call, since getMemberListAdapter reads it.
        showSelect = intent.getBooleanExtra("showSelect", false)
        super.initUI()
        binding.rvBottom.adapter = resultAdapter
        // Every click, whether it selects or deselects, rebuilds the bottom bar from the adapter's
        // current selection.
        adapter.setItemClickListener { _, _, _, _ ->
            setBottomAdapter()
        }
        binding.tvOk.setOnClickListener {
            hideSoftKeyboard(this@TeamMemberListActivity)
            removeTeamMembers()
        }
    }

    override fun refreshUI() {
        super.refreshUI()
        // Applied after super.refreshUI so a "title" extra replaces the title on every refresh;
        // without the extra the base title stays.
        val title = intent.getStringExtra("title")
        if (title != null) {
            tvTitle.text = title
        }
    }

    override fun getMemberListAdapter(typeEnum: V2NIMTeamType): BaseTeamMemberListAdapter<out ViewBinding> {
        return TeamMemberListAdapter(
            this,
            typeEnum,
            TeamMemberListItemBinding::class.java,
        ).apply {
            this.showSelect(showSelect)
            // The adapter reads the current search text from the search field through this
            // callback.
            onSearchTextListener = {
                etSearch.text.toString()
            }
        }
    }

    private fun setBottomAdapter() {
        // The result list mirrors the values of selectDataMap; with 3 members selected the button
        // shows the delete label with 3 and the bar is visible, and with none the bar is hidden.
        resultAdapter.setList(adapter.selectDataMap.values)
        binding.tvOk.text =
            getString(R.string.im_select_contact_del_btn_text, resultAdapter.data.size)
        binding.layoutBottom.isVisible = resultAdapter.data.isNotEmpty()
    }

    private fun removeTeamMembers() {
        // With nothing selected the button does nothing and no dialog appears.
        if (resultAdapter.data.isNotEmpty()) {
            showRemoveDialog(
                getString(R.string.team_remove_member_content),
                getString(R.string.team_confirm)
            ) {
                // Example: with A, B and C selected and only B in failList, successAccountIdList
                // ends as [A, C], those two rows are removed, and the selection becomes just B, so
                // the bottom bar shows 1. A null failList counts every selected member as removed.
                mViewModel.removeTeamMembers(teamId, resultAdapter.data) {
                    // Members that could not be removed stay in the list and remain selected
                    val errorMap = mutableMapOf<String, TeamMemberWithUserInfo>()
                    val successAccountIdList = mutableListOf<String>()
                    successAccountIdList.addAll(adapter.selectDataMap.values.map { info -> info.accountId })
                    it.failList?.forEach { failMember ->
                        var accountId = failMember.accountID
                        if (!accountId.isNullOrEmpty()) {
                            // Failed IDs that are not in the current selection are ignored.
                            adapter.selectDataMap[accountId]?.let { memberInfo ->
                                errorMap[accountId] = memberInfo
                                successAccountIdList.remove(memberInfo.accountId)
                            }
                        }
                    }
                    adapter.removeData(successAccountIdList)
                    // The selection is replaced rather than edited, so only members that failed
                    // remain ticked.
                    adapter.selectDataMap.clear()
                    adapter.selectDataMap.putAll(errorMap)
                    adapter.notifyDataSetChanged()
                    setBottomAdapter()
                }
            }
        }
    }

    private fun showRemoveDialog(
        content: String?,
        positiveStr: String?,
        onPositive: () -> Unit,
    ) {
        // A null content shows empty text, and a null positive label falls back to the team
        // confirm string.
        OpenIMPanelPageHelper.showConfirmPage(
            this,
            getString(R.string.dialog_title),
            content ?: "",
            positiveStr ?: getString(R.string.team_confirm),
            onPositive
        )
    }
}
