/*
 * Shows a pager of moment photos, one MomentPhotosFragment per URL passed through the router,
 * starting at the injected index. The title shows the page position, and the title bar's right
 * action asks the current page's fragment to save its image. mFragmentList serves both as the
 * adapter's data and as the lookup for that save call, so instantiateItem puts back whichever
 * fragment instance the pager really uses.
 */
package com.renvivo.app.ui.moment.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.ActivityBrowseMomentPhotosBinding
import com.renvivo.app.ui.moment.MomentPhotosFragment
import com.renvivo.base.viewmodel.BaseViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route

@Route(path = "app/moment/browsePhotos")
class BrowseMomentPhotosActivity : BaseActivity<BaseViewModel, ActivityBrowseMomentPhotosBinding>() {

    override fun getPageCustomProperties() = HinaDataUtils.getProperties("动态查看图片")

    private val mFragmentList: MutableList<MomentPhotosFragment> = mutableListOf()
    @Autowired
    @JvmField
    var urls = mutableListOf<String>()
    @Autowired
    @JvmField
    var index = 0

    override fun initView(savedInstanceState: Bundle?) {

        titleBar?.setTitle("1 / ${urls.size}")
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            if (mFragmentList.size > mBind.vp.currentItem) {
                mFragmentList[mBind.vp.currentItem].saveImage()
            }
        }))


        urls.forEach {
            mFragmentList.add(MomentPhotosFragment.newInstance(it))
        }

        mBind.vp.adapter = object :
            FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = mFragmentList.size

            override fun getItem(position: Int): Fragment {
                return mFragmentList[position]
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position) as MomentPhotosFragment
                // FragmentPagerAdapter may reuse a fragment that is already in the fragment
                // manager, for example after recreation, so the list is pointed at that instance
                // and saveImage reaches the displayed page.
                mFragmentList[position] = fragment
                return fragment
            }

            // Pages are kept alive; nothing is destroyed here
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            }

            override fun getItemPosition(`object`: Any): Int {
                return PagerAdapter.POSITION_NONE
            }
        }

        mBind.vp.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                titleBar?.setTitle("${position + 1}/${urls.size}")
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Keeps every page loaded. With an empty urls list, ViewPager raises the limit of 0 to its
        // minimum of 1.
        mBind.vp.offscreenPageLimit = urls.size
        // An index out of range leaves the first page showing. The listener is registered first,
        // so jumping to a valid index also updates the title.
        if (index < mFragmentList.size) {
            mBind.vp.currentItem = index
        }
    }
}
