/*
 * Shows a list of conversations, each as a name and an avatar, and reports a tap anywhere on a row
 * to onClick with that row's conversation. submitList replaces the whole list and redraws every
 * row. When each row is bound, the name falls back to the source id and the row shows either an
 * image avatar or a short text avatar.
 */
package com.renvivo.app.ui.im.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.databinding.ItemOpenimForwardSelectedBinding

class OpenIMForwardSelectedAdapter(
    private val onClick: (IMConversation) -> Unit,
) : RecyclerView.Adapter<OpenIMForwardSelectedAdapter.ViewHolder>() {

    private val items = mutableListOf<IMConversation>()

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list do not show
     * until submitList is called again. notifyDataSetChanged redraws every row because no diff is
     * computed.
     */
    fun submitList(data: List<IMConversation>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOpenimForwardSelectedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(
        private val binding: ItemOpenimForwardSelectedBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(conversation: IMConversation) {
            // A blank or whitespace-only title falls back to sourceId. The same value feeds the
            // text avatar below.
            val title = conversation.title.ifBlank { conversation.sourceId }
            binding.nameTv.text = title
            if (conversation.avatarUrl.isNotBlank()) {
                binding.avatarIv.isVisible = true
                binding.avatarText.isVisible = false
                binding.avatarIv.showAvatar(conversation.avatarUrl)
            } else {
                binding.avatarIv.isVisible = false
                binding.avatarText.isVisible = true
                // Uses the last two characters of the title, so "Project Team" shows "am", a
                // one-character title shows in full, and an empty title shows nothing.
                binding.avatarText.text = title.takeLast(2)
            }
            // The listener is set again on every bind, so a recycled holder always reports the
            // conversation it currently shows.
            binding.root.setOnClickListener {
                onClick(conversation)
            }
        }
    }
}
