/*
 * Builds the parent-side "my" page. Tapped views go to one onClick that dispatches by view id, and
 * LiveData observers for parent, student, points, ad entrances and app-wide VIP data redraw their
 * views. onLazyOrResume is called from both onResume and onHiddenChanged and drives the fetching:
 * everything is requested on the first visible show, and again on later shows when isFirst is
 * false. Each VIP update runs setVipStatus, which picks a card state and restarts the tips ticker
 * in startScrolling. The ticker runs on the shared main-thread handler, which onDestroyView
 * clears.
 */
package com.renvivo.app.ui.my.fragment.parent

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.base.BaseAdLoader
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getStudentRelation
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.VipPagerSource
import com.renvivo.app.data.model.bean.ad.AdEntrance
import com.renvivo.app.databinding.FragmentParentMyBinding
import com.renvivo.app.ui.my.viewmodel.ParentMyViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.setAllScopeOnClickListener
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visible
import org.json.JSONObject

/**
 * 家长端-我的
 */
class ParentMyFragment : BaseFragment<ParentMyViewModel, FragmentParentMyBinding>(), View.OnClickListener {

    /**
     * 是否关闭广告
     */
    private var isCloseAd = false
    /**
     * Built lazily on first access in initView and reused for every ad entrance update.
     */
    private val mEntranceAdapter: BaseAdapter<AdEntrance> by lazy { getEntranceAdapter() }

    /**
     * Returns the page properties built by HinaDataUtils from the two page labels.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("首页", "我的")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When isAuditAccount() is true, the VIP entrance and flower rows are hidden. The order
        // and help rows follow the same rule further down.
        setVisibleOrGone(isAuditAccount().not(), mBind.clVipEntrance, mBind.clFlower)
        // Each of these views routes to this fragment's onClick, which switches on the view id. A
        // view added here without a matching branch there does nothing when tapped.
        setOnClick(
            this,
            mBind.clInfo,
            mBind.clBabyInfo,
            mBind.clInvite,
            mBind.starLayout,
            mBind.clHelp,
            mBind.clSetup,
            mBind.clFlower,
            mBind.clOrder,
            mBind.clVipEntrance
        )
        // tvVipRecommend shares the VIP entrance branch in onClick.
        mBind.tvVipRecommend.setAllScopeOnClickListener(this)
        // Returning true consumes every long press on the avatar, so no other long-click handling
        // runs.
        mBind.civAvatar.setOnLongClickListener { true }
        mBind.recyclerView.adapter = mEntranceAdapter
        setVisibleOrGone(isAuditAccount().not(), mBind.clOrder, mBind.clHelp)
        // The student info request is repeated by onLazyOrResume on the first show.
        mViewModel.getStudentInfo()
    }

    override fun createObserver() {
        // The fragment is the lifecycle owner, so the views are updated only while it is active.
        mViewModel.parentBasicInfoData.observe(this) {
            mBind.tvName.text = it.name ?: ""
            // The same showAvatar extension draws both the parent and the student avatars.
            mBind.civAvatar.showAvatar(it.avatar)
        }
        mViewModel.studentBasicInfoData.observe(this) {
            mBind.civStudentAvatar.showAvatar(it.avatar)
            // The age is passed on only when a birthday is present, together with
            // getStudentRelation().
            it.birthday?.let { birthday ->
                HuiChuan.setUserAge(birthday, getStudentRelation())
            }
        }
        mViewModel.point.observe(this) {
            // A null point object or a null total both display as "0".
            mBind.tvFlowerCount.text = (it?.totalPointUser ?: 0L).toString()
        }
        mViewModel.adEntrances.observe(this) {
            mEntranceAdapter.setList(it)
            // A null or empty list hides both the recommend title and the list.
            setVisibleOrGone(it != null && it.isNotEmpty(), mBind.tvRecommend, mBind.recyclerView)
        }
        // The observer ignores its argument because setVipStatus reads mVipData.value itself.
        getAppViewModel().mVipData.observe(this) {
            //VIP状态改变重新设置
            setVipStatus()
        }
    }

    /**
     * Starts true so that the first call to loadFeedAd can make a request.
     */
    private var isCanLoad = true
    /**
     * isCanLoad blocks a second request while one is pending. It is cleared once an ad space is
     * found and set back to true from onAdShowed or onAdFailedLoad. Once the user closes an ad,
     * isCloseAd stops all further loads for this fragment.
     */
    private fun loadFeedAd() {
        // Nothing in this class sets isCloseAd back to false, so after an ad is closed no later
        // resume makes a request.
        if (isCloseAd.not() && isCanLoad) {
            // isCanLoad is cleared only inside this callback. If the callback does not run, the
            // flag stays true and a later call can try again.
            AdUtils.checkAdSpace(AdConfig.MY_RECOMMEND_CENTER_POSITION) {
                isCanLoad = false
                // A new loader is made for each request and configured from the space's id, scene
                // and position.
                val feedLoader = FeedLoader.create()
                feedLoader.setActivity(activity)
                    .setPlacementId(it.spaceId)
                    .setSceneId(it.sceneId)
                    .setPosition(it.position)
                    .setAdCallback(object : InformationFlowListener {
                        override fun onAdLoaded(adViews: List<View>?) {
                            // Only the first returned view is shown. Removing the old views first
                            // keeps repeated loads from stacking ads.
                            if (!adViews.isNullOrEmpty()) {
                                mBind.adLayout.visible()
                                mBind.adLayout.removeAllViews()
                                mBind.adLayout.addView(adViews[0])
                            }
                        }

                        // Clearing the block on failure lets the next resume retry.
                        override fun onAdFailedLoad() {
                            isCanLoad = true
                            mBind.adLayout.gone()
                        }

                        // Clearing the block once the ad has shown lets a later resume load a new
                        // one.
                        override fun onAdShowed(adLoader: BaseAdLoader<*>) {
                            isCanLoad = true
                        }

                        // Closing blocks every further load for this fragment and removes the ad
                        // view.
                        override fun onAdClosed() {
                            isCloseAd = true
                            mBind.adLayout.removeAllViews()
                            mBind.adLayout.gone()
                        }

                    })
                    .request()

            }
        }
    }

