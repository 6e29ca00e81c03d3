/*
 * Shows a reward popup that cannot be closed by back press or outside taps. It displays the prize
 * amount from a lottery draw result and, below it, a feed ad for ad position 30. onViewCreated
 * binds the layout, fills in the count, sets which views show, wires the cancel icon and the
 * button to dismiss, and then requests the bottom ad. The ad loader is kept in a field so that
 * dismiss can release it. The payment helpers fetch order info, start WeChat Pay, check the order
 * with the server once after three seconds, and report the result in a dialog or a toast.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.BaseFeedLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.weight.popu.ad.AdDialogPopup
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.app.data.model.bean.ad.LotteryDrawResult
import com.renvivo.app.databinding.PopupFbRewardBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import java.lang.ref.WeakReference
import razerdp.basepopup.BasePopupWindow

/**
 * 浮球奖励弹窗
 */
class FloatingBallRewardPopupV2(
    context: Context,
    private val lotteryDrawResult: LotteryDrawResult,
    private val onDismiss: () -> Unit
) : BasePopupWindow(context) {

    /**
     * Captures whichever activity is on top when the popup is built. Because the reference is
     * weak, the popup does not keep that activity alive, and get() can return null later.
     */
    private val mRefActivity = WeakReference(ActivityUtils.getTopActivity())

    /**
     * Assigned only at the end of onViewCreated, after loadBottomAd has started. The bottom-ad
     * callbacks read this field, so they depend on it being set before they fire.
     */
    private lateinit var mBinding: PopupFbRewardBinding

    // Feed流广告
    private var nativeAd: BaseFeedLoader? = null

    init {
        setContentView(R.layout.popup_fb_reward)
        // With back press and outside taps disabled, the cancel icon and the button are the only
        // ways to close the popup.
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
    }

    override fun onViewCreated(contentView: View) {
        val mBinding = PopupFbRewardBinding.bind(contentView)
        mBinding.apply {
            // 鲜花数量
            tvFlowerCount.text = lotteryDrawResult.rewardAmount
            // All four views are hidden first, and then only the flower icon and the count are
            // shown again, so the special note and the button stay gone.
            setGone(ivFlower, layoutCount, tvSpecialNote, btn)
            ivReward.visibility = View.VISIBLE
            ivReward.visibility = View.GONE
            setVisibles(ivFlower, layoutCount)
            setOnClick(ivCancel, btn) {
                dismiss()
            }
        }
        loadBottomAd()
        this.mBinding = mBinding
    }

    @Suppress("SameParameterValue")
    private fun pay(orderId: String, payMethod: Int = 1) {
        // Fetches the order's pay parameters for payMethod, but only payMethod 1, WeChat, goes on
        // to pay. Any other value fetches the order and then does nothing.
        getAppViewModel().http({ getApiService().getOrderInfo(orderId, payMethod) }, success = { orderBean ->
            if (payMethod == 1) {
                WechatHelper.wechatPay(orderBean.payParams) {
                    // The callback gives a nullable Boolean. A true result still has to be
                    // confirmed with the server, while false and null are both reported as
                    // failure.
                    if (it == true) {
                        // Waits 3000 ms and then asks the server once whether the order is paid,
                        // with no retry. A network error is also shown as failure.
                        ThreadUtils.runOnUiThreadDelayed({
                            getAppViewModel().http(
                                { getApiService().isPay(orderId) },
                                onError = {
                                    showAdDialog("支付失败")
                                },
                                success = { orderIsPay ->
                                    if (orderIsPay.isPay) {
                                        // 支付成功
                                        showAdDialog("支付成功")
                                        getAppViewModel().getVipServiceInfo()
                                    } else {
                                        showAdDialog("支付失败")
                                    }
                                })
                        }, 3 * 1000L)
                    } else if (it == false) {
                        showAdDialog("支付失败")
                    } else if (it == null) {
                        showAdDialog("支付失败")
                    }
                }
            }
        })
    }

    /**
     * 支付结果提示
     */
    private fun showAdDialog(content: String, isPay: Boolean = true) {
        KtxActivityManger.getCurrentActivity()?.let {
            // When isPay is true, the button reads "查看订单" and tapping it opens order management.
            // Otherwise it shows the dialog_ok string and does nothing more on tap.
            val confirmText = if (isPay) {
                "查看订单"
            } else {
                it.getString(R.string.dialog_ok)
            }
            val dialog = AdDialogPopup(it, true, content, positiveText = confirmText,
                onPositive = {
                    if (isPay) {
                        JumpUtils.rnOrderManagement(context)
                    }
                })
            dialog.show()
        } ?: showToast(content)
    }

    /**
     * 加载信息流广告
     */
    private fun loadInfoFlowAd(adRule: AdRule.SpaceRule, flAd: FrameLayout, adWidth: Int) {
        // The activity comes from the weak reference, so the loader may receive null if that
        // activity is gone.
        FeedLoader.create().setActivity(mRefActivity.get()).setPlacementId(adRule.spaceId)
            .setSceneId(adRule.sceneId).setPosition(adRule.position).setAdWidth(adWidth)
            .setAdCallback(object : InformationFlowListener {
                override fun onAdLoaded(adViews: List<View>?) {
                    if (!adViews.isNullOrEmpty()) {
                        val view = adViews[0]
                        // Only the first returned view is used, and only while the container is
                        // empty, so a repeated load does not stack ads.
                        if (flAd.childCount == 0) {
                            flAd.visibility = View.VISIBLE
                            flAd.addView(view)
                            setVisibles(flAd)
                        }
                    }
                }

                // Clearing and hiding the container on close lets a later load fill it again.
                override fun onAdClosed() {
                    flAd.removeAllViews()
                    setGone(flAd)
                }
            }).request()
    }

    /**
     * 弹窗底部信息流广告
     */
    fun loadBottomAd() {
        // If no ad rule exists for position 30, no request is made and nativeAd stays null.
        AdUtils.getAdRuleForPosition(30)
            ?.let { adSpaceRule ->
                nativeAd = FeedLoader.create().setActivity(context)
                    .setPlacementId(adSpaceRule.spaceId)
                    .setSceneId(adSpaceRule.sceneId)
                    .setPosition(adSpaceRule.position)
                    .setSceneType(AdSceneType.UNUSED)
                    .setAdCallback(object : InformationFlowListener {
                        override fun onAdLoaded(adViews: List<View>?) {
                            if (!adViews.isNullOrEmpty()) {
                                val view = adViews[0]
                                // Only the first view is used, and only while adLayout is empty,
                                // so ads are not stacked.
                                if (mBinding.adLayout.childCount == 0) {
                                    mBinding.adLayout.visibility = View.VISIBLE
                                    mBinding.adLayout.addView(view)
                                    setVisibles(mBinding.adLayout)
                                }
                            }
                        }

                        override fun onAdClosed() {
                            mBinding.adLayout.removeAllViews()
                            setGone(mBinding.adLayout)
                        }
                    })
                nativeAd?.request()
            }
    }

    /**
     * Runs the popup's own teardown first and then notifies the caller.
     */
    override fun onDismiss() {
        super.onDismiss()
        onDismiss.invoke()
    }

    /**
     * The ad loader is released after the popup closes. If no rule was found, nativeAd is null and
     * release is skipped.
     */
    override fun dismiss() {
        super.dismiss()
        nativeAd?.release()
    }
}
