/*
 * Shows the conversations already chosen as a list of names and avatars, each with a remove icon.
 * Only a tap on that icon reaches onRemove. A tap on the rest of the row does nothing. The adapter
 * never removes the row itself: the caller must change its own list and pass it back through
 * submitList before the row disappears. Name and avatar rules match the row binding of the plain
 * selected-list adapter.
 */
package com.renvivo.app.ui.im.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.databinding.ItemOpenimForwardSelectedDetailBinding

class OpenIMForwardSelectedDetailAdapter(
    private val onRemove: (IMConversation) -> Unit,
) : RecyclerView.Adapter<OpenIMForwardSelectedDetailAdapter.ViewHolder>() {

    private val items = mutableListOf<IMConversation>()

    /**
     * Copies the given elements into the adapter's own list and redraws all rows. This is the only
     * way a removal shows on screen.
     */
    fun submitList(data: List<IMConversation>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOpenimForwardSelectedDetailBinding.inflate(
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
        private val binding: ItemOpenimForwardSelectedDetailBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(conversation: IMConversation) {
            // A blank title falls back to sourceId, and that value is used for both the name and
            // the text avatar.
            val title = conversation.title.ifBlank { conversation.sourceId }
            binding.nameTv.text = title
            if (conversation.avatarUrl.isNotBlank()) {
                binding.avatarIv.isVisible = true
                binding.avatarText.isVisible = false
                binding.avatarIv.showAvatar(conversation.avatarUrl)
            } else {
                binding.avatarIv.isVisible = false
                binding.avatarText.isVisible = true
                // Text avatar is the last two characters of the name, for example "Design Team"
                // gives "am".
                binding.avatarText.text = title.takeLast(2)
            }
            // The listener is bound to this conversation on each bind, so a recycled holder never
            // removes a stale item.
            binding.removeIv.setOnClickListener {
                onRemove(conversation)
            }
        }
    }
}
