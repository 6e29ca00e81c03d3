/*
 * Lists who liked a moment and how long ago, with an empty-state tip when the list is empty.
 * updateData stores the list in pending and binds it only while a view binding exists.
 * onViewCreated replays the stored list, so data sent before the view is created, or across a view
 * recreation, still shows.
 */
package com.renvivo.app.ui.moment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.data.model.bean.moment.MomentLikeInfo
import com.renvivo.app.databinding.FragmentMomentLikeBinding
import com.renvivo.base.ext.view.visibleOrGone

/** Like tab of the moment details: who liked it and when. */
class MomentLikeFragment : Fragment() {
    companion object {
        fun newInstance() = MomentLikeFragment()
    }

    private var binding: FragmentMomentLikeBinding? = null
    private var pending: List<MomentLikeInfo>? = null

    private val adapter = object : BaseAdapter<MomentLikeInfo>(R.layout.item_moment_like) {
        override fun convert(holder: CustomViewHolder, item: MomentLikeInfo, index: Int) {
            // createTime is scaled by 1000 before formatting, so 30 becomes 30000.
            holder.setAvatar(R.id.ivAvatar, item.avatar)
                .setText(R.id.tvName, item.userName)
                .setText(R.id.tvTime, (item.createTime * 1000).getTimeSpanByNow())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMomentLikeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.rv?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rv?.adapter = adapter
        pending?.let { updateData(it) }
    }

    /** Shows [list]; kept until the view exists when it arrives earlier. */
    fun updateData(list: List<MomentLikeInfo>) {
        pending = list
        // Without a view the list is only kept; onViewCreated shows it later.
        val b = binding ?: return
        adapter.setList(list)
        // The tip shows only for an empty list; for any other list it is gone.
        b.tvTips.visibleOrGone(list.isEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so updateData never touches a destroyed view.
        binding = null
    }
}
