package com.renvivo.app.app.ext

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.renvivo.app.R
import com.renvivo.app.app.weight.viewpager.GradualLinePagerIndicator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** Shows [fragments] as the pages, one per fragment; [isUserInputEnabled] false turns swiping off. */
fun ViewPager2.init(activity: FragmentActivity, fragments: List<Fragment>, isUserInputEnabled: Boolean = true): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int) = fragments[position]
    }
    return this
}

/**
 * Binds the tab row to [viewPager]: one title per entry of [titles]; tapping a title shows its page.
 * [fixWidth] shares the width equally among the titles (false: each title as wide as its text,
 * scrolling when needed); [isNeedFollow] moves the indicator with the swipe (false: it jumps when the
 * page changes). [onTitleStyle]/[onIndicator] restyle each title/the indicator line;
 * [onPageSelected] gets the selected page's title and index.
 */
fun MagicIndicator.bindViewPager2(
    viewPager: ViewPager2,
    titles: List<String>,
    fixWidth: Boolean = true,
    isNeedFollow: Boolean = true,
    onTitleStyle: (SimplePagerTitleView, Int) -> Unit = { _, _ -> },
    onIndicator: (GradualLinePagerIndicator) -> Unit = {},
    onPageSelected: (SimplePagerTitleView?, Int) -> Unit = { _, _ -> },
) {
    val navigator = CommonNavigator(context)
    navigator.isAdjustMode = fixWidth
    navigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount() = titles.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView = SimplePagerTitleView(context).apply {
            text = titles[index]
            textSize = 15f
            normalColor = getColor(R.color.ff999999)
            selectedColor = getColor(R.color.ff333333)
            setOnClickListener { viewPager.currentItem = index }
            onTitleStyle(this, index)
        }

        override fun getIndicator(context: Context): IPagerIndicator = GradualLinePagerIndicator(context).apply {
            mode = 2
            lineWidth = getDp(16f)
            lineHeight = getDp(3f)
            roundRadius = getDp(1.5f)
            setGradualChangeColors(getColor(R.color.colorPrimary), getColor(R.color.colorPrimary))
            onIndicator(this)
        }
    }
    this.navigator = navigator
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (isNeedFollow) this@bindViewPager2.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            if (!isNeedFollow) this@bindViewPager2.onPageScrolled(position, 0f, 0)
            this@bindViewPager2.onPageSelected(position)
            onPageSelected(navigator.getPagerTitleView(position) as? SimplePagerTitleView, position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            this@bindViewPager2.onPageScrollStateChanged(state)
        }
    })
}

/** The form with the title view type named by the caller: [titleBlock] styles titles, [action] the indicator, [onTabClick] gets the selected page. */
@Suppress("UNUSED_TYPE_PARAMETER")
fun <T : SimplePagerTitleView?> MagicIndicator.bindViewPager2(
    viewPager: ViewPager2,
    titles: List<String>,
    fixWidth: Boolean = true,
    titleBlock: (SimplePagerTitleView, Int) -> Unit,
    action: (GradualLinePagerIndicator) -> Unit,
    onTabClick: (SimplePagerTitleView?, Int) -> Unit = { _, _ -> },
) = bindViewPager2(viewPager, titles, fixWidth, true, titleBlock, action, onTabClick)

/** The form used by the welfare page. */
fun MagicIndicator.bindViewPager2(
    viewPager2: ViewPager2,
    titles: List<String>,
    fixWidth: Boolean = true,
    onCreateTitleView: (SimplePagerTitleView, Int) -> Unit,
    onCreateIndicator: (GradualLinePagerIndicator) -> Unit,
) = bindViewPager2(viewPager2, titles, fixWidth, true, onCreateTitleView, onCreateIndicator)
