/*
 * Lists message-push categories from the server, each with a switch, and saves every toggle
 * through setConfigData. A toggle is kept only while system notifications are enabled.
 * checkNotifyEnabled refreshes isOpenNotify and the status text on every resume, so enabling
 * notifications in the app settings page (opened from the status row) takes effect on return.
 * While notifications are enabled, pointReport is called, and the value it returns is shown in a
 * FlowerRewardPopup.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.data.model.bean.PushConfig
import com.renvivo.app.databinding.ActivityMyMsgSubscribeBinding
import com.renvivo.app.ui.my.viewmodel.SetupViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.AppUtils
import com.kyleduo.switchbutton.SwitchButton
import com.blankj.utilcode.util.NotificationUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 消息订阅
 */
@Route(path = "app/my/msgSubscribe")
class MsgSubscribeActivity : BaseActivity<SetupViewModel, ActivityMyMsgSubscribeBinding>(),
    View.OnClickListener {

    private var mAdapter: BaseAdapter<PushConfig>? = null
    /**
     * Starts as true and is overwritten in onResume; the switch listener reads it to decide
     * whether a toggle is kept or undone.
     */
    private var isOpenNotify = true

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("新消息订阅")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.title_msg_subscribe))
        setOnClick(this, mBind.clMsgStatus)
        setupRecyclerView()

        // The fetched list goes to the adapter created just before in setupRecyclerView, so
        // mAdapter is already set when this block runs.
        mViewModel.getConfigData {
            mAdapter?.setList(it)
        }
    }

    private fun setupRecyclerView() {
        mBind.rv.layoutManager = LinearLayoutManager(this)
        mAdapter = object : BaseAdapter<PushConfig>(
            R.layout.item_msg_subscribe
        ) {
            override fun convert(holder: CustomViewHolder, item: PushConfig, index: Int) {
                holder.setText(R.id.tvName, item.name)
                    .setChecked(R.id.sbStatus, item.status == 1)
                    .setOnSwitchChange(R.id.sbStatus) { checked ->
                        // 系统通知未开启时还原开关状态
                        if (!isOpenNotify) {
                            // Puts the switch back to the stored status, so item.status does not
                            // change while notifications are off.
                            holder.setChecked(R.id.sbStatus, item.status == 1)
                        } else {
                            // Saved on the server; a refused change puts the switch back.
                            item.status = if (checked) 1 else 0
                            // Example: turning on an item whose status is 0 sets it to 1 and sends
                            // 1. If the failure block runs, status returns to 0 and the switch is
                            // turned off with setCheckedNoEvent, which does not fire this listener
                            // again.
                            mViewModel.setConfigData(item.cateId, if (checked) 1 else 0) {
                                item.status = if (checked) 0 else 1
                                holder.getView<SwitchButton>(R.id.sbStatus).setCheckedNoEvent(!checked)
                            }
                        }
                    }
            }
        }
        mBind.rv.adapter = mAdapter

    }

    override fun onResume() {
        super.onResume()
        checkNotifyEnabled()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clMsgStatus -> {
                AppUtils.launchAppDetailsSettings()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 检测是否开启系统通知权限
     */
    private fun checkNotifyEnabled(){
        // Runs on every resume, so while notifications stay on, pointReport is requested again
        // each time the screen comes back.
        isOpenNotify = NotificationUtils.areNotificationsEnabled()
        mBind.tvMsgStatus.text = getString(if (isOpenNotify) R.string.opened else R.string.to_open)
        if (isOpenNotify) {
            mViewModel.pointReport {
                FlowerRewardPopup(this, "open_notify", it).showPopupWindow()
            }
        }
    }
}
