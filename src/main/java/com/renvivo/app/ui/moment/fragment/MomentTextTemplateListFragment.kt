/*
 * Shows the text templates of one category, whose id comes from the fragment's arguments. Loading
 * goes through the activity-scoped view model, and the list is filled from that view model's
 * callback. The lazy first load and pull-to-refresh both run the same load. A tapped template goes
 * to the host activity if the host implements OnClickTextTemplateCallback.
 */
package com.renvivo.app.ui.moment.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.TextTemplate
import com.renvivo.app.databinding.FragmentMomentTextTemplateListBinding
import com.renvivo.app.ui.moment.OnClickTextTemplateCallback
import com.renvivo.app.ui.moment.activity.MomentTextTemplateListActivity
import com.renvivo.base.viewmodel.BaseViewModel

/** The templates of one category; pull to reload, tap to pick (the activity returns it). */
class MomentTextTemplateListFragment : BaseFragment<BaseViewModel, FragmentMomentTextTemplateListBinding>() {
    companion object {
        /**
         * The category id travels in arguments, so it can be read again when the fragment is
         * recreated.
         */
        fun newInstance(categoryId: String) = MomentTextTemplateListFragment().apply {
            arguments = Bundle().apply { putString("categoryId", categoryId) }
        }
    }

    /**
     * Scoped to the host activity, so every category tab uses the same instance.
     */
    private val templateViewModel: MomentTextTemplateListActivity.TemplateViewModel by activityViewModels()

    private val adapter = object : BaseAdapter<TextTemplate>(R.layout.item_search_history) {
        override fun convert(holder: CustomViewHolder, item: TextTemplate, index: Int) {
            holder.setText(R.id.tvContent, item.content)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.rv.layoutManager = LinearLayoutManager(requireContext())
        mBind.rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            (activity as? OnClickTextTemplateCallback)?.onClickTemplate(adapter.getItem(position))
        }
        mBind.swipeRefresh.setOnRefreshListener { load() }
    }

    override fun lazyLoadData() = load()

    private fun load() {
        // A missing id becomes an empty string. The spinner is stopped inside the result callback,
        // so it stops once a list arrives, whichever path started the load.
        templateViewModel.getTemplates(arguments?.getString("categoryId") ?: "") {
            mBind.swipeRefresh.isRefreshing = false
            adapter.setList(it)
        }
    }
}
