/*
 * Shows a list of palm-coin activities through ListAdapter: callers submit new lists, Diff works
 * out which rows changed, and each bound row shows the item's icon, title and description and
 * opens its jumpUrl when tapped.
 */
package com.renvivo.app.ui.msg.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.data.model.bean.PalmCoinMessageActivity

/**
 * Palm-coin activity rows shown below the message index; a click opens the activity's jumpUrl.
 */
class MessageActivityAdapter : ListAdapter<PalmCoinMessageActivity, MessageActivityAdapter.Holder>(Diff) {

    /**
     * Looks up the three views once per inflated row, so rebinding a recycled row does not search
     * the layout again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvContent: TextView = view.findViewById(R.id.tvContent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_activity, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.ivIcon.setImageUrl(item.iconUrl)
        holder.tvTitle.text = item.title
        holder.tvContent.text = item.description
        // The listener is replaced on every bind, so a recycled row always opens the jumpUrl of
        // the item it now shows.
        holder.itemView.setOnClickListener { JumpUtils.jump(holder.itemView.context, item.jumpUrl) }
    }

    private object Diff : DiffUtil.ItemCallback<PalmCoinMessageActivity>() {
        /**
         * Rows are matched by activityId, so an item whose other fields changed is redrawn in
         * place rather than removed and inserted.
         */
        override fun areItemsTheSame(old: PalmCoinMessageActivity, new: PalmCoinMessageActivity) = old.activityId == new.activityId
        override fun areContentsTheSame(old: PalmCoinMessageActivity, new: PalmCoinMessageActivity) = old == new
    }
}
