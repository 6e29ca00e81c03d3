/*
 * A bottom-sheet popup for picking which alliance members can see a folder. filterData first
 * narrows the authorizers and fills mSelected with the required members. The outer list then shows
 * one row per allianceId, and each row holds a nested list of that alliance's members. Taps on
 * either level change the shared mSelected list and re-bind rows through notifyDataSetChanged.
 * Selection is limited to the alliance of the first selected member. Confirming needs a roleType 1
 * member and the current school in the selection, and then hands mSelected to onFinished.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.cloud.Authorizer
import com.renvivo.app.databinding.PopupCloudAlliancesFolderVisibleBinding
import com.renvivo.base.ext.util.setOnClick
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 *@description :可见联盟选择器
 *
 */
class AlliancesFolderVisiblePopup(
    context: Context,
    private var authorizers: MutableList<Authorizer>,
    //已选中的成员
    private var mSelected: MutableList<Authorizer>? = null,
    //必须选中的成员
    private var mRequired: MutableList<Authorizer>? = null,
    //完成选择
    private val onFinished: ((MutableList<Authorizer>) -> Unit)? = null
) : BasePopupWindow(context) {

    /**
     * Set only at the end of onViewCreated, so checkBtnEnable's default view is null until then.
     */
    private var mBinding: PopupCloudAlliancesFolderVisibleBinding? = null
    private val mGroupAdapter by lazy { getAdapter() }
    /**
     * Fold state keyed by allianceId, where true means expanded (arrow at 360°) and a missing key
     * counts as collapsed.
     */
    private val mFoldState by lazy { mutableMapOf<String, Boolean>() }


    init {
        setContentView(R.layout.popup_cloud_alliances_folder_visible)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayMask(true)
        setOverlayNavigationBar(true)
    }

    override fun onCreateShowAnimation(width: Int, height: Int): Animation =
        AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()

    override fun onCreateDismissAnimation(width: Int, height: Int): Animation =
        AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()

    override fun onViewCreated(contentView: View) {
        val binding = PopupCloudAlliancesFolderVisibleBinding.bind(contentView)
        // Must run before the group list is built, because it replaces authorizers and makes
        // mSelected non-null; without it, later mSelected?.add calls would do nothing.
        filterData()
        binding.recyclerView.adapter = mGroupAdapter
        //1、获取联盟id组
        mGroupAdapter.setList(authorizers.groupBy { it.allianceId }.keys.filterNotNull().apply {
            forEach { mFoldState[it] = true }
        })
        mGroupAdapter.setEmptyView(R.layout.view_empty)
        // The view is passed in directly because mBinding is still null at this point.
        checkBtnEnable(binding.tvOk)


        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        setOnClick(binding.tvOk) {
            // Confirm checks two things in turn: a member with roleType 1 must be selected, and
            // then the current school's own entry (id == schoolId) must be selected too.
            if (mSelected?.any { it.roleType == 1 } == true) {
                if (mSelected?.firstOrNull { it.id == schoolId } == null) {
                    showToast("请选择当前学校，否则文件夹将不可见")
                } else {
                    // onFinished receives the mSelected list itself.
                    onFinished?.invoke(mSelected ?: mutableListOf())
                    dismiss()
                }
            } else {
                showToast("请选择牵头园学校")
            }
        }
        mBinding = binding
    }

    private fun getAdapter() =
        object : BaseAdapter<String>(R.layout.item_cloud_alliances_folder_visible_title) {
            override fun convert(holder: CustomViewHolder, item: String, index: Int) {
                val rootIndex = index
                // Each bind of a group recomputes that group's members from authorizers and builds
                // a new nested adapter over them.
                val contentList = authorizers.filter { it.allianceId == item }.toMutableList()
                //存在非必选成员
                val isAll = contentList.any { mRequired?.contains(it) != true }

                val isAllSelect = contentList.all { mSelected?.contains(it) == true }
                holder.setText(R.id.tvName, authorizers.firstOrNull { it.allianceId == item }?.allianceName)
                    .setSelect(R.id.ivIcon, isAllSelect)
                    .setEnabled(R.id.ivIcon, mSelected?.firstOrNull()?.allianceId ?: item == item && isAll)
                    .setRotation(R.id.ivFold, if (mFoldState[item] == true) 360f else 270f)
                    .setVisibleOrGone(R.id.ivFold, itemCount > 1)
                    .setVisibleOrGone(R.id.recyclerView, mFoldState[item] == true)
                    .setOnClickNoInterval(R.id.ivIcon) {
                        // This toggles the whole group. It first drops every non-required
                        // selection, in any alliance. If the group was not fully selected, it then
                        // adds all of the group's non-required members. Example: with 3 members, 1
                        // of them required, and 1 other selected, the group ends with all 3
                        // selected.
                        val contains = contentList.all { mSelected?.contains(it) == true }
                        mSelected?.removeAll(mSelected?.filter { mRequired?.contains(it) != true } ?: mutableListOf())
                        if (!contains) {
                            mSelected?.addAll(contentList.filter { mRequired?.contains(it) != true })
                        }
                        notifyDataSetChanged(index)
                        checkBtnEnable()
                    }
                    .setOnItemClickNoInterval {
                        //只有一个联盟时不折叠
                        if (itemCount <= 1) return@setOnItemClickNoInterval
                        // The animation flips mFoldState, and the rebind that follows sets the
                        // arrow rotation and nested list visibility from that new state.
                        startRotationAnimation(item, holder.getView(R.id.ivFold))
                        notifyDataSetChanged(index)
                    }
                (holder.getView(R.id.recyclerView) as RecyclerView).adapter =
                    object :
                        BaseAdapter<Authorizer>(R.layout.item_cloud_alliances_folder_visible_content, contentList) {
                        override fun convert(holder: CustomViewHolder, item: Authorizer, index: Int) {
                            // The member's alliance is used when nothing is selected, so every
                            // member stays pickable until the first choice fixes the alliance.
                            val thisAllianceId = mSelected?.firstOrNull()?.allianceId ?: item.allianceId
                            holder.setText(R.id.tvName, item.name)
                                .setSelect(R.id.ivIcon, mSelected?.contains(item) == true)
                                .setEnabled(
                                    R.id.ivIcon, mRequired?.contains(item) != true &&
                                            item.allianceId == thisAllianceId
                                )
                                .setVisibleOrGone(R.id.tvTag, item.roleType == 1)
                                .setOnItemClickNoInterval {
                                    // Required members cannot be toggled, and members from another
                                    // alliance are ignored.
                                    if (mRequired?.contains(item) == true) return@setOnItemClickNoInterval
                                    //不是同联盟
                                    if (thisAllianceId != item.allianceId) {
                                        return@setOnItemClickNoInterval
                                    }
                                    if (mSelected?.contains(item) == true) {
                                        mSelected?.remove(item)
                                    } else {
                                        mSelected?.add(item)
                                    }
                                    // rootIndex is the group's position; re-binding it refreshes
                                    // the group's select-all icon.
                                    notifyDataSetChanged(rootIndex)
                                    checkBtnEnable()
                                }
                        }
                    }
            }
        }

    internal fun notifyDataSetChanged(index: Int) {
        // With several groups, all rows are refreshed, because a change of selection alters which
        // other groups are enabled.
        if (mGroupAdapter.itemCount > 1) {
            mGroupAdapter.notifyDataSetChanged()
        } else {
            mGroupAdapter.notifyItemChanged(index)
        }
    }


    /**
     * 过滤数据
     */
    private fun filterData() {
        //无必选成员时只保留当前学校为牵头园的联盟，否则只保留与已选成员同联盟的成员

        if (mRequired.isNullOrEmpty()) {
            // With no required members, only alliances where the current school is a roleType 1
            // member are kept.
            authorizers = authorizers.groupBy { it.allianceId }
                .filterValues { data -> data.any { it.roleType == 1 && it.id == schoolId } }
                .values
                .flatten()
                .toMutableList()
        } else {
            // Otherwise only members sharing an alliance with some selected member are kept. A
            // selected entry with a null allianceId matches everything, and a null mSelected keeps
            // all members.
            authorizers = authorizers.filter {
                mSelected?.any { value ->
                    it.allianceId == (value.allianceId ?: it.allianceId)
                } ?: true
            }.toMutableList()
        }
        if (mSelected == null) mSelected = mutableListOf()

        //必须选中的
        if (mRequired?.isNotEmpty() == true) {
            // This changes the list passed in as mRequired: required members dropped by the filter
            // are removed from it, and the rest are added to mSelected without duplicates.
            val iterator = mRequired?.iterator()
            while (iterator?.hasNext() == true) {
                val next = iterator.next()
                if (!authorizers.contains(next)) {
                    iterator.remove()
                } else {
                    if (mSelected?.contains(next) != true) {
                        mSelected?.add(next)
                    }
                }
            }
        }
    }

    private fun checkBtnEnable(view: View? = mBinding?.tvOk) {
        view ?: return
        // This parses as (size ?: 0) > 0, so OK is enabled whenever at least one member is
        // selected.
        view.isEnabled = mSelected?.size ?: 0 > 0
    }

    /**
     * 执行旋转动画
     */
    private fun startRotationAnimation(id: String, view: View) {
        val flag = mFoldState[id] ?: false
        // The animation only runs from the current state to the opposite one, and mFoldState is
        // updated straight away rather than when the animation ends.
        view.animate().rotation(if (flag) 270f else 360f).setDuration(300).start()
        mFoldState[id] = !flag
    }
}