    /**
     * Returns without change while no VIP data is held. The branches are tested in order, so an
     * open VIP that also has an end date still lands in the first branch and not in the expired
     * one.
     */
    private fun setVipStatus() {
        getAppViewModel().mVipData.value?.let { vipInfo ->
            //会员推荐
            mBind.tvVipRecommend.text = vipInfo.promoTips ?: ""
            when {
                vipInfo.isOpen -> { //已开通VIP
                    mBind.tvVipTitle.text = getString(R.string.zhangxin_vip)
                    mBind.tvVipValidPeriod.text =
                        getString(R.string.zhangxin_vip_validity_period, vipInfo.serviceEndDate ?: "")  //有效期
                    setVisibles(mBind.ivVipBadge, mBind.btnVipCenter, mBind.tvVipValidPeriod)   //VIP徽标、VIP中心、有效期
                    setGone(mBind.btnVipOpen)                                                  //开通按钮
                }
                // The elvis binds tighter than the comparison, so a null end date counts as length
                // 0. Any non-empty end date puts a level that is not 2 or 3 in this expired
                // branch.
                vipInfo.vipLevel == 2 || vipInfo.vipLevel == 3 || vipInfo.serviceEndDate?.length ?: 0 > 0 -> {   //VIP已过期
                    mBind.btnVipOpen.text = getString(R.string.zhangxin_vip_btn_text_renewal)   //续费
                    mBind.tvVipTitle.text = getString(R.string.zhangxin_vip_expired)            //VIP已过期
                    setVisibles(mBind.btnVipOpen)                                              //开通按钮
                    setGone(mBind.ivVipBadge, mBind.btnVipCenter, mBind.tvVipValidPeriod)      //VIP徽标、VIP中心、有效期
                }
                else -> {
                    // A null price or price "0" shows the plain open label instead of a price.
                    if ((vipInfo.price ?: "0") == "0") {  //0元显示立即开通
                        mBind.btnVipOpen.text = "立即开通"
                    } else {
                        // For example, price "30" with isFree true gives "¥ 30续费".
                        mBind.btnVipOpen.text = "¥ ${vipInfo.price}" + if (vipInfo.isFree) "续费" else "开通"
                    }
                    // In the isFree case the open button is hidden, so the label set above is not
                    // seen.
                    if (vipInfo.isFree) {
                        mBind.tvVipTitle.text = getString(R.string.zhangxin_vip_about_to_expired)    //VIP即将过期
                        setVisibles(mBind.ivVipBadge, mBind.btnVipCenter)                       //VIP徽标、VIP中心
                        setGone(mBind.btnVipOpen, mBind.tvVipValidPeriod)                       //开通按钮、有效期
                    } else {
                        //VIPLevel=1且剩余过期天数小于0时显示已过期
                        if (vipInfo.vipLevel == 1 && vipInfo.expiredDay < 0) {
                            mBind.tvVipTitle.text = getString(R.string.zhangxin_vip_expired)     //VIP已过期
                        } else {
                            mBind.tvVipTitle.text = getString(R.string.zhangxin_vip_not_open)   //VIP未开通
                        }
                        setVisibles(mBind.btnVipOpen)                                          //开通按钮
                        setGone(mBind.ivVipBadge, mBind.btnVipCenter, mBind.tvVipValidPeriod)  //VIP徽标、VIP中心、有效期
                    }
                }
            }

            // A null tips list becomes an empty list, which clears the ticker and shows no rows.
            startScrolling(vipInfo.swiperTips ?: listOf())
        }
    }

