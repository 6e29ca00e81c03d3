/*
 * Lists the parents who are watching one live camera, chosen by the router-injected platform and
 * liveID. initView sets up an adapter that shows only names and a load-state service on the
 * RecyclerView, then asks StatisticsViewModel for the watchers. Results arrive through mWatchUser
 * in createObserver, which fills the list and switches the page to the empty or success state.
 * Request errors switch the page to the error state with the server message. The title bar's right
 * button opens the watch statistics page.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.lives.WatchParentInfo
import com.renvivo.app.databinding.ActivityBabyOnlineParentsWatchListBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/babyOnline/parentsWatchList")
class ParentsWatchListActivity :
    BaseActivity<StatisticsViewModel, ActivityBabyOnlineParentsWatchListBinding>() {

    private lateinit var adapter: BaseAdapter<WatchParentInfo>
    @Autowired
    @JvmField
    var platform: Int = 0
    @Autowired
    @JvmField
    var liveID: String = ""
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_baby_online_parents_watching)
        titleBar?.setRightTitle(R.string.title_baby_online_watch_statis)
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = { navigation("app/babyOnline/watchStatistics") }))
        adapter = object : BaseAdapter<WatchParentInfo>(R.layout.item_parents_watch) {
            override fun convert(holder: CustomViewHolder, item: WatchParentInfo, index: Int) {
                holder.setText(R.id.tvName, item.name)
            }
        }
        mBind.recyclerView.let {
            it.adapter = adapter
            // loadSir is assigned before the first fetch at the end of initView, because that
            // fetch's error callback reports through it. Its retry callback shows the loading
            // state again and repeats the same request.
            loadSir = it.loadServiceInit {
                showLoading(loadSir)
                getCameraWatchUsers()
            }
        }
        getCameraWatchUsers()
    }

    private fun getCameraWatchUsers() {
        mViewModel.getCameraWatchUsers(platform, liveID) {
            showError(loadSir, it.errorMsg)
        }
    }

    override fun createObserver() {
        mViewModel.mWatchUser.observe(this) {
            // The adapter gets the reply's users before the state is chosen; a null or empty users
            // list leads to the empty state.
            adapter.setList(it.users)
            if (it.users.isNullOrEmpty()) {
                showEmpty(loadSir)
            } else {
                showSuccess(loadSir)
            }
        }
    }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("正在观看的家长")
    }

}
