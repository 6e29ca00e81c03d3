package com.renvivo.app.ui.im.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.databinding.ItemOpenimConversationBinding
import com.renvivo.app.ui.im.view.setOpenIMText
import com.netease.yunxin.kit.common.ui.utils.AvatarColor

class OpenIMConversationAdapter(
    private val onClick: (IMConversation) -> Unit,
    private val onLongClick: (IMConversation) -> Unit = {},
) : RecyclerView.Adapter<OpenIMConversationAdapter.ViewHolder>() {

    private val items = mutableListOf<IMConversation>()

    // Replaces the whole list and rebinds every row. There is no diffing, so row animations are
    // lost.
    fun submitList(data: List<IMConversation>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): IMConversation? = items.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOpenimConversationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The last row hides its divider. This stays correct because the list only changes through
        // submitList, which rebinds every row.
        holder.bind(items[position], position == items.lastIndex)
    }

    inner class ViewHolder(
        private val binding: ItemOpenimConversationBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(conversation: IMConversation, isLast: Boolean) {
            // A blank title falls back to sourceId. The same value is used for the avatar's name.
            val title = conversation.title.ifBlank { conversation.sourceId }
            binding.nameTv.text = title
            val messageText = conversation.summaryText()
            val atReminder = conversation.hasAtReminder()
            val displayText = SpannableStringBuilder().apply {
                if (atReminder) {
                    // The red span covers only the tip text. Its exclusive flags keep the appended
                    // space and message from taking the colour.
                    val start = length
                    append(binding.root.context.getString(R.string.conversation_ait_tip))
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.color_f24957,
                            ),
                        ),
                        start,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    append(' ')
                }
                append(messageText)
            }
            // Tokens come from the summary alone, not from the text with the tip prefix.
            val mentionTokens = conversation.summaryMentionTokens(messageText)
            binding.messageTv.setOpenIMText(displayText, 0.4f, mentionTokens)
            binding.timeTv.text = conversation.displayTime()
            binding.bottomLine.visibility = if (isLast) View.GONE else View.VISIBLE
            binding.muteIv.visibility = if (conversation.isMuted) View.VISIBLE else View.GONE
            // A muted conversation with unread messages shows a red dot instead of the count.
            binding.unreadTv.visibility =
                if (conversation.unreadCount > 0 && !conversation.isMuted) View.VISIBLE else View.GONE
            binding.muteRedDot.visibility =
                if (conversation.unreadCount > 0 && conversation.isMuted) View.VISIBLE else View.GONE
            // For example, 150 unread shows "99+". The text is set even when the badge is hidden.
            binding.unreadTv.text = if (conversation.unreadCount > 99) {
                "99+"
            } else {
                conversation.unreadCount.toString()
            }
            binding.root.setBackgroundResource(
                if (conversation.isPinned) {
                    R.drawable.fun_conversation_view_holder_stick_selector
                } else {
                    R.drawable.fun_conversation_view_holder_selector
                },
            )
            val teamTypeText = conversation.teamTypeText()
            // A null team type hides the label.
            binding.teamTypeTv.visibility = if (teamTypeText != null) View.VISIBLE else View.GONE
            binding.teamTypeTv.text = teamTypeText.orEmpty()
            // The avatar colour is keyed on sourceId, so it stays the same when the title changes.
            binding.avatarView.setData(
                conversation.avatarUrl,
                title,
                AvatarColor.avatarColor(conversation.sourceId),
            )
            // Listeners are reassigned on every bind because holders are reused for other
            // conversations.
            binding.root.setOnClickListener { onClick(conversation) }
            binding.root.setOnLongClickListener {
                onLongClick(conversation)
                true
            }
        }
    }
}
