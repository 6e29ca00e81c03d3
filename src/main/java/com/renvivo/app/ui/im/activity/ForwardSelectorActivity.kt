/*
 * Customises the chat kit's forward-target picker with this app's own layout and analytics page
 * properties. The views are inflated from a local binding and handed to fields the base activity
 * uses, the title is made bold, and the tab fragments are chosen.
 */
package com.renvivo.app.ui.im.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityForwardContactSelectorLayoutBinding
import com.netease.yunxin.kit.chatkit.IMKitConfigCenter
import com.netease.yunxin.kit.contactkit.ui.`fun`.selector.forward.FunConversationSelectorFragment
import com.netease.yunxin.kit.contactkit.ui.`fun`.selector.forward.FunForwardSelectorActivity
import com.netease.yunxin.kit.contactkit.ui.`fun`.selector.forward.FunTeamSelectorFragment
import org.json.JSONObject

class ForwardSelectorActivity : FunForwardSelectorActivity(), ScreenAutoTracker {

    /**
     * Inflated on first access, which happens in initViewAndGetRootView.
     */
    val binding: ActivityForwardContactSelectorLayoutBinding by lazy {
        ActivityForwardContactSelectorLayoutBinding.inflate(layoutInflater)
    }

    override fun getPageUrl(): String {
        // The page URL sent to screen tracking is the fully qualified class name.
        return javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("转发选择")
    }

    /**
     * Each inherited view field must be set before the base class uses it, so all assignments
     * happen here, before the root view is returned.
     */
    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        titleBar = binding.title
        viewPager = binding.viewPager
        searchEditText = binding.searchEt
        tabLayout = binding.tabLayout
        recentForwardRecyclerView = binding.recyclerView
        recentForwardLayout = binding.recentForwardLayout
        rvSelected = binding.rvSelected
        selectedLayout = binding.selectedLayout
        ivSelectedDetail = binding.ivDetail
        selectedDivider = binding.divider
        ivSearchClear = binding.clearIv
        changeStatusBarColor(R.color.color_ededed)
        return binding.root
    }

    override fun initView() {
        super.initView()
        titleBar.titleTextView.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * The recent-conversation selector is always the first tab, and the team selector is added as
     * a second tab only when team support is enabled in the kit config.
     */
    override fun initFragments() {
        fragments.add(FunConversationSelectorFragment())
        if (IMKitConfigCenter.enableTeam) {
            fragments.add(FunTeamSelectorFragment())
        }
    }
}
