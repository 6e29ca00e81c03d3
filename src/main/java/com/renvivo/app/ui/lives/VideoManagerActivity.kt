/*
 * Builds a fixed two-entry menu of video management actions and routes each tap by the entry's
 * type. Type 0 opens a React Native screen with its initial route given in the query string, and
 * type 2 navigates to the parents-open screen.
 */
package com.renvivo.app.ui.lives

import android.os.Bundle

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.databinding.ActivityBabyOnlineVideoManagerBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.base.viewmodel.BaseViewModel

class VideoManagerActivity :
    BaseActivity<BaseViewModel, ActivityBabyOnlineVideoManagerBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.baby_online_video_manage)
        // The entries are built inline with the adapter, so changing the menu means editing this
        // list and adding a matching type to the when below.
        mBind.recyclerView.adapter = object : BaseAdapter<ManagerBean>(
            R.layout.item_video_manager, arrayListOf(
                ManagerBean(
                    R.string.video_order_management,
                    0,
                    R.drawable.icon_video_order
                ),
                ManagerBean(
                    R.string.video_parents_open,
                    2,
                    R.drawable.icon_video_parent_open
                ),
            )
        ) {
            override fun convert(
                holder: CustomViewHolder,
                item: ManagerBean,
                postion: Int
            ) {
                holder.setText(R.id.tvName, item.name)
                    .setStrokeWidth(R.id.tvName, 2.5f)
                    .setImageResource(R.id.ivIcon, item.iconRes)
                    .setOnItemClick {
                        // The when has no else branch, so an entry whose type has no case here is
                        // still shown but ignores taps.
                        when (item.type) {
                            0 -> {
                                ReactNativeActivity.start(
                                    this@VideoManagerActivity,
                                    "SunshineStack?initialRoute=OrderListScreen"
                                )
                            }
                            2 -> {
                                navigation("app/babyOnline/ChooseParentsOpen")
                            }
                        }
                    }
            }

        }
    }
}
