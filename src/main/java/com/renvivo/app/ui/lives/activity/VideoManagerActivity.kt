/*
 * Builds the management menu: a fixed-order list of ManagerBean entries, each shown with a bold
 * label and an icon and opening a JumpUtils destination when tapped. getData decides which entries
 * appear. It leaves out the parent-open entry when isHideVideoParentOpen() is true and the wallet
 * entry when the "wallet" permission is missing, so the screen shows three to five entries. Taps
 * are dispatched on each entry's type code rather than its list position, which keeps actions
 * correct when optional entries are dropped.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.isHideVideoParentOpen
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.databinding.ActivityBabyOnlineVideoManagerBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/babyOnline/videoManager")
class VideoManagerActivity : BaseActivity<BaseViewModel, ActivityBabyOnlineVideoManagerBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.baby_online_video_manage)
        mBind.recyclerView.adapter =
            object :
                BaseAdapter<ManagerBean>(R.layout.item_video_manager, getData()) {
                override fun convert(holder: CustomViewHolder, item: ManagerBean, index: Int) {
                    holder.setText(R.id.tvName, item.name).setTextBold(R.id.tvName)
                        .setImageResource(R.id.ivIcon, item.iconRes)
                        .setOnItemClick(onClickListener = {
                            when (item.type) {
                                0 -> JumpUtils.rnOrderList(this@VideoManagerActivity)
                                1 -> JumpUtils.rnContractManager(this@VideoManagerActivity)
                                2 -> JumpUtils.rnParentOpen()
                                3 -> JumpUtils.rnHardwarePurchase(this@VideoManagerActivity)
                                4 -> JumpUtils.rnWallet(this@VideoManagerActivity)
                            }
                        })
                }
            }

    }


    /**
     * Example: with parent-open hidden and no wallet permission, the list holds types 0, 1 and 3,
     * so hardware purchase sits at index 2 while still carrying type 3.
     */
    private fun getData(): MutableList<ManagerBean> {
        val list = arrayListOf(
            ManagerBean(
                R.string.video_order_management,
                0,
                R.drawable.icon_video_order
            ),
            ManagerBean(
                R.string.video_contract_management,
                1,
                R.drawable.ic_contract_manager
            )
        )
        if (!isHideVideoParentOpen())
            list.add(
                ManagerBean(
                    R.string.video_parents_open,
                    2,
                    R.drawable.icon_video_parent_open
                )
            )
        list.add(
            ManagerBean(
                R.string.hardware_purchase,
                3,
                R.drawable.ic_hardware_purchase
            )
        )
        if (hasPermission("wallet"))
            list.add(
                ManagerBean(
                    R.string.principal_wallet,
                    4,
                    R.drawable.ic_principal_wallet
                )
            )
        return list
    }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("管理中心")
    }
}
