/*
 * Shows a pull-to-refresh list of class broadcast devices for one tab, chosen by the isSet flag
 * that newInstance stores in the arguments. initView sets up the inline adapter, item-click
 * navigation, the refresh listener and the load-state wrapper. Each of these routes reloading
 * through refresh, which asks the view model for the list. Results come back through the observer
 * in createObserver, which fills the adapter and picks the loading state. The first empty result
 * on the pending tab moves the host activity's pager to its second page.
 */
package com.renvivo.app.ui.dev.broadcast.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.dev.ClassBroadcast
import com.renvivo.app.databinding.ViewRecycleBinding
import com.renvivo.app.ui.dev.broadcast.activity.ClassBroadcastActivity
import com.renvivo.app.ui.dev.broadcast.vm.ClassBroadcastViewModel
import com.blankj.utilcode.util.CloneUtils
import org.json.JSONObject

/**
 * 分班播报机列表
 */
class ClassBroadcastFragment : BaseFragment<ClassBroadcastViewModel, ViewRecycleBinding>() {

    /**
     * Read from the arguments: 1 picks the configured label for analytics, and the same value is
     * passed to getClassBroadcasts to choose which devices load.
     */
    private var isSet = 0
    private var adapter: BaseAdapter<ClassBroadcast>? = null
    /**
     * Cleared after the first list emission, so only the first result can trigger the automatic
     * tab switch.
     */
    private var autoSwitchTab = true
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(
            "分班播报机",
            (if (isSet == 1) "分班播报机-已配置" else "分班播报机-待配置")
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Missing arguments default to 0, the pending tab.
        isSet = arguments?.getInt("isSet") ?: 0

        mBind.refreshLayout.setEnableLoadMore(false)
        adapter =
            object : BaseAdapter<ClassBroadcast>(R.layout.item_class_broadcast) {
                override fun convert(holder: CustomViewHolder, item: ClassBroadcast, index: Int) {
                    // An empty-string className is shown as empty text but still greyed, since
                    // only null falls back to the placeholder.
                    val className = item.className
                    // The first item gets a 16dp top margin and the last gets a 16dp bottom
                    // margin, with 8dp elsewhere, so a single item gets 16dp on both sides.
                    holder.setMargins(
                        R.id.sllContent,
                        top = if (index == 0) 16.dp else 8.dp,
                        bottom = if (index == itemCount - 1) 16.dp else 8.dp
                    )
                        .setRightString(R.id.tvName, item.name ?: "")
                        .setRightString(R.id.tvNumb, item.sn ?: "")
                        .setRightString(
                            R.id.tvClass,
                            className ?: getString(R.string.class_broadcast_please_select)
                        )
                        .setRightTextColor(
                            R.id.tvClass, getColor(
                                if (className.isNullOrEmpty()) R.color.ff999999 else R.color
                                    .ff333333
                            )
                        )
                        .setRightTvEllipsize(R.id.tvClass, TextUtils.TruncateAt.MIDDLE)
                }
            }
        mBind.recyclerView.adapter = adapter
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.let {
                // A deep copy is sent, so the details screen does not work on the adapter's own
                // item; the request code tags the result coming back.
                navigation(
                    "app/device/classBroadcastDetails",
                    REQUEST_CODE_DETAILS,
                    "classBroadcast" to CloneUtils.deepClone(it, ClassBroadcast::class.java)
                )
            }
        }
        mBind.refreshLayout.setOnRefreshListener {
            refresh()
        }
        // The callback given to loadSirInit shows the loading state before reloading.
        loadSir = mBind.refreshLayout.loadSirInit {
            loadSir.showLoading()
            refresh()
        }
    }

    fun refresh() {
        mViewModel.getClassBroadcasts(isSet) {
            mBind.refreshLayout.finishRefresh()
            // This runs only on failure: it stops the refresh spinner, which the observer would
            // otherwise stop, and shows the error message.
            loadSir.showError(it.errorMsg)
        }
    }

    override fun createObserver() {
        mViewModel.classBroadcasts.observe(this) {
            mBind.refreshLayout.finishRefresh()
            adapter?.setList(it)
            // With isSet 0 and an empty first result, the pager jumps to index 1; the cast
            // requires the host to be ClassBroadcastActivity.
            if (it.isNullOrEmpty()) {
                loadSir.showEmpty()
                // 首次加载为空时切换到第二个标签页
                if (isSet == 0 && autoSwitchTab)
                    (activity as ClassBroadcastActivity).mBind.viewPager.setCurrentItem(1)
            } else loadSir.showSuccess()
            autoSwitchTab = false
        }
    }

    companion object {
        const val REQUEST_CODE_DETAILS = 1003
        fun newInstance(isSet: Int): ClassBroadcastFragment {
            return ClassBroadcastFragment().apply {
                // This bundle is what initView reads isSet back from.
                arguments = bundleOf(Pair("isSet", isSet))
            }
        }
    }
}
