/*
 * Chat message search page built on the NetEase UIKit search page. The base class drives the
 * search, and initViewAndGetRootView swaps in this app's own layout by handing its result list,
 * input, clear icon and empty view to inherited fields. The page also reports its class name and a
 * fixed page property for screen tracking.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import android.view.View
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityImChatSearchBinding
import com.netease.yunxin.kit.chatkit.ui.`fun`.page.FunChatSearchActivity
import org.json.JSONObject

/**
 * 搜索聊天内容
 */
class ChatSearchActivity : FunChatSearchActivity(), ScreenAutoTracker {

    override fun getPageUrl(): String = this.javaClass.name

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("搜索聊天内容")
    }

    /**
     * Created on first access and reused afterwards, so every view assigned below comes from one
     * inflated layout.
     */
    private val binding by lazy { ActivityImChatSearchBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is closed right after the base onCreate, so a search page is never
        // rebuilt from saved state.
        if (savedInstanceState != null) {
            finish() //不支持页面恢复，直接结束
        }
    }

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        // The base class uses these inherited fields once the layout is set.
        searchRV = binding.searchRv
        searchET = binding.etSearch
        clearIV = binding.clearIv
        emptyLayout = binding.emptyLayout
        binding.cancelBtn.setOnClickListener { finish() }
        return binding.root
    }
}
