/*
 * Lists a moment's comments in the comment tab and hands a tapped comment to the callback given at
 * creation. A reply is rendered with the answered user's name in front. Data may arrive before the
 * view exists: updateData always stores the list in pending and binds it only while a binding
 * exists, and onViewCreated replays pending. As a result, the order of updateData and view
 * creation does not matter. The binding is cleared in onDestroyView, and after that updateData
 * only stores.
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
import com.renvivo.app.data.model.bean.moment.MomentCommentInfo
import com.renvivo.app.databinding.FragmentMomentCommentBinding
import com.renvivo.base.ext.view.visibleOrGone

/** Comment tab of the moment details; a tap on a comment goes to [onCommentClick]. */
class MomentCommentFragment : Fragment() {
    companion object {
        fun newInstance(onCommentClick: (MomentCommentInfo) -> Unit) =
            MomentCommentFragment().apply { this.onCommentClick = onCommentClick }
    }

    private var onCommentClick: ((MomentCommentInfo) -> Unit)? = null
    private var binding: FragmentMomentCommentBinding? = null
    private var pending: List<MomentCommentInfo>? = null

    private val adapter = object : BaseAdapter<MomentCommentInfo>(R.layout.item_moment_comment) {
        override fun convert(holder: CustomViewHolder, item: MomentCommentInfo, index: Int) {
            // A reply names the user it answers, e.g. "@Tom hello".
            val content = if (item.replyUserName.isNullOrEmpty()) item.content else "@${item.replyUserName} ${item.content ?: ""}"
            // createTime is scaled by 1000 before the age is formatted, so 60 becomes 60000.
            holder.setAvatar(R.id.ivAvatar, item.avatar)
                .setText(R.id.tvName, item.userName)
                .setText(R.id.etv, content)
                .setText(R.id.tvTime, (item.createTime * 1000).getTimeSpanByNow())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMomentCommentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.rv?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rv?.adapter = adapter
        // The item is looked up by position at tap time, so the tap follows whatever list the last
        // updateData bound.
        adapter.setOnItemClickListener { _, _, position -> onCommentClick?.invoke(adapter.getItem(position)) }
        // Replays data that came before the view. Because pending is never cleared, this also
        // restores the last list when the view is recreated.
        pending?.let { updateData(it) }
    }

    /** Shows [list]; kept until the view exists when it arrives earlier. */
    fun updateData(list: List<MomentCommentInfo>) {
        pending = list
        val b = binding ?: return
        adapter.setList(list)
        b.tvTips.visibleOrGone(list.isEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the binding gone, later updateData calls only store the list and never touch the
        // destroyed view.
        binding = null
    }
}
