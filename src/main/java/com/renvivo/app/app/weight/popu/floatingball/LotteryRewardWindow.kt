/*
 * Shows a reward popup with the amount, a countdown to a withdrawal deadline and a bottom feed ad.
 * The countdown ends at the start of the next day, and its button either opens an app by scheme or
 * downloads and launches one. onViewCreated wires the view, then either marks the deadline as
 * passed or starts countdownTimer. countdownTimer is the state shared between startCountdown and
 * onWindowCancel, and cancelling the window stops it.
 */
package com.renvivo.app.app.weight.popu.floatingball

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.base.BaseWindow
import com.renvivo.app.app.ext.currentTimeStamp
import com.renvivo.app.app.ext.fenToYuan
import com.renvivo.app.app.ext.getAdjacentStartDate
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.app.data.model.bean.ad.LotteryDrawDownloadUrl
import com.renvivo.app.databinding.PopupLotteryRewardV2Binding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.window.EasyWindow
import java.util.Date
import java.util.Locale

class LotteryRewardWindow(
    private val activity: Activity?,
    private val rewardType: Int,
    private val rewardAmount: String
) :
    BaseWindow<PopupLotteryRewardV2Binding>(activity) {

    init {
        // With back press disabled, the popup closes only through the cancel icon, a successful
        // scheme launch or the download callback that cancels the window.
        setBackPressEnable(false)
    }

    override fun onViewCreated() {
        ALog.eToFile(
            "LotteryRewardWindow",
            "onViewCreated rewardType: $rewardType, rewardAmount: $rewardAmount"
        )
        //底部 banner广告
        loadBottomAd()
        binding.tvAmount.text = rewardAmount.fenToYuan()
        // Each tap fetches the download info first; a failed scheme launch falls through to
        // downloadAPK with that same object.
        binding.btn.setOnClickListener {
            appViewModel.lotteryDownloadUrl {
                JumpUtils.launchAppForScheme(it.scheme, onSuccess = {
                    easyWindow.cancel()
                }, onFail = {
                    downloadAPK(it)
                })

            }
        }
        binding.ivCancel.setOnClickListener {
            easyWindow.cancel()
        }

        // 计算明天0点的时间戳
        val endTimestamp = getAdjacentStartDate(Date(currentTimeStamp), 1).time
        // A guard so the popup never starts a timer with zero or negative time.
        if (currentTimeStamp >= endTimestamp) {
            updateDeadlinePassed()
            return
        }
        // Passed in seconds because startCountdown compares it with currentTimeStamp / 1000.
        val endTimestampSeconds = endTimestamp / 1000
        startCountdown(endTimestampSeconds)
    }

    /**
     * Kept in a field so a restart and onWindowCancel can both reach the running timer.
     */
    private var countdownTimer: CountDownTimer? = null

    // 开始倒计时
    private fun startCountdown(endTimestamp: Long) {
        val currentTimestamp = currentTimeStamp / 1000
        val remainingTime = endTimestamp - currentTimestamp

        // The whole-second remaining time can reach zero just before the deadline, so it is
        // checked again here.
        if (remainingTime <= 0) {
            updateDeadlinePassed()
            return
        }
        // Cancelling any earlier timer keeps two timers from writing to tvDeadline at once.
        countdownTimer?.cancel()

        // The timer counts down the remaining milliseconds and ticks once per second.
        countdownTimer = object : CountDownTimer(remainingTime * 1000, 1000) {
            // 单位是毫秒
            override fun onTick(millisUntilFinished: Long) {
                // For example, 3725 s gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 3725 %
                // 60 = 5 seconds, shown as 01:02:05.
                val seconds = millisUntilFinished / 1000
                val hours = seconds / 3600
                val minutes = (seconds % 3600) / 60
                val remainingSeconds = seconds % 60
                val formattedTime =
                    String.format(
                        Locale.getDefault(),
                        "%02d:%02d:%02d",
                        hours,
                        minutes,
                        remainingSeconds
                    )
                binding.tvDeadline.text = "提现截止时间还有 $formattedTime"
            }

            override fun onFinish() {
                updateDeadlinePassed()
            }
        }.start()
    }

    // 更新截止时间已过期
    private fun updateDeadlinePassed() {
        binding.tvDeadline.text = "提现截止时间已过期"
        // Disabling the button also blocks the download path once the deadline has passed.
        binding.btn.isEnabled = false
    }

    /**
     * The first callback swaps the button for the progress views. The second closes the window,
     * and the third brings the button back. The trailing lambda receives a percentage. Each UI
     * change is skipped once the window is no longer showing.
     */
    fun downloadAPK(lotteryUrl: LotteryDrawDownloadUrl) {
        appViewModel.downloadAndLaunchApp(
            lotteryUrl.downloadUrl,
            lotteryUrl.packageName,
            {
                if (easyWindow.isShowing) {
                    binding.btn.visibility = View.INVISIBLE
                    binding.pbDownload.visibility = View.VISIBLE
                    binding.tvDownloadProgress.visibility = View.VISIBLE
                }
            },
            {
                // The callback may run off the main thread, so the cancel is posted to the UI
                // thread when needed.
                if (ThreadUtils.isMainThread()) {
                    easyWindow.cancel()
                } else {
                    ThreadUtils.runOnUiThread {
                        easyWindow.cancel()
                    }
                }
            },
            {
                if (easyWindow.isShowing) {
                    binding.btn.visibility = View.VISIBLE
                    binding.pbDownload.visibility = View.GONE
                    binding.tvDownloadProgress.visibility = View.GONE
                }
            }
        ) {
            if (easyWindow.isShowing) {
                binding.pbDownload.progress = it
                binding.tvDownloadProgress.text = "下载中 ${it}%"
            }
        }
    }

    private fun loadBottomAd() {
        // Without an explicit or current activity, no ad is requested at all.
        val ac = activity ?: KtxActivityManger.getCurrentActivity() ?: return
        val adRuleInfo = AdUtils.getAdRuleForPosition(30)
        adRuleInfo?.let { ad: AdRule.SpaceRule ->
            FeedLoader.create()
                .setActivity(ac)
                .setPlacementId(ad.spaceId)
                .setSceneId(ad.sceneId)
                .setPosition(ad.position)
                .setAdCallback(object : InformationFlowListener {
                    override fun onAdLoaded(adViews: List<View>?) {
                        if (!adViews.isNullOrEmpty()) {
                            val adView: View = adViews[0]
                            // Only the first ad view is added, and only into an empty layout, so
                            // repeated loads never stack ads.
                            if (binding.adLayout.childCount == 0) {
                                binding.adLayout.visibility = View.VISIBLE
                                binding.adLayout.addView(adView)
                                binding.adLayout.setVisibles()
                            }
                        }
                    }

                    override fun onAdClosed() {
                        // Closing the ad clears the container and hides it, which lets a later
                        // load add a view again.
                        binding.adLayout.removeAllViews()
                        binding.adLayout.setGone()
                    }
                })
                .request()
        }
    }

    override fun onWindowCancel(easyWindow: EasyWindow<*>) {
        // Stopping the timer here keeps later ticks and onFinish from writing to this window's
        // views.
        countdownTimer?.cancel()
    }
}
