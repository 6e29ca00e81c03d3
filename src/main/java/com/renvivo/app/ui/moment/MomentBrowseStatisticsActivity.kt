/*
 * Lists a moment's audience as readers and non-readers under a title that counts each group.
 * initView starts two independent requests through ReadersViewModel, and each request fills its
 * own LiveData on success. Both LiveData are observed, and show() draws only once both hold a
 * value, so the responses can arrive in either order.
 */
package com.renvivo.app.ui.moment

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.moment.MomentReaderUser
import com.renvivo.app.databinding.ActivityMomentPhotoListBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route

/** 浏览统计: who of a moment's audience has read it (with when) and who has not. */
@Route(path = "app/moment/browseStatistics")
class MomentBrowseStatisticsActivity : BaseActivity<MomentBrowseStatisticsActivity.ReadersViewModel, ActivityMomentPhotoListBinding>() {

    class ReadersViewModel : BaseViewModel() {
        val read = MutableLiveData<List<MomentReaderUser>>()
        val unread = MutableLiveData<List<MomentReaderUser>>()

        fun load(momentId: String) {
            http({ apiService.getMomentReaders(momentId) }, onSuccess = { read.value = it.data })
            http({ apiService.getMomentUnReaders(momentId) }, onSuccess = { unread.value = it.data })
        }
    }

    @Autowired
    @JvmField
    var momentId = ""

    private val adapter = object : BaseAdapter<MomentReaderUser>(R.layout.item_moment_like) {
        override fun convert(holder: CustomViewHolder, item: MomentReaderUser, index: Int) {
            // A reader's viewTime is scaled by 1000 before its age is formatted (90 becomes
            // 90000). A null viewTime marks an unread user and shows 未读 instead, so one row layout
            // serves both groups.
            holder.setAvatar(R.id.ivAvatar, item.userAvatar)
                .setText(R.id.tvName, item.userName)
                .setText(R.id.tvTime, item.viewTime?.let { (it * 1000).getTimeSpanByNow() } ?: "未读")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.recyclerView.layoutManager = LinearLayoutManager(this)
        mBind.recyclerView.adapter = adapter
        mViewModel.load(momentId)
    }

    override fun createObserver() {
        mViewModel.read.observe(this) { show() }
        mViewModel.unread.observe(this) { show() }
    }

    private fun show() {
        // Returns early until both lists are in, so the drawing is done by the observer of
        // whichever list arrives second.
        val read = mViewModel.read.value ?: return
        val unread = mViewModel.unread.value ?: return
        mBind.titleBar.bar.setTitle("已读 ${read.size} · 未读 ${unread.size}")
        // Readers come first, then non-readers: 3 read and 2 unread give five rows under the title
        // 已读 3 · 未读 2.
        adapter.setList(read + unread)
    }
}
