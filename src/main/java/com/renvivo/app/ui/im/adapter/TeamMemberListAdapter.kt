/*
 * Adapts the team member list for a member-picking screen: each row shows the member's name with
 * the current search text highlighted, and their avatar. In select mode, tapping a row toggles the
 * member in the base class's selectData and reports the new state through itemClickListener.
 * Outside select mode, owners and managers of normal teams get a coloured role badge. The host
 * sets memberList, onSearchTextListener and isSelectAdministrator. It then calls setDataList,
 * which loads rows, marks memberList ids in selectDataMap and redraws everything.
 */
package com.renvivo.app.ui.im.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.databinding.TeamMemberListItemBinding
import com.renvivo.app.ui.im.vm.getStudentName
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils

/**
 * Builds on BaseTeamMemberListAdapter, which holds the rows, the select and badge flags, the team
 * type and the click listener used here.
 */
class TeamMemberListAdapter(context: Context?, teamTypeEnum: V2NIMTeamType?, viewBinding: Class<TeamMemberListItemBinding>) :
    BaseTeamMemberListAdapter<TeamMemberListItemBinding>(context, teamTypeEnum, viewBinding) {

    /**
     * Account ids that setDataList writes into selectDataMap as keys mapped to null after every
     * data load.
     */
    var memberList: ArrayList<String>? = null
    /**
     * Called on each bind to get the text to highlight in the member's name.
     */
    var onSearchTextListener: (() -> String?)? = null

    /**
     * When true, select mode offers a checkbox to members of every role. When false, only members
     * with the normal role get one.
     */
    var isSelectAdministrator = false

    init {
        memberList?.forEach {
            selectDataMap?.set(it, null)
        }

    }

    val data: List<TeamMemberWithUserInfo>
        get() = dataSource

    override fun onBindViewHolder(
        binding: TeamMemberListItemBinding,
        position: Int,
        data: TeamMemberWithUserInfo?,
        bingingAdapterPosition: Int
    ) {
        // Rows are recycled, so any handler from an earlier bind is cleared first. A null item
        // returns at the next line, leaving the row unclickable.
        binding.root.setOnClickListener(null)
        binding.root.isClickable = false
        data ?: return
        binding.tvUserName.text = data.getName().highlight(onSearchTextListener?.invoke())

        // For example, with showSelect on and isSelectAdministrator off, an owner falls to the
        // else branch and gets a badge instead of a checkbox.
        if (showSelect && (isSelectAdministrator || data.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_NORMAL)) {
            binding.selectLayout.visibility = View.VISIBLE
            // Checked state comes from selectData by accountId, so a re-bound row shows what was
            // picked earlier.
            binding.selectorCb.isChecked = selectData.containsKey(data.accountId)
            binding.tvIdentify.visibility = View.GONE
            binding.root.setOnClickListener {
                if (binding.selectorCb.isChecked) {
                    binding.selectorCb.isChecked = false
                    selectData.remove(data.accountId)
                } else {
                    selectData[data.accountId] = data
                    binding.selectorCb.isChecked = true
                }
                // Runs after the toggle, so the action name reflects the new state: "member_check"
                // when the member was just added.
                itemClickListener?.onActionClick(
                    if (binding.selectorCb.isChecked) "member_check" else "member_uncheck",
                    it,
                    data,
                    position
                )
            }
        } else {
            binding.selectLayout.visibility = View.GONE
            binding.tvRemove.visibility = View.GONE
            // A badge needs three things: showGroupIdentify is on, the role is owner or manager,
            // and the team type is normal. Advanced teams never show one.
            if (showGroupIdentify && (data.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER || data.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER) &&
                teamTypeEnum == V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL
            ) {
                binding.tvIdentify.visibility = View.VISIBLE
                if (data.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER) {
                    binding.tvIdentify.text = getString(R.string.team_owner)
                    binding.tvIdentify.setTextColor(Color.parseColor("#4E78FF"))
                    // The background is the text colour with an alpha byte of 0x1a, about 10%
                    // opacity.
                    binding.tvIdentify.shapeDrawableBuilder.setSolidColor(Color.parseColor("#1a4E78FF"))
                        .intoBackground()
                } else {
                    binding.tvIdentify.text = getString(R.string.team_type_manager)
                    binding.tvIdentify.setTextColor(Color.parseColor("#FF7D00"))
                    binding.tvIdentify.shapeDrawableBuilder.setSolidColor(Color.parseColor("#1aFF7D00"))
                        .intoBackground()
                }
            } else {
                binding.tvIdentify.visibility = View.GONE
            }
        }

        // The avatar is set in every branch, with a colour that ColorUtils picks from the account
        // id.
        binding.cavUserIcon.setData(
            data.avatar, data.getStudentName(), ColorUtils.avatarColor(
                data.accountId
            )
        )
    }

    /**
     * The base class replaces the rows first. Only then are memberList ids marked, and the whole
     * list redraws.
     */
    override fun setDataList(data: List<TeamMemberWithUserInfo>) {
        super.setDataList(data)
        memberList?.forEach {
            selectDataMap[it] = null
        }
        notifyDataSetChanged()
    }
}
