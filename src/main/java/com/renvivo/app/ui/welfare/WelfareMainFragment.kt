/*
 * Hosts two tabs in a ViewPager2 with a title indicator: a web reward page at index 0 and a React
 * Native discover page at index 1. Tab changes come from the shared eventViewModel, either as a
 * home page type or as a target path inside the reward page. The page-change callback passes
 * visibility to the React Native page and rewrites the first tab's title. Titles come from the
 * extJson config through getTitle, with fixed strings as fallback. Positions 0 and 1 in the
 * fragments list are assumed by every cast and index below.
 */
package com.renvivo.app.ui.welfare

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.constant.WebPage
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.extJson
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.studentRelation
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.welfare.BrandConfig
import com.renvivo.app.data.model.bean.welfare.CoinConfig
import com.renvivo.app.data.model.bean.welfare.StateConfig
import com.renvivo.app.data.model.bean.welfare.TabBarConfigWrapper
import com.renvivo.app.databinding.FragmentWelfareMainBinding
import com.renvivo.app.ui.ReactNativeFragment
import com.renvivo.app.ui.common.fragment.CommonWebFragment
import com.renvivo.app.ui.getReactFragment
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.base.viewmodel.BaseViewModel
import org.json.JSONObject

/**
 * @description 福利中心主Fragment
 * @path （大）首页=>福利 页面路径
 */
class WelfareMainFragment : BaseFragment<BaseViewModel, FragmentWelfareMainBinding>() {

    // 标题列表
    private val titles by lazy {
        // studentRelation in 3..6 (inclusive) selects the make-money wording. For example, 4 falls
        // back to "赚钱中心" and 2 to "福利中心". The selected-state text is used because tab 0 starts
        // selected.
        val isMakeMoney = (studentRelation in 3..6)
        arrayListOf(getTitle(isMakeMoney, true) ?: if (isMakeMoney) "赚钱中心" else "福利中心", "发现")
    }

    // 福利/发现 Fragment
    private val fragments by lazy {
        // Order matters: other code casts index 0 to CommonWebFragment and index 1 to
        // ReactNativeFragment with as?, so a swapped entry is skipped without any error.
        arrayListOf<Fragment>(
            CommonWebFragment.newInstance(WebPage.rewardCenter),
            getReactFragment("DiscoverStack?initialRoute=IndexScreen&coinEnabled=1")
        )
    }
    /**
     * Filled by the indicator's onCreateTitleView, one slot per tab. Only tvs[0] is rewritten
     * later, and it stays null until the indicator has built its views.
     */
    private val tvs = arrayOfNulls<TextView>(2)

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("首页", "福利")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 开启viewPager
        mBind.viewPager.init(requireActivity(), fragments, false)
        // The React Native page is told its starting visibility here. It counts as visible only if
        // this fragment is not hidden and the pager is on index 1.
        val fragment = fragments[1]
        // 第一次进入时同步发现页的可见状态
        (fragment as? ReactNativeFragment)?.handleVisibleFromParent(!isHidden && mBind.viewPager.currentItem == 1)
        // 开启指示器
        mBind.indicator.bindViewPager2(
            viewPager2 = mBind.viewPager,
            titles = titles,
            fixWidth = false,
            onCreateTitleView = { tv, index ->
                tvs[index] = tv
                tv.setTypeface(null, Typeface.BOLD)
                tv.setPadding(16.dp, 0, 10.dp, 0)
                tv.setNormalColor(if (isPalmBabyApp()) getColor(R.color.white) else Color.parseColor("#675316"))
                tv.setSelectedColor(if (isPalmBabyApp()) getColor(R.color.white) else getColor(R.color.ff333333))
                tv.textSize = 16f
            },
            onCreateIndicator = {
                it.lineWidth = 20f.dp
                it.lineHeight = 3f.dp
                it.yOffset = 8f.dp
                if (isPalmBabyApp()) {
                    it.setGradualChangeColors(Color.WHITE, Color.WHITE)
                } else {
                    it.setGradualChangeColors(
                        Color.parseColor("#FFFDF6"),  // 起始颜色
                        Color.parseColor("#FDE374")   // 结束颜色
                    )
                }
            }
        )

