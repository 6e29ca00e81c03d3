/*
 * Single-chat settings page on the NetEase UIKit settings page. The base class drives the page,
 * and initViewAndGetRootView swaps in this app's layout by assigning its back button, avatar,
 * name, history entry and two switches to inherited fields. Restored instances close at once, and
 * the page reports its class name and a fixed property for screen tracking.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import android.view.View
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityChatSettingBinding
import com.netease.yunxin.kit.chatkit.ui.`fun`.page.FunChatSettingActivity
import org.json.JSONObject

/**
 * 单聊设置
 */
class ChatSettingActivity : FunChatSettingActivity(), ScreenAutoTracker {

    override fun getPageUrl(): String = this.javaClass.name

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("聊天设置")
    }

    /**
     * Created on first access and reused, so all the views handed to the base class belong to the
     * same root that is returned.
     */
    private val binding by lazy { ActivityChatSettingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked after super.onCreate, so the base setup has already run when a restored copy is
        // finished.
        if (savedInstanceState != null) {
            finish() //不支持页面恢复，直接结束
        }
    }

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        // The base class uses these inherited fields once the layout is set.
        ivBack = binding.ivBack
        ivIcon = binding.ivIcon
        tvName = binding.tvName
        tvHistory = binding.tvHistory
        swStickTop = binding.swStickTop
        swMessageTip = binding.swMessageTip
        return binding.root
    }
}
