/*
 * Bottom dialog listing the conversations chosen for forwarding. Removing a row calls onRemove,
 * then asks the page for its current selection through onChanged and redraws the list and the
 * count title from that answer, so the page stays the owner of the selection. The dialog closes
 * itself when nothing is left, or on cancel.
 */
package com.renvivo.app.ui.im.view

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.databinding.DialogOpenimForwardSelectedDetailBinding
import com.renvivo.app.ui.im.adapter.OpenIMForwardSelectedDetailAdapter

/**
 * 转发选择页“已选”详情弹窗：列出已选会话，可逐个移除；onChanged 通知页面刷新并返回最新的已选列表。
 */
object OpenIMForwardSelectedDetailPanel {

    fun show(
        activity: Activity,
        inflater: LayoutInflater,
        selected: List<IMConversation>,
        onRemove: (IMConversation) -> Unit,
        onChanged: () -> List<IMConversation>,
    ) {
        val binding = DialogOpenimForwardSelectedDetailBinding.inflate(inflater)
        val dialog = Dialog(activity, R.style.BottomDialogStyle)
        // Declared before assignment because the removal handler calls the adapter it is being
        // passed to.
        lateinit var adapter: OpenIMForwardSelectedDetailAdapter
        adapter = OpenIMForwardSelectedDetailAdapter { conversation ->
            onRemove(conversation)
            // The list shown after a removal is whatever onChanged returns, not the list passed
            // in; e.g. with 3 selected, the title reads 2 only if the page really dropped the
            // removed one.
            val latest = onChanged()
            adapter.submitList(latest)
            binding.titleTv.text = "已选择 ${latest.size} 个会话"
            // An empty answer closes the dialog instead of showing an empty list.
            if (latest.isEmpty()) dialog.dismiss()
        }
        binding.titleTv.text = "已选择 ${selected.size} 个会话"
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        adapter.submitList(selected)
        binding.cancelTv.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(binding.root)
        // Set after setContentView: full width, height fitting the content, pinned to the bottom
        // of the screen.
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }
}
