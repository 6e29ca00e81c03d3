/*
 * Builds the message index with BaseQuickAdapter. convert fills each row and takes the IM row's
 * text, time and unread count from EventViewModel rather than from the item. The click listener
 * set in init sends the IM row to the conversation page and every other row to its category's
 * message list.
 */
package com.renvivo.app.ui.msg.adapter

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.data.model.bean.MessageResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Message index: one row per message category, plus the IM row (id -1) whose last message and
 * unread count come from EventViewModel, so a plain notifyDataSetChanged refreshes it.
 */
class MessageAdapter : BaseQuickAdapter<MessageResponse, BaseViewHolder>(R.layout.item_message) {

    init {
        setOnItemClickListener { _, _, position ->
            val item = data[position]
            if (item.id.toLong() == -1L) {
                // Until IM user data has loaded, the conversation page is opened with false for
                // the OpenIM provider flag.
                navigation(RouterPage.messageConversation(appViewModel.imUserData.value?.isOpenIMProvider() ?: false))
            } else {
                navigation(RouterPage.MESSAGE_LIST, "cateName" to item.title, "cateId" to item.id.toString())
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: MessageResponse) {
        val isIm = item.id.toLong() == -1L
        val summary = eventViewModel.imLastMsgSummaryEvent.value
        val unread = if (isIm) eventViewModel.imUnReadCountEvent.value ?: 0 else item.unreadNum
        // IM times are passed on as they are, while category times are multiplied by 1000 because
        // they come in seconds; a missing time or 0 leaves the time label empty.
        val time = if (isIm) summary?.time ?: 0L else item.createTime ?: 0L
        // The IM unread count is 0 until an event sets it. Counts above 99 show as "99+", so 120
        // becomes "99+", and a count of 0 or less hides the badge.
        holder.setText(R.id.tvTitle, item.title)
            .setText(R.id.tvContent, if (isIm) summary?.content ?: "" else item.content)
            .setText(R.id.tvTime, if (time > 0) getTimeSpanByNow(if (isIm) time else time * 1000) else "")
            .setText(R.id.tvUnreadNumber, if (unread > 99) "99+" else unread.toString())
            .setGone(R.id.tvUnreadNumber, unread <= 0)
        if (isIm) {
            holder.setImageResource(R.id.ivIcon, R.drawable.icon_message_normal)
        } else {
            holder.getView<android.widget.ImageView>(R.id.ivIcon).setImageUrl(item.icon, R.drawable.icon_message_normal)
        }
    }
}
