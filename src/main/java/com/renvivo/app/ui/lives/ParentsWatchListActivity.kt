/*
 * Lists the parents currently watching a live camera, each with student name, relation and avatar.
 * initView builds the adapter and requests the data once through getCameraWatchUsers with platform
 * and liveID, and results arrive through mWatchUser.
 */
package com.renvivo.app.ui.lives

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.lives.WatchParentInfo
import com.renvivo.app.databinding.ActivityBabyOnlineParentsWatchListBinding
import com.renvivo.app.ui.lives.viewmodel.StatisticsViewModel

/**
 * 正在观看的家长
 */
class ParentsWatchListActivity : BaseActivity<StatisticsViewModel, ActivityBabyOnlineParentsWatchListBinding>() {

    private lateinit var adapter: BaseAdapter<WatchParentInfo>

    @JvmField
    var platform:Int = 0
    @JvmField
    var liveID:String = ""

    override fun initView(savedInstanceState: Bundle?) {
        getTitleBar()?.setTitle(R.string.title_baby_online_parents_watching)
        // The third right title-bar button opens the watch statistics screen and reports an event.
        getTitleBar()?.setOnTitleBarListener(DefaultTitleBarListener(mRight3Listener = {
            navigation(path = "app/babyOnline/watchStatistics")
            EventReport.SUNSHINEBABY_HOMEGE_WATCHING.report()
        }))

        adapter = object : BaseAdapter<WatchParentInfo>(
            layoutId = R.layout.item_baby_online_parent_watch) {
            override fun convert(holder: CustomViewHolder, item: WatchParentInfo, index: Int) {
                // Shows the student name followed by the relation in full-width brackets, e.g.
                // name（relation）.
                holder.setText(R.id.tvName, item.studentName + "（${item.relation}）")
                    .setAvatar(R.id.ivAvatar, item.parentAvatar)
            }
        }

        mBind.recyclerView.adapter = adapter

        adapter.setEmptyView(R.layout.view_empty)

        mViewModel.getCameraWatchUsers(platform, liveID)
    }

    override fun createObserver() {

        mViewModel.mWatchUser.observe(this) {
            // Each emission replaces the whole list rather than appending to it.
            adapter.setList(it.users)
        }
    }
}