    /**
     * Posts to the main looper, so the ticker's runnable can touch views. It is shared with
     * onDestroyView for cleanup.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Adds one row of fixed height per tip to llVipRights. Every 3000 ms it animates scrollY one
     * row further over 500 ms and wraps back to the top after the last row.
     */
    private fun startScrolling(swiperTips: List<String>) {
        // Removing every pending callback first stops any earlier ticker, so repeated VIP updates
        // never run two tickers at once.
        handler.removeCallbacksAndMessages(null)
        mBind.llVipRights.removeAllViews()
        // Resets the scroll offset so the new rows start at the first tip.
        mBind.llVipRights.scrollY = 0
        if (swiperTips.isNotEmpty()) {
            // This same height sizes each row and sets the wrap point below.
            val height = getDp(24)
            for (tip in swiperTips) {
                val textView = TextView(requireContext()).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
                    gravity = Gravity.CENTER_VERTICAL
                    textSize = 11F
                    setTextColor(getColor(R.color.myVipTextColor))
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                    text = tip
                }
                mBind.llVipRights.addView(textView)
            }
            var currentIndex = 0
            val scrollRunnable = object : Runnable {
                override fun run() {
                    if (currentIndex < swiperTips.size) {
                        mBind.llVipRights.apply {
                            // With 3 tips of height h: scrollY 0 goes to h, h goes to 2h, and at
                            // 2h the next step would be 3h, which equals h*3, so the target is 0.
                            var targetY =
                                if (this.scrollY + getDp(
                                        24
                                    ) == height * swiperTips.size
                                ) 0 else this.scrollY + getDp(24)
                            // Animating from the current scrollY keeps the motion smooth even if a
                            // step starts mid-position.
                            val animator = ValueAnimator.ofInt(this.scrollY, targetY)
                            animator.addUpdateListener { valueAnimator ->
                                val value = valueAnimator.animatedValue as Int
                                scrollY = value
                            }
                            animator.duration = 500
                            animator.start()
                        }
                        // The modulo keeps currentIndex between 0 and size-1.
                        currentIndex = (currentIndex + 1) % swiperTips.size
                        // Reposting itself keeps the loop going until the handler's callbacks are
                        // removed.
                        handler.postDelayed(this, 3000)
                    } else {
                        currentIndex = 0
                        val targetY = 0
                        val animator = ValueAnimator.ofInt(swiperTips.size * height, targetY)
                        animator.addUpdateListener { valueAnimator ->
                            val value = valueAnimator.animatedValue as Int
                            mBind.llVipRights.scrollY = value
                        }
                        animator.duration = 500
                        animator.start()
                        handler.postDelayed(this, 3000)
                    }
                }

            }
            // The first step runs 3000 ms after the rows are built.
            handler.postDelayed(scrollRunnable, 3000)
        }
    }

    override fun onResume() {
        super.onResume()
        // Shares the load logic with onHiddenChanged, since the page can come into view through
        // either path.
        onLazyOrResume()
    }

    override fun onDestroyView() {
        // Removing the callbacks before the view is destroyed stops the ticker from writing to
        // mBind afterwards.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
    }

    /**
     * Does nothing while the fragment is hidden. The first show returns early and, unlike later
     * shows, does not request VIP info. A later show refetches only when isFirst is false.
     */
    private fun onLazyOrResume() {
        if (!isHidden) {
            if (isFirstShow) {
                isFirstShow = false
                mViewModel.getParentInfo()
                mViewModel.getStudentInfo()
                mViewModel.getPoints()
                mViewModel.getAdEntrance()
                loadFeedAd()
                EventReport.MY_PAGEVIEW.report()
                return
            } else if (!isFirst) {
                mViewModel.getParentInfo()
                mViewModel.getStudentInfo()
                //获取VIP信息
                getAppViewModel().getVipServiceInfo()
                mViewModel.getPoints()
                mViewModel.getAdEntrance()
                loadFeedAd()
                EventReport.MY_PAGEVIEW.report()
            }
        }
    }

    /**
     * Each item shows its image. A tap jumps to item.link unless gameType is 3 or 4, and reports
     * the title in every case.
     */
    private fun getEntranceAdapter(): BaseAdapter<AdEntrance> {
        return object : BaseAdapter<AdEntrance>(R.layout.item_my_ad_entrance) {
            override fun convert(holder: CustomViewHolder, item: AdEntrance, position: Int) {
                holder.setImageUrl(R.id.ivItem, item.imgURL)
                    .setOnItemClickNoInterval {
                        if (item.gameType != 3 && item.gameType != 4) {
                            JumpUtils.jump(item.link)
                        }
                        EventReport.MY_GAME_CLICK.report("Game_type" to item.title)
                    }
            }
        }
    }

    /**
     * A null view or an unlisted id matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clBabyInfo -> {
                //reactStudentInfo
                JumpUtils.reactStudentInfo(mActivity)
                EventReport.MY_CHILDINFORMATION_CLICK.report()
            }
            R.id.clVipEntrance,
            R.id.tvVipRecommend -> {
                // btnVipCenter is visible only in the open and about-to-expire states set by
                // setVipStatus. Those states go to the VIP center, and all others go to the open
                // page.
                if (mBind.btnVipCenter.isVisible) {
                    JumpUtils.rnZxVipCenter(mActivity)
                } else {
                    JumpUtils.openVip(mActivity, VipPagerSource.MY_MEMBER_ENTRANCE)
                }
                EventReport.MY_VIP_CLICK.report()
            }
            R.id.clInvite -> {
                //react邀请好友页
                JumpUtils.reactFriendsGroup(mActivity)
                EventReport.MY_INVITE_CLICK.report()
            }
            R.id.clFlower -> {
                JumpUtils.rnSignIn(context)
                EventReport.MY_FLOWERS.report()
            }
            R.id.clOrder -> {
                JumpUtils.rnOrderManagement(context)
                EventReport.MY_ORDERS_CLICK.report()
            }
            R.id.clHelp -> {
                // Opens the common web route with the serviceCenter URL from ApiService and a
                // localized title.
                navigation(
                    "app/home/commonWeb",
                    "url" to ApiService.getWebDomainNameUrl("serviceCenter"),   //客服帮助
                    "title" to getString(R.string.my_customer_service)
                )
                EventReport.MY_HELP_CLICK.report()
            }
            R.id.clSetup -> {
                navigation("app/my/setup")
                EventReport.MY_SETTING_CLICK.report()
            }
            R.id.clInfo -> {
                //reactPersonalInfo
                JumpUtils.reactPersonalInfo(mActivity)
            }
            R.id.starLayout -> {
                JumpUtils.rnStar()
                EventReport.MY_FAVORITES__CLICK.report()
            }
        }
    }

}
