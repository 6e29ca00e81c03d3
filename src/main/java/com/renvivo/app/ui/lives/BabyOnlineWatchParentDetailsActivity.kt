/*
 * Shows one parent's watch records in a paged list and opens playback for a record when the user
 * is a principal and the record has a live id. initView builds the adapter, connects load-more to
 * the view model's request and sends the first request. createObserver receives each page; it
 * replaces the list on the first page, appends on later ones, and uses the page size to decide
 * whether more pages remain. pageNum is the state that both paths share.
 */
package com.renvivo.app.ui.lives

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.isPrincipal
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.weight.recyclerview.CustomLoadMoreView
import com.renvivo.app.databinding.ActivityBabyonlineWatchParentinfoBinding
import com.renvivo.app.ui.lives.viewmodel.StatisticsViewModel
import com.renvivo.app.ui.lives.viewmodel.WatchRecord

class BabyOnlineWatchParentDetailsActivity :
    BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchParentinfoBinding>() {
    var title: String = ""
    var data : WatchRecord.Record? = null
    var searchContent: String = ""
    var classId: String = ""
    var startTime: Long = 0
    var endTime: Long = 0
    private var adapter: BaseAdapter<WatchRecord.Record>? = null
    private var pageNum = 1
    /**
     * A page shorter than this ends load-more; for example, 13 records after a full page of 20
     * puts the list into its end state.
     */
    private val pageSize = 20
    override fun initView(savedInstanceState: android.os.Bundle?) {
        getTitleBar()?.title = title
        adapter = object : BaseAdapter<WatchRecord.Record>(R.layout.item_babyonline_watch_stats) {
            override fun convert(holder: CustomViewHolder, item: WatchRecord.Record, index: Int) {
                // tv3 is hidden on every row, and the playback icon uses the same condition as the
                // click listener, so the icon shows exactly when tapping the row will navigate.
                holder
                    .setText(
                        R.id.tv1,
                        second2String(item.startTime, "yyyy-MM-dd HH:mm")
                    )
                    .setText(R.id.tv2, secondToTime(item.duration))
                    .setGone(R.id.tv3)
                    .setVisible(
                        R.id.ivPlayback,
                        item.liveId.isNotEmpty() && isPrincipal()
                    )
            }

        }
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.let {
                if (it.liveId.isNotEmpty() && isPrincipal()) {
                    navigation(
                        "app/babyOnline/watchPlayback",
                        "title" to getStringForRes(
                            R.string.baby_online_parent_playback,
                            it.parentName
                        ),
                        "liveId" to it.liveId,
                        "startTime" to it.startTime,
                        "duration" to it.duration
                    )
                }
            }
        }
        adapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView()
        adapter?.loadMoreModule?.isEnableLoadMore = true
        // Load-more fires once the list scrolls to within 2 items of its end.
        adapter?.loadMoreModule?.preLoadNumber = 2
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            mViewModel.getWatchDetailsForParent()
        }
        mBind.recyclerView.adapter = adapter
        // The empty layout appears whenever the adapter holds no records.
        adapter?.setEmptyView(R.layout.layout_empty)
        mViewModel.getWatchDetailsForParent()
    }

    override fun createObserver() {
        // On failure only the load-more footer switches to its failed state; pageNum is not
        // advanced and the list is left as it was.
        mViewModel.mParentDetailsData.observeInActivity(this, failCallBack = { err ->
            adapter?.loadMoreModule?.loadMoreFail()
        }) { list ->
            if (pageNum == 1) {
                adapter?.setList(list.records)
            } else {
                adapter?.addData(list.records)
            }
            // pageNum rises after every successful page, so only the first response replaces the
            // list and every later one appends.
            pageNum++
            if (list.records.size < pageSize) {
                // A short page means no further records, so load-more stops; a full page re-arms
                // it for the next request.
                adapter?.loadMoreModule?.loadMoreEnd(false)
            } else {
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }

}
