/*
 * Shows conversations as rows for choosing where to forward, with a selection mode switched from
 * outside. submitList replaces the rows and setSelectionState sets the mode and the checked
 * conversation ids; both redraw every row. Each bound row shows a title, either a checkbox or an
 * arrow, and an image or text avatar. A tap hands the conversation to onClick, and the adapter
 * itself never changes the selection.
 */
package com.renvivo.app.ui.im.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.databinding.ItemOpenimForwardConversationBinding

class OpenIMForwardConversationAdapter(
    private val onClick: (IMConversation) -> Unit
) : RecyclerView.Adapter<OpenIMForwardConversationAdapter.ViewHolder>() {

    private var selecting = false
    private val items = mutableListOf<IMConversation>()
    /**
     * Rows are checked by matching conversation id, so ids with no row have no effect.
     */
    private var selectedIds = emptySet<String>()

    fun submitList(data: List<IMConversation>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setSelectionState(selecting: Boolean, selectedIds: Set<String>) {
        this.selecting = selecting
        this.selectedIds = selectedIds
        notifyDataSetChanged()
    }

    inner class ViewHolder(
        private val binding: ItemOpenimForwardConversationBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(conversation: IMConversation) {
            // A blank title falls back to sourceId, and this value also feeds the text avatar.
            val title = conversation.title.ifBlank { conversation.sourceId }
            binding.nameTv.text = title
            // The checkbox and the arrow always take opposite visibility.
            binding.selectCb.visibility = if (selecting) View.VISIBLE else View.GONE
            binding.selectCb.isChecked = conversation.id in selectedIds
            binding.arrowTv.visibility = if (selecting) View.GONE else View.VISIBLE
            if (conversation.avatarUrl.isNotBlank()) {
                binding.avatarIv.visibility = View.VISIBLE
                binding.avatarText.visibility = View.GONE
                binding.avatarIv.showAvatar(conversation.avatarUrl)
            } else {
                binding.avatarIv.visibility = View.GONE
                binding.avatarText.visibility = View.VISIBLE
                // Shows the last two characters, so "Team Alpha" gives "ha" and a one-character
                // title shows whole.
                binding.avatarText.text = title.takeLast(2)
            }
            // The listener is set again on each bind, so a recycled holder reports its current
            // conversation.
            binding.root.setOnClickListener { onClick(conversation) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemOpenimForwardConversationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