        // 1. 初始页：首页切换事件为发现时定位到发现页
        val targetPage = if (eventViewModel.homePageChange.value == HomeActivity.PageType.PARENT_DISCOVER) 1 else 0
        if (targetPage != 0) {
            // Posting waits until the pager has attached its adapter before jumping. Passing false
            // skips the scroll animation.
            mBind.viewPager.post {
                mBind.viewPager.setCurrentItem(targetPage, false)
            }
        }

        // 2. 监听首页 ViewPager 切换（福利/发现）
        // 按需跳转到赚钱中心或发现页面
        eventViewModel.homePageChange.observe(this) { pageType ->
            val position = when (pageType) {
                // Home page types map to tab indexes. Any other type gives -1 and is ignored
                // below.
                HomeActivity.PageType.PARENT_DISCOVER -> 1
                HomeActivity.PageType.PARENT_WELFARE -> 0
                else -> -1
            }
            // 其他页面类型不做处理
            if (position == -1) return@observe

            mBind.viewPager.post {
                // Only moves when the pager is not already on the requested tab.
                if (mBind.viewPager.currentItem != position) {
                    mBind.viewPager.setCurrentItem(position, false)
                }
            }
        }

        // 3. 监听赚钱中心 tab 内路径跳转
        eventViewModel.coinHomeTarget.observe(this) { target ->
            val commonWebFragment = fragments[0] as? CommonWebFragment
            // A blank target gives the bare rewardCenter path. Otherwise the target becomes a
            // query string, e.g. "a=1" gives rewardCenter + "?a=1".
            val targetPath = WebPage.rewardCenter + if (target.isBlank()) "" else "?$target"
            mBind.viewPager.post {
                // Switches to the web tab first so the navigation happens on the page that is
                // shown.
                if (mBind.viewPager.currentItem != 0) {
                    mBind.viewPager.setCurrentItem(0, false)
                }
                commonWebFragment?.navigateTo(targetPath)
            }
        }

        // title动态展示
        mBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (fragments[1] as? ReactNativeFragment)?.handleVisibleFromParent(!isHidden && position == 1)
                // Recomputed on every page change. Tab 0 selected uses the selected text, and tab
                // 1 uses the normal text. If both are missing, the same fallback string shows in
                // either state.
                val isMakeMoney = (studentRelation in 3..6)
                val title = getTitle(isMakeMoney, position == 0) ?: if (isMakeMoney) "赚钱中心" else "福利中心"
                tvs[0]?.text = title
            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Returns early until isInitialized is set, because mBind and the fragments below are used
        // right after.
        if (!isInitialized) return
        val currentItem = mBind.viewPager.currentItem
        (fragments[1] as? ReactNativeFragment)?.handleVisibleFromParent(!hidden && currentItem == 1)
        // Only the web tab receives the hidden state, and only while it is the current page.
        // isAdded guards against a page the pager has not attached yet.
        if (currentItem == 0) {
            fragments[0].let { it as? CommonWebFragment }?.let {
                if (it.isAdded) {
                    it.handleVisibleFromParent(!hidden)
                }
            }
        }
    }

    /**
     * 1. isMakeMoney 为 true 时取 others 配置，否则取 parents 配置；isPalmBabyApp 时使用 brand2，否则使用 brand1
     * 2. isSelected true：取 selected 状态下的文字，false：取 normal 状态下的文字
     */
    private fun getTitle(isMakeMoney: Boolean, isSelected: Boolean): String? {
        try {
            if (extJson.isNotBlank()) {
                // extJson is parsed again on each call. Any exception is printed and ends in null,
                // so callers use their fallback title.
                val wrapper = gson.fromJson(extJson, TabBarConfigWrapper::class.java)
                // 拿到 title 配置
                val coin: CoinConfig? = wrapper?.tabBarConfig?.coin
                // others applies to make-money users and parents to everyone else. Any missing
                // level in the chain yields null.
                val brandConfig: BrandConfig? =
                    if (isMakeMoney) coin?.pageTitle?.others else coin?.pageTitle?.parents
                // 获取品牌标题配置
                val stateConfig: StateConfig? = if (isPalmBabyApp()) {
                    // brand2 is used in the PalmBaby app and brand1 otherwise.
                    brandConfig?.brand2
                } else {
                    brandConfig?.brand1
                }
                // 渲染出对应 title
                val normal = stateConfig?.normal.takeIf { it.isNullOrEmpty().not() }
                val selected = stateConfig?.selected.takeIf { it.isNullOrEmpty().not() }
                return if (isSelected) selected else normal
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }
}
