/*
 * Shows a popup for choosing team members to @-mention. The chat kit loads members through
 * setData, which hides members whose extension role is 4. Tapping a row toggles it in selectMap.
 * Search input is debounced and filters the stored list by name. Confirm reports either the picked
 * members, in tap order, or null when the "all" selector is checked.
 */
package com.renvivo.app.ui.im.dialog

import android.content.Context
import android.os.Handler
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.DialogImAitBinding
import com.renvivo.app.ui.im.vm.getExtension
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.chatkit.ui.common.ChatUserCache
import com.netease.yunxin.kit.chatkit.ui.view.ait.IAitDialogDataProvider
import com.netease.yunxin.kit.chatkit.ui.view.ait.OnAitDialogSelectListener
import razerdp.basepopup.BasePopupWindow

/**
 * Implements IAitDialogDataProvider, so setData is the entry point for members.
 */
class AitDialog(context: Context?, private val onAitDialogSelectListener: OnAitDialogSelectListener) :
    BasePopupWindow(context), IAitDialogDataProvider {

    /**
     * Assigned at the end of onViewCreated. The listeners and the adapter's convert read it, so
     * they work only after that point.
     */
    private lateinit var mBinding: DialogImAitBinding

    /**
     * Keyed by accountId. A LinkedHashMap keeps tap order, and the confirm action reports members
     * in that order.
     */
    private val selectMap: MutableMap<String?, TeamMemberWithUserInfo> = LinkedHashMap()
    private var showAll = false

    /**
     * The filtered full list, kept so searches can filter it and clearing the search can restore
     * it.
     */
    private var data: List<TeamMemberWithUserInfo>? = null
    /**
     * Created on the first text change. The no-argument Handler binds to the current thread's
     * Looper.
     */
    private val searchHandler: Handler by lazy {
        Handler()
    }


    override fun onViewCreated(contentView: View) {
        val binding = DialogImAitBinding.bind(contentView)
        binding.titleBar.bar.title = getString(R.string.chat_message_ait_contact_title)
        binding.titleBar.bar.rightTitle = getString(R.string.team_sure)
        binding.titleBar.bar.setLeftIconSize(0, getDp(19))

        binding.titleBar.bar.setOnTitleBarListener(
            DefaultTitleBarListener(
                onLeftClick = {
                    dismiss()
                },
                onRightClick = {
                    dismiss()
                    // A checked "all" selector reports null instead of the picked members
                    val accounts = if (!mBinding.rbSelector.isChecked) {
                        // Copies the values, so later taps do not change the list already
                        // reported.
                        selectMap.values.toList()
                    } else {
                        null
                    }
                    onAitDialogSelectListener.onSelect(accounts)
                }
            )
        )


        binding.layoutAll.setOnClickListener {
            // Toggles the "all" selector. setData shows this row only when showAll is true.
            binding.rbSelector.isChecked = !binding.rbSelector.isChecked
        }


        binding.clearIv.setOnClickListener {
            binding.etSearch.setText("")
        }
        // First access here creates the lazy adapter.
        binding.recyclerView.adapter = adapter


        binding.etSearch.afterTextChanged {
            binding.clearIv.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            // Cancels any pending search, so only the last change in a 500 ms window runs.
            searchHandler.removeCallbacksAndMessages(null)
            if (it.isEmpty()) {
                // Clearing the text restores the full list at once, with no delay, and updates the
                // empty view.
                adapter.setList(data)
                mBinding.empty.llEmpty.visibility = if (data.isNullOrEmpty()) View.VISIBLE else View.GONE
                return@afterTextChanged
            }
            // Search runs after 500 ms without further input
            searchHandler.postDelayed(
                {
                    getAppViewModel().launch(
                        {
                            // The match is a case-sensitive substring test on getName. For
                            // example, "An" matches "Anna" but not "anna".
                            adapter.setList(
                                data?.filter { item ->
                                    item.getName().contains(it)
                                }
                            )
                        }
                    )
                },
                500
            )
        }

        this.mBinding = binding
    }


    private val adapter: BaseAdapter<TeamMemberWithUserInfo> by lazy {
        object : BaseAdapter<TeamMemberWithUserInfo>(R.layout.item_create_chat_select_contact) {
            override fun convert(holder: CustomViewHolder, item: TeamMemberWithUserInfo, index: Int) {
                // Highlights the current search text in the displayed name.
                val text = ChatUserCache.getInstance().getName(item).highlight(mBinding.etSearch.text.toString())
                holder.setText(R.id.tvUserName, text)
                    .setAvatar(R.id.civAvatar, item.avatar)
                    .setChecked(R.id.rbSelector, selectMap.containsKey(item.accountId))
                    .setOnItemClickNoInterval {
                        if (!selectMap.containsKey(item.accountId)) {
                            selectMap[item.accountId] = item
                        } else {
                            selectMap.remove(item.accountId)
                        }
                        // Rebinds only this row, so its checkbox follows the map.
                        notifyItemChanged(index)
                    }
            }
        }
    }

    // After the adapter: setContentView runs onViewCreated, which uses it.
    init {
        // Disables automatic keyboard display and outside-touch dismissal; setContentView runs
        // onViewCreated, which builds the views.
        setAutoShowKeyboard(false)
        setContentView(R.layout.dialog_im_ait)
        setOutSideDismiss(false)
        isOutSideTouchable = false
        setOverlayNavigationBar(true)
    }

    /**
     * For example, 5 members with one at role 4 leaves 4 rows. Members with no extension are kept.
     * Null data stores null and shows the empty view.
     */
    override fun setData(data: List<TeamMemberWithUserInfo>?, showAll: Boolean) {
        // Members whose extension role is 4 are left out
        var filterData = data?.filter { item ->
            val extension = item.userInfo.getExtension()
            extension == null || extension.role != 4
        }
        this.data = filterData
        this.showAll = showAll
        mBinding.layoutAll.visibility = if (showAll) View.VISIBLE else View.GONE
        adapter.setList(this.data)
        // The empty view appears when the filtered list is null or has no items.
        mBinding.empty.llEmpty.visibility = if (filterData != null && filterData.isNotEmpty()) View.GONE else View.VISIBLE
    }
}
