/*
 * Shows the prize after a draw as a red-packet offer, with the amount converted by fenToYuan and
 * highlighted. When rewardType is 1, the button claims the cash through lotteryReceive and then
 * confirms receipt with WechatHelper. Any other type fetches a download target and tries to launch
 * that app by scheme, or else downloads the APK while showing its progress in this window. A feed
 * ad loads into adLayout on its own. Back press is disabled, so only the close icon or a finished
 * flow closes the window.
 */
package com.renvivo.app.app.weight.popu.floatingball

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.base.BaseWindow
import com.renvivo.app.app.ext.fenToYuan
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ad.LotteryDrawDownloadUrl
import com.renvivo.app.databinding.PopupFloatBallCashRewardBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ThreadUtils

/**
 * 开奖成功窗口（现金拆红包）
 */
class CashRewardWindow(
    private val activity: Activity?,
    private val recordId: String,
    private val rewardType: Int,
    private val rewardAmount: String
) : BaseWindow<PopupFloatBallCashRewardBinding>(activity) {
    init {
        setBackPressEnable(false)
    }
    override fun onViewCreated() {
        // Writes the inputs to the log file so a reward can be traced later.
        ALog.eToFile("CashRewardWindow","onViewCreated recordId: $recordId, rewardType: $rewardType, rewardAmount: $rewardAmount")
        loadBottomAd(binding)
        SpanUtils.with(binding.tvContent)
            .append("领取")
            .append("${rewardAmount.fenToYuan()}元")
            .setForegroundColor(Color.parseColor("#F13223"))
            .append("现金红包")
            .create()

        // The download tip is shown only on the download path.
        binding.tvDownloadTips.visibility = if (rewardType != 1) View.VISIBLE else View.GONE
        binding.btn.text = if (rewardType == 1) "立即领取" else getString(R.string.popup_painted_egshell_btn_text)
        binding.btn.setOnClickListener {
            if (rewardType == 1) {
                // 领取现金红包
                receivePrizes()
            }else{
                // 唤起下载
                getAppViewModel().lotteryDownloadUrl {
                    // The first callback closes the window. The second downloads the APK described
                    // by the same response.
                    JumpUtils.launchAppForScheme(it.scheme,{easyWindow.cancel()},{
                        // 下载APK
                        downloadAPK(it)
                    })
                }

            }
        }
        binding.ivCancel.setOnClickListener {
            easyWindow.cancel()
        }
    }

    private fun receivePrizes() {
        // The callback's query string is handed to WechatHelper before the window closes, so
        // receipt is confirmed only after a successful claim.
        getAppViewModel().lotteryReceive(recordId) {
            // 微信领取成功
            WechatHelper.confirmReceipt(it.query)
            easyWindow.cancel()
        }
    }

    /**
     * 下载APK
     */
    private fun downloadAPK(url: LotteryDrawDownloadUrl) {
        // Every UI callback checks isShowing because the download can report after the window is
        // gone. onPrepare and onFail switch between the button and the progress views.
        getAppViewModel().downloadAndLaunchApp(url.downloadUrl, url.packageName,onPrepare = {
            if (easyWindow.isShowing){
                // INVISIBLE keeps the button's space, so the layout does not jump while the
                // progress bar shows.
                binding.btn.visibility = View.INVISIBLE
                binding.pbDownload.visibility = View.VISIBLE
                binding.tvDownloadProgress.visibility = View.VISIBLE
                binding.tvDownloadTips.visibility = View.GONE
            }
        }, onSuccess = {
            if (ThreadUtils.isMainThread()){
                easyWindow.cancel()
            }else{
                ThreadUtils.runOnUiThread {
                    easyWindow.cancel()
                }
            }
        }, onFail = {
            if (easyWindow.isShowing){
                binding.btn.visibility = View.VISIBLE
                binding.pbDownload.visibility = View.GONE
                binding.tvDownloadProgress.visibility = View.GONE
                binding.tvDownloadTips.visibility = View.VISIBLE
            }
        }, onProgress = { progress ->
            if (easyWindow.isShowing){
                binding.pbDownload.progress = progress
                // For example, a progress of 42 sets the bar to 42 and the text to 下载中 42%.
                binding.tvDownloadProgress.text = "下载中 $progress%"
            }
        })
    }

    /**
     * 加载广告
     */
    fun loadBottomAd(binding: PopupFloatBallCashRewardBinding) {
        // Falls back to the current foreground activity. With no activity or no ad rule for this
        // position, nothing is requested.
        val currentActivity = activity ?: KtxActivityManger.getCurrentActivity() ?: return
        val spaceRule = AdUtils.getAdRuleForPosition(30) ?: return
        FeedLoader.create()
            .setActivity(currentActivity)
            .setPlacementId(spaceRule.spaceId)
            .setSceneId(spaceRule.sceneId)
            .setPosition(spaceRule.position)
            .setAdCallback(object : InformationFlowListener {
                override fun onAdLoaded(adViews: List<View>?) {
                    if (!adViews.isNullOrEmpty()){
                        // Only the first view is used.
                        val adView = adViews[0]
                        // Skips the view if one is already attached, so a repeat callback cannot
                        // stack a second ad.
                        if (binding.adLayout.childCount == 0){
                            binding.adLayout.visibility = android.view.View.VISIBLE
                            binding.adLayout.addView(adView)
                            binding.adLayout.setVisibles()
                        }
                    }
                }

                // Clears and hides the area so the closed ad leaves no empty gap.
                override fun onAdClosed() {
                    binding.adLayout.removeAllViews()
                    binding.adLayout.setGone()
                }
            })
            .request()
    }

}
