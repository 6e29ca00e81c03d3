/*
 * Hosts two tabs of class broadcast machines, unconfigured and configured, each a
 * ClassBroadcastFragment created with index 0 or 1 and paged in a ViewPager2 bound to a tab
 * indicator. When a screen started from here returns RESULT_OK, every already initialized fragment
 * is refreshed so both lists show the change.
 */
package com.renvivo.app.ui.dev.broadcast.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityClassBroadcastBinding
import com.renvivo.app.ui.dev.broadcast.fragment.ClassBroadcastFragment
import com.renvivo.base.viewmodel.BaseViewModel
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/device/classBroadcast")
class ClassBroadcastActivity : BaseActivity<BaseViewModel, ActivityClassBroadcastBinding>() {

    /**
     * Holds the same fragment instances the pager shows so refreshAllFragment can reach them;
     * their order matches the tab titles.
     */
    private var mFragmentList : ArrayList<ClassBroadcastFragment> = arrayListOf()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("分班播报机")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_class_broadcast))
        val mDataList = mutableListOf(
            getString(R.string.dev_manager_class_broadcast_un_configured),
            getString(R.string.dev_manager_class_broadcast_configured)
        )

        mFragmentList = arrayListOf(
            ClassBroadcastFragment.newInstance(0),
            ClassBroadcastFragment.newInstance(1)
        )

        mBind.indicator.bindViewPager2(mBind.viewPager, mDataList, true, false, { tab, _ ->
            tab.setTypeface(null, Typeface.BOLD)
        }, { })

        mBind.viewPager.init(this, mFragmentList)
        // A limit of 2 keeps both pages alive offscreen, so switching tabs does not recreate
        // either fragment.
        mBind.viewPager.offscreenPageLimit = 2
    }

    private fun refreshAllFragment(){
        mFragmentList.forEach {
            // Only fragments reporting isInitialized are refreshed; the rest are skipped.
            if(it.isInitialized){
                it.refresh()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code counts here; a cancelled result leaves both lists unchanged.
        if(RESULT_OK == resultCode){
            refreshAllFragment()
        }
    }
}
