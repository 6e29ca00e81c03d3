/*
 * Entry screen for device management with two rows, each opening its own screen through the router
 * when tapped. The activity is its own click listener and registers itself on both rows in
 * initView.
 */
package com.renvivo.app.ui.dev.broadcast.activity

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityDeviceManagerBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = RouterPage.DEVICE_MANAGER)
class DeviceManagerActivity :
    BaseActivity<BaseViewModel, ActivityDeviceManagerBinding>(),
    View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("设备管理")
    }

    override fun initView(savedInstanceState: Bundle?) {
        //设置标题
        titleBar?.setTitle(getString(R.string.title_dev_manager))
        setOnClick(
            this,
            mBind.tvReminderSettings,
            mBind.tvClassBroadcast
        )
    }

    override fun onClick(v: View?) {
        // Ids other than the two rows are ignored; the reminder row opens the prompt settings page
        // and the class broadcast row opens the tabbed broadcast list.
        when (v?.id) {
            R.id.tvReminderSettings -> {
                navigation("app/device/promptSetting")
            }

            R.id.tvClassBroadcast -> {
                navigation("app/device/classBroadcast")
            }
        }
    }
}
