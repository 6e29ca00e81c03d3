/*
 * Shows the prize a user won from the floating ball in a popup that cannot be closed from outside.
 * It picks a reward image or a flower count from the prize type and value, and loads a feed ad
 * into the bottom slot. For member prizes, the main button leads into pay. pay fetches the order,
 * launches WeChat payment, then asks the server for the status and reports the result through
 * showAdDialog. Every dismissal runs the caller's onDismiss lambda through the onDismiss override.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.weight.popu.ad.AdDialogPopup
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.app.data.model.bean.ad.PrizeResult
import com.renvivo.app.databinding.PopupFbRewardBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import java.lang.ref.WeakReference
import razerdp.basepopup.BasePopupWindow

/**
 * 悬浮球奖励弹窗
 */
class FloatingBallRewardPopup(
    context: Context,
    private val prizeResult: PrizeResult,
    private val onDismiss: () -> Unit // 消失回调
) :
    BasePopupWindow(context) {

    /**
     * Assigned at the end of onViewCreated; the bottom ad callbacks reach adLayout through it.
     */
    private lateinit var mBinding: PopupFbRewardBinding

    /**
     * Captures the topmost activity when the popup is constructed, held weakly so the popup does
     * not keep it alive; loadInfoFlowAd hands it to the ad loader.
     */
    private val mRefActivity = WeakReference(ActivityUtils.getTopActivity())

    init {
        // Back key, outside taps and outside touches are all disabled, so the popup closes through
        // explicit dismiss() calls such as the click handler below.
        setContentView(R.layout.popup_fb_reward)
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
    }

    override fun onViewCreated(contentView: View) {
        val viewBinding = PopupFbRewardBinding.bind(contentView)
        // The count text is filled for every type, but the count layout is hidden next and
        // revealed again only for flower prizes.
        viewBinding.tvFlowerCount.text = prizeResult.prizeValue.toString()

        // Default state: flower art, count and note hidden, reward image shown. Each type branch
        // adjusts from here, and an unlisted type keeps this state without setting any image.
        setGone(viewBinding.ivFlower, viewBinding.layoutCount, viewBinding.tvSpecialNote)
        //给奖励图
        viewBinding.ivReward.visibility = View.VISIBLE
        when (prizeResult.type) {
            "playback_count" -> {
                // prizeValue is matched as a string: "5" and "3" get their own art, and any other
                // value falls back to the single-count image.
                viewBinding.ivReward.setImageResource(
                    when (prizeResult.prizeValue) {
                        "5" -> R.drawable.ic_reward_playback_5
                        "3" -> R.drawable.ic_reward_playback_3
                        else -> R.drawable.ic_reward_playback_1
                    }
                )
            }

            "monitor_count" -> {
                // Same string match as playback: "5", "3", otherwise the single-count image.
                viewBinding.ivReward.setImageResource(
                    when (prizeResult.prizeValue) {
                        "5" -> R.drawable.ic_reward_monitor_5
                        "3" -> R.drawable.ic_reward_monitor_3
                        else -> R.drawable.ic_reward_monitor_1
                    }
                )
            }

            "flower" -> {
                viewBinding.ivReward.visibility = View.GONE
                setVisibles(viewBinding.ivFlower, viewBinding.layoutCount)
            }

            "ad_free" -> {
                // The ad-free grant is requested as soon as the view is built, before and
                // regardless of any button press.
                AdUtils.grantTodayAdFree()
                setGone(viewBinding.layoutCount)
                viewBinding.ivReward.visible()
                viewBinding.ivReward.setImageResource(R.drawable.ic_reward_ad_free)
            }

            "member" -> {
                // Membership art is chosen by card id; any id other than the two listed uses the
                // ic_member_3 image.
                viewBinding.ivReward.setImageResource(
                    when (prizeResult.prizeValue) {
                        "month_card_8" -> R.drawable.ic_member_8
                        "month_card_5" -> R.drawable.ic_member_5
                        else -> R.drawable.ic_member_3
                    }
                )
                // Only member prizes relabel the button; other types keep the layout's text.
                viewBinding.btn.text = "立即开通"
            }
        }

        // Both views dismiss first, so onDismiss fires before any payment begins. Only the main
        // button on a member prize goes further.
        setOnClick(viewBinding.ivCancel, viewBinding.btn) {
            dismiss()
            when (it.id) {
                R.id.btn -> {

                    when (prizeResult.type) {
                        "member" -> {
                            val orderId = prizeResult.orderId//订单号
                            // A null or empty order id skips payment and shows a dialog with isPay
                            // false, whose button is a plain OK instead of a link to orders.
                            if (orderId != null && orderId.isNotEmpty()) {
                                pay(orderId)
                            } else {
                                showAdDialog("订单号不正确", false)
                            }
                        }
                    }

                }
            }
        }

        // Requested on each view creation; the ad arrives later through the callback into
        // adLayout.
        loadBottomAd()


        mBinding = viewBinding
    }


    /**
     * Only payMethod 1 has a branch; any other value fetches the order info and then takes no
     * action with it.
     */
    private fun pay(orderId: String, payMethod: Int = 1) {//1-微信
        appViewModel.http({
            apiService.getOrderInfo(orderId, payMethod = payMethod)
        }, onSuccess = { orderInfoVo ->
            when (payMethod) {
                1 -> {//微信支付回调
                    // The callback result is handled three ways: true starts the delayed status
                    // check, while false and null both report failure.
                    WechatHelper.wechatPay(orderInfoVo.payParams) {
                        when (it) {
                            true -> {

                                //微信回调后延迟三秒查询支付结果
                                ThreadUtils.runOnUiThreadDelayed({
                                    // Success is decided by the server's isPay, not by the WeChat
                                    // callback. True shows success and refreshes VIP info, while
                                    // false or a request error shows failure.
                                    appViewModel.http({
                                        apiService.isPay(orderId)
                                    }, onError = {
                                        showAdDialog("支付失败")
                                    }, onSuccess = {
                                        if (it.isPay) {
                                            showAdDialog("支付成功")
                                            appViewModel.getVipServiceInfo()
                                        } else {
                                            showAdDialog("支付失败")
                                        }
                                    })
                                }, 3000)
                            }
                            false -> {
                                showAdDialog("支付失败")
                            }
                            null -> {
                                showAdDialog("支付失败")
                            }
                        }
                    }
                }

            }

        })
    }


    /**
     * Uses KtxActivityManger's current activity rather than the popup, which is already dismissed
     * when payment results arrive; with no activity it falls back to a toast.
     */
    private fun showAdDialog(content: String, isPay: Boolean = true) {
        val activity = KtxActivityManger.currentActivity
        if (activity != null) {
            // When isPay is true, the button offers the order view and its click opens order
            // management; otherwise it is an OK button with no action.
            AdDialogPopup(
                activity,
                true,
                content,
                false,
                if (isPay) "查看订单" else activity.getString(R.string.dialog_ok),
                null,
                { if (isPay) JumpUtils.rnOrderManagement(context) },
                null
            ).show()
        } else {
            showToast(content)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The constructor lambda runs after the library's own dismissal handling.
        onDismiss.invoke()
    }


    /**
     * Works like loadBottomAd, but fills a container supplied by the caller, with an explicit
     * width and the weakly held top activity.
     */
    private fun loadInfoFlowAd(adRule: AdRule.SpaceRule, flAd: FrameLayout, adWidth: Int) {
        FeedLoader.create()
            .setActivity(mRefActivity.get())
            .setPlacementId(adRule.spaceId)
            .setSceneId(adRule.sceneId)
            .setPosition(adRule.position)
            .setAdWidth(adWidth)
            .setAdCallback(object : InformationFlowListener {
                override fun onAdLoaded(adViews: List<View>?) {
                    if (!adViews.isNullOrEmpty()) {
                        val ad = adViews[0]
                        // Only the first returned view is used, and only while the container is
                        // empty, so a repeated load callback does not stack ads.
                        if (flAd.childCount == 0) {
                            flAd.visibility = View.VISIBLE
                            flAd.addView(ad)
                            setVisibles(flAd)
                        }
                    }
                }

                // Closing the ad clears and hides the container, so a later load can fill it
                // again.
                override fun onAdClosed() {
                    flAd.removeAllViews()
                    setGone(flAd)
                }
            })
            .request()
    }


    fun loadBottomAd() {
        // A null rule for position 30 means no ad is requested and adLayout keeps its visibility
        // from the layout.
        val ruleForPosition = AdUtils.getAdRuleForPosition(30)
        if (ruleForPosition != null) {
            FeedLoader.create()
                .setActivity(context)
                .setPlacementId(ruleForPosition.spaceId)
                .setSceneId(ruleForPosition.sceneId)
                .setPosition(ruleForPosition.position)
                .setAdCallback(object : InformationFlowListener {
                    override fun onAdLoaded(adViews: List<View>?) {
                        if (!adViews.isNullOrEmpty()) {
                            val ad = adViews[0]
                            // Same guard as loadInfoFlowAd: the first view only, added into an
                            // empty adLayout.
                            if (mBinding.adLayout.childCount == 0) {
                                mBinding.adLayout.visibility = View.VISIBLE
                                mBinding.adLayout.addView(ad)
                                setVisibles(mBinding.adLayout)
                            }
                        }
                    }

                    override fun onAdClosed() {
                        mBinding.adLayout.removeAllViews()
                        setGone(mBinding.adLayout)
                    }
                })
                .request()
        }

    }
}
