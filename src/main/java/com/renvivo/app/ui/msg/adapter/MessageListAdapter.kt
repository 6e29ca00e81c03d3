package com.renvivo.app.ui.msg.adapter

import com.renvivo.app.R
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.data.model.bean.MessageItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Messages of one category, oldest first; the card (mShadowLayout) is the click target the
 * activity registers.
 */
class MessageListAdapter : BaseQuickAdapter<MessageItem, BaseViewHolder>(R.layout.item_message_list) {
    override fun convert(holder: BaseViewHolder, item: MessageItem) {
        holder.setText(R.id.tvTime, item.createTime?.let { getTimeSpanByNow(it * 1000) } ?: "")
            .setText(R.id.tvTitle, item.title)
            .setText(R.id.tvContent, item.content)
    }
}
