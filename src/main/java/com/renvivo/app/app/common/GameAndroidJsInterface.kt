/*
 * Bridges calls from a web game's JavaScript to native ad handling, and reports results back by
 * loading javascript: URLs into the AgentWeb page that call functions on window.admgr. checkAd
 * answers at once with a fixed payload. playAd looks up the ad rule for the big watermelon
 * position, shows a reward video on the UI thread of the Activity held as context, and calls back
 * only after a verified reward. The banner methods only log.
 */
package com.renvivo.app.app.common

import android.app.Activity
import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface

import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.RewardVideoLoader
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.utils.log.ALog
import com.anythink.core.api.ATAdInfo
import com.blankj.utilcode.util.ThreadUtils
import com.just.agentweb.AgentWeb

class GameAndroidJsInterface(
    var agent: AgentWeb?,
    private var context: Context?
) {
    private val gameTag = "GameJsInterface"

    /**
     * 检查广告是否可以点击
     */
    @JavascriptInterface
    fun checkAd(data: String) {
        ALog.iToFile(gameTag, "checkAd: $data")
        val js = String.format(
            "javascript:window.admgr.checkAdAppCallBack('%s')",
            "{\"canClick\":true,\"hasAd\":true}"
        )
        // JavascriptInterface methods run on a WebView background thread, so the callback URL is
        // loaded on the UI thread.
        ThreadUtils.runOnUiThread {
            agent?.urlLoader?.loadUrl(js)
        }
    }

    /**
     * 广告播放
     */
    @JavascriptInterface
    fun playAd(data: String) {
        ALog.iToFile(gameTag, "playAd: $data")
        val playAdSpaceRule = AdUtils.getAdRuleForPosition(AdConfig.BIG_WATERMELON_POSITION)
        // If no rule exists for the position, or context is not an Activity, no video is requested
        // and the page never gets a callback.
        playAdSpaceRule?.let {
            (context as? Activity)?.let { act ->
                act.runOnUiThread {
                    RewardVideoLoader.create()
                        .setActivity(context as Activity)
                        .setPosition(it.position)
                        .setPlacementId(it.spaceId)
                        .setAdCallback(object : RewardVideoListener {
                            override fun onAdClose(isRewardVerify: Boolean, atAdInfo: ATAdInfo?) {
                                // A close without a verified reward sends nothing back to the
                                // page, so the game keeps waiting for playAdAppCallBack.
                                if(isRewardVerify) {
                                    val js = String.format(
                                        "javascript:window.admgr.playAdAppCallBack('%s')",
                                        "{\"status\":10001,\"message\":\"播放成功\",\"type\":0}"
                                    )
                                    ThreadUtils.runOnUiThread {
                                        agent?.urlLoader?.loadUrl(js)
                                    }
                                }
                            }
                        }).request()
                }
            }
        }

    }

    /**
     * 显示banner
     */
    @JavascriptInterface
    fun showBannerAd(data: String) {
        Log.i(gameTag, "showBannerAd: $data")
    }

    /**
     * 隐藏banner
     */
    @JavascriptInterface
    fun hideBannerAd(data: String) {
        Log.i(gameTag, "hideBannerAd: $data")
    }
}
