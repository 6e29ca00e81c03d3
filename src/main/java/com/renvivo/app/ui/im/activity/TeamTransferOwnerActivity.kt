/*
 * Lists a team's members so the user can pick a new owner, then asks the view model to transfer
 * ownership to that member. initView reads the team from the intent, builds the list adapter,
 * wires the search box and finally calls getData. getData must run after the adapter exists,
 * because its callback fills that adapter. getData's callback stores the loaded members in
 * memberList, which searchMember filters on each edit. Tapping a row opens a confirmation page
 * whose action calls transferGroupOwner, and the screen closes on success.
 */
package com.renvivo.app.ui.im.activity

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityTeamTransferBinding
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.ui.im.vm.getStudentName
import com.hjq.shape.view.ShapeTextView
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils
import com.netease.yunxin.kit.teamkit.ui.utils.TeamMemberCache
import org.json.JSONObject

class TeamTransferOwnerActivity :
    BaseActivity<ImViewModel, ActivityTeamTransferBinding>() {

    /**
     * Properties attached to this page's analytics events.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("转让群主")
    }

    private lateinit var teamInfo: V2NIMTeam

    /**
     * Null until getData's callback runs; after that it holds the unfiltered source list for every
     * search.
     */
    private var memberList: List<TeamMemberWithUserInfo>? = null

    private lateinit var adapter: BaseAdapter<TeamMemberWithUserInfo>

    /**
     * A recreated instance closes at once instead of rebuilding the screen from saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Callers must put a V2NIMTeam under "team_info": a missing or different extra makes this
        // cast throw.
        teamInfo = intent.getSerializableExtra("team_info") as V2NIMTeam
        titleBar?.setTitle(getString(R.string.team_team_transfer_title))

        adapter =
            object : BaseAdapter<TeamMemberWithUserInfo>(R.layout.team_member_list_item) {
                override fun convert(
                    holder: CustomViewHolder,
                    item: TeamMemberWithUserInfo,
                    index: Int
                ) {
                    // The name is highlighted against the current search text, so each setList
                    // after a search redraws the matches. Tapping anywhere on the row starts the
                    // transfer confirmation for that member.
                    holder.setText(
                        R.id.tvUserName,
                        item.getName().highlight(mBind.etSearch.text.toString())
                    ).setOnItemClick {
                        showTransferOwnerDialog(item)
                    }.getView<ContactAvatarView>(R.id.cavUserIcon)
                        .setData(
                            item.avatar,
                            item.getStudentName(),
                            ColorUtils.avatarColor(item.accountId)
                        )
                    val tvIdentity = holder.getView<ShapeTextView>(R.id.tvIdentify)
                    // The badge shows only for the owner or a manager. A plain member hides it,
                    // and the else branch then leaves its text untouched.
                    val identity = (item.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER ||
                        item.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER
                        )
                    tvIdentity.isVisible = identity
                    when (item.memberRole) {
                        V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER -> {
                            tvIdentity.text = getString(R.string.team_owner)
                            tvIdentity.setTextColor(
                                Color.parseColor("#4E78FF")
                            )
                            tvIdentity.shapeDrawableBuilder.setSolidColor(
                                Color.parseColor("#1a4E78FF")
                            ).intoBackground()
                        }

                        V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER -> {
                            tvIdentity.text = getString(R.string.team_type_manager)
                            tvIdentity.setTextColor(
                                Color.parseColor("#FF7D00")
                            )
                            tvIdentity.shapeDrawableBuilder.setSolidColor(
                                Color.parseColor("#1aFF7D00")
                            ).intoBackground()
                        }

                        else -> {}
                    }
                }

            }
        mBind.rvMemberList.adapter = adapter

        mBind.rvMemberList.addItemDecoration(
            DividerItemDecoration(this).setMarginLeft(28.dp).setMarginRight(28.dp).setColor(
                Color.parseColor("#EBEBEB")
            )
        )
        // Every text change reruns the filter over the full memberList rather than over the list
        // currently shown.
        mBind.etSearch.afterTextChanged {
            searchMember()
        }
        getData()
    }

    private fun searchMember() {
        // Filtering runs inside the view model's launch, and the adapter update is posted back to
        // the UI thread.
        mViewModel.launch {
            val searchContent = mBind.etSearch.text.toString()
            // Empty search text keeps every member. Otherwise the match is a case-sensitive
            // substring test, so "Anna" matches "An" but not "an". Before getData has loaded the
            // list, memberList is null and so is the result.
            val searchList = memberList?.filter { user ->
                if (searchContent.isEmpty()) {
                    return@filter true
                }
                return@filter user.getName().contains(searchContent)
            }
            runOnUiThread {
                adapter.setList(searchList)
                // The empty-state group shows whenever the filtered list ends up with no rows.
                mBind.groupEmpty.isVisible = (adapter.itemCount <= 0)
            }
        }
    }

    private fun getData() {
        // The cached member map for this team is handed to the view model first, so
        // filterTeamMembers has members to work on.
        val teamMemberMap =
            TeamMemberCache.Instance().getTeamMemberMap(teamInfo.teamId)
        mViewModel.setCurrentTeamMemberMap(teamMemberMap)
        mViewModel.filterTeamMembers(
            isRemoveAdmin = true
        ) {
            memberList = it
            adapter.setList(memberList)
            mBind.groupEmpty.isVisible = (adapter.itemCount <= 0)
        }
    }

    /**
     * Only the block passed to the confirmation page starts the transfer, using this team's id and
     * the tapped member's account id. The activity finishes only in onSuccess, so after a failure
     * it stays open.
     */
    private fun showTransferOwnerDialog(item: TeamMemberWithUserInfo) {
        OpenIMPanelPageHelper.showConfirmPage(
            context = this,
            title = getString(R.string.dialog_title),
            message = getString(R.string.team_transfer_owner_dialog_content_text),
            positive = getString(R.string.team_transfer_owner_dialog_positive_text),
        ) {
            mViewModel.transferGroupOwner(
                teamId = teamInfo.teamId,
                newOwnerAccountId = item.accountId,
                onSuccess = { finish() }
            )
        }
    }


}
