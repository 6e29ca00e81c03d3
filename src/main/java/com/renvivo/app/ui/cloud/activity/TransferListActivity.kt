/*
 * Hosts the cloud transfer list as a ViewPager2 holding a single upload fragment, with its tab
 * indicator hidden, and drives a start/pause toggle in the title bar's right view. A tap passes
 * the opposite of a stored MMKV flag to the current page's fragment through the nested listener
 * interfaces, then relabels the button from that flag. Page changes and the shared cloud task
 * change event relabel it too. The fragment list must be filled before the first relabel, because
 * that lookup indexes the list directly.
 */
package com.renvivo.app.ui.cloud.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.databinding.ActivityTransferListBinding
import com.renvivo.app.ui.cloud.fragment.UploadListFragment
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.view.clickNoRepeat
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/cloud/transferList")
class TransferListActivity : BaseActivity<CloudViewModel, ActivityTransferListBinding>() {

    /**
     * Pages of the pager, in the same order as the indicator titles; the pager's currentItem is
     * used as an index into this list.
     */
    private var mFragmentList = ArrayList<Fragment>()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(getString(R.string.cloud_transfer_list_table_upload))
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.cloud_transfer_list_table_upload)
        titleBar?.rightView?.clickNoRepeat {
            // Ignores the tap when the current page has no fragment, for example currentItem 1
            // with a single entry.
            if (mFragmentList.size <= mBind.viewPager.currentItem) {
                return@clickNoRepeat
            }
            val fragment = mFragmentList[mBind.viewPager.currentItem]
            when {
                fragment is OnUploadListener -> {
                    // Sends the inverse of the stored flag, so with uploadState false the fragment
                    // receives true.
                    fragment.onStartAndStopUpload(!getMmkvBoolean("uploadState", false))
                }
                fragment is OnDownloadListener -> {
                    fragment.onStartAndStopDownload(!getMmkvBoolean("downloadState", false))
                }
            }
            setRightTitle()
        }
        val mTitles = arrayListOf(
            getString(R.string.cloud_transfer_list_table_upload)
        )
        mFragmentList.apply {
            // Filled before the pager is initialised and before setRightTitle runs, since both
            // read this list.
            add(UploadListFragment())
        }

        mBind.indicator.bindViewPager2(mBind.viewPager, mTitles, true, false, { tv, _ ->
            tv.setTypeface(null, Typeface.BOLD)
        }, {}, onPageSelected = { _, position ->
            setRightTitle()
        })

        mBind.viewPager.init(this, mFragmentList, false)
        mBind.viewPager.offscreenPageLimit = 2
        // With only one page the tab strip is hidden, but its onPageSelected callback is still
        // wired to relabel.
        mBind.indicator.setVisibility(View.GONE)
        setRightTitle()
    }

    override fun createObserver() {
        eventViewModel.cloudTaskChangeEvent.observe(this, {
            setRightTitle()
        })
    }

    private fun setRightTitle() {
        // This lookup has no bounds check, unlike the click handler, so the current item must
        // exist in the list.
        val title = when (val fragment = mFragmentList[mBind.viewPager.currentItem]) {
            is OnUploadListener -> {
                // A stored true shows the start label and false shows the pause label.
                if (getMmkvBoolean("uploadState", false)) {
                    R.string.title_cloud_transfer_list_action_start_upload
                } else {
                    R.string.title_cloud_transfer_list_action_pause_upload
                }
            }
            is OnDownloadListener -> {
                if (getMmkvBoolean("downloadState", false)) {
                    R.string.title_cloud_transfer_list_action_start_download
                } else {
                    R.string.title_cloud_transfer_list_action_pause_download
                }
            }
            else -> return
        }
        titleBar?.setRightTitle(title)
    }

    /**
     * Implemented by a page fragment to receive the upload state requested by the title bar
     * toggle.
     */
    interface OnUploadListener {
        fun onStartAndStopUpload(isStart: Boolean)
    }

    interface OnDownloadListener {
        fun onStartAndStopDownload(isStart: Boolean)
    }
}
