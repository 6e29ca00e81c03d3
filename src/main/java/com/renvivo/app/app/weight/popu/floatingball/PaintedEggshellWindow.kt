/*
 * Shows a dimmed popup with a reward amount, an action button and a bottom feed ad. The amount
 * comes from the constructor and is run through fenToYuan. The ad slot is filled from the ad rule
 * for position 30. When the button is clicked, appViewModel fetches the URL data and hands it to
 * JumpUtils.launchAppForScheme. That call's first callback closes the window, and its second
 * starts downloadAPK. The download callbacks switch the button for the progress views, close the
 * window, restore the button and report progress, all through the shared easyWindow and binding.
 */
package com.renvivo.app.app.weight.popu.floatingball

import android.app.Activity
import android.util.Log
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.base.BaseWindow
import com.renvivo.app.app.ext.fenToYuan
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.data.model.bean.ad.LotteryDrawDownloadUrl
import com.renvivo.app.databinding.PopupFloatBallPaintedEgshellBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.ThreadUtils
import android.view.View

class PaintedEggshellWindow(
    private val activity: Activity?,
    private val rewardAmount: String
) : BaseWindow<PopupFloatBallPaintedEgshellBinding>(
    activity
) {

    init {
        // Back press cannot dismiss this popup.
        setBackPressEnable(false)
    }

    override fun onViewCreated() {
        easyWindow.setBackgroundDimAmount(0.7f)
        val binding = this.binding
        loadBottomAd(binding)
        // rewardAmount is treated as fen, converted by fenToYuan and shown with a 元 suffix.
        binding.tvContent.text = "${rewardAmount.fenToYuan()}元"
        binding.btn.setOnClickListener {
            //调起打开app
            appViewModel.lotteryDownloadUrl { urlData ->
                JumpUtils.launchAppForScheme(urlData.scheme,
                    {
                        easyWindow.cancel()
                    },
                    {
                        // The second callback of launchAppForScheme falls back to downloading the
                        // package given in the same URL data.
                        downloadAPK(urlData)
                    })
            }

        }
        binding.ivCancel.setOnClickListener {
            Log.d("EasyWindow", "ivCancel click");
            easyWindow.cancel()
        }
    }

    fun downloadAPK(urlData: LotteryDrawDownloadUrl) {
        appViewModel.downloadAndLaunchApp(
            urlData.downloadUrl,
            urlData.packageName,
            {

                // Each UI callback checks isShowing so that progress arriving after the window is
                // cancelled does not touch its views.
                if (easyWindow.isShowing) {
                    binding.btn.visibility = View.INVISIBLE
                    binding.pbDownload.visibility = View.VISIBLE
                    binding.tvDownloadProgress.visibility = View.VISIBLE
                }
            },
            {

                // The window may only be cancelled on the main thread, so a call from another
                // thread is posted to the UI thread.
                if (ThreadUtils.isMainThread()) {
                    easyWindow.cancel()
                } else {
                    ThreadUtils.runOnUiThread(Runnable { easyWindow.cancel() })
                }
            },
            {
                // This callback undoes the first one, showing the button again and hiding both
                // progress views.
                if (easyWindow.isShowing) {
                    binding.btn.visibility = View.VISIBLE
                    binding.pbDownload.visibility = View.GONE
                    binding.tvDownloadProgress.visibility = View.GONE
                }
            },
            {
                if (easyWindow.isShowing) {
                    // it is used as a percentage, so 42 sets the bar to 42 and the text to 下载中
                    // 42%.
                    binding.pbDownload.progress = it
                    binding.tvDownloadProgress.text = "下载中 ${it}%"
                }
            }
        )
    }


    fun loadBottomAd(binding: PopupFloatBallPaintedEgshellBinding) {
        // The constructor activity is preferred, then the current one. If both are null, no ad is
        // requested.
        val targetActivity = activity ?: KtxActivityManger.currentActivity ?: return
        // A null rule means no ad is set for this slot, and the container is left as it is.
        val ad = AdUtils.getAdRuleForPosition(30)
        if(ad != null)
        {
            FeedLoader.create()
                .setActivity(targetActivity)  // 传入当前展示的 Activity
                .setPlacementId(ad.spaceId) //广告 Id
                .setSceneId(ad.sceneId)     //场景 ID
                .setPosition(ad.position)   //位置
                .setAdCallback(object : InformationFlowListener {
                    override fun onAdLoaded(adViews: List<View>?) {
                        // 广告加载成功后自动填充到容器中
                        if (!adViews.isNullOrEmpty()) {
                            // Only the first returned view is used. The childCount check stops a
                            // repeated onAdLoaded from stacking a second ad.
                            val adView = adViews[0]
                            if (binding.adLayout.childCount == 0) {
                                binding.adLayout.visibility = View.VISIBLE
                                binding.adLayout.addView(adView)
                                binding.adLayout.setVisibles()
                            }
                        }
                    }

                    override fun onAdClosed() {
                        // Emptying the container resets childCount to zero, so a later onAdLoaded
                        // can add an ad again.
                        binding.adLayout.removeAllViews()  // 清除广告
                        binding.adLayout.setGone()
                    }
                })
                .request()  // 发起广告请求
        }

    }

}
