/*
 * Finds the activity that opens after an interstitial is shown and finishes it to close the ad.
 * addActivityPushListener clears any earlier capture and registers for activity pushes. The first
 * pushed activity is held weakly, and the listener then unregisters itself. countdownToCloseAds or
 * a direct closeAds call later finishes that activity once and reports the end of the ad view.
 */
package com.renvivo.app.app.ad

import android.app.Activity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.countDownCoroutines
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ThreadUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

class InterstitialAdCloseHelper(private val mPosition: Int, private val tag: String) {

    private var mAdFromActivity: WeakReference<Activity>? = null

    private val listener = object : KtxActivityManger.OnActivityListener {
        override fun onActivity(activity: Activity) {
            ALog.dToFile(tag, "addActivityPushListener: ${activity::class.java.name}")
            // Only the first push after registration is kept, in case others arrive before the
            // posted removal runs.
            if (mAdFromActivity == null) {
                mAdFromActivity = WeakReference(activity)
            }
            removeActivityPushListener()
        }

    }

    fun addActivityPushListener() {
        mAdFromActivity = null
        KtxActivityManger.addOnActivityPushListener(listener)
    }

    fun removeActivityPushListener(delayMillis: Long = 0) {
        ThreadUtils.runOnUiThreadDelayed({
            KtxActivityManger.removeOnActivityPushListener(listener)
        }, delayMillis)
    }


    fun countdownToCloseAds(mediationPlatform: Int, adPlatform: String) {
        ALog.dToFile(tag, "countdownToCloseAds start")
        // The count runs in a new Unconfined scope that is not tied to any lifecycle; closeAds
        // copes with an activity that is already gone.
        countDownCoroutines(5, CoroutineScope(Dispatchers.Unconfined),
            onFinish = {
                ALog.dToFile(tag, "countdownToCloseAds finish")
                //关闭广告
                closeAds(mediationPlatform, adPlatform)
            })
    }

    fun closeAds(mediationPlatform: Int, adPlatform: String, onClosed: (() -> Unit)? = null) {

        if (mAdFromActivity?.get() == null) {
            removeActivityPushListener()
            return
        }

        mAdFromActivity?.get()?.let { activity ->
            if (activity.isFinishing) {
                return
            }
            ALog.dToFile(tag, "closeAds")
            activity.finish()
            // Clearing the reference makes any further closeAds call only unregister the listener.
            mAdFromActivity = null

            // 广告类型视图关闭
            EventReport.AD_TYPE_VIEW.trackEnd(
                "AD_type" to mPosition,
                "Mediation_Platform" to mediationPlatform,
                "AD_platform" to adPlatform
            )

            onClosed?.invoke()
        }
    }

}
