/*
 * Holds the ad rule set sent by the server, caching it in memory and saving it as JSON through the
 * MMKV helpers, and decides whether a given ad position may show right now. Each visibility check
 * combines a global remove-ads decision with the position's own enable flag and its closing-time
 * windows. The global decision draws on the ad-free window, the audit account, rule status and VIP
 * data. Daily counters for shows and close clicks use keys built from position, parent ID and
 * today's date, so a new date string starts them again. The object also grants and reports a timed
 * ad-free window, forces layout of ad containers on every frame, preloads some ads and sets
 * network filters on ATSDK.
 */
package com.renvivo.app.app.ad

import android.app.Activity
import android.util.Size
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.R
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.duringTime
import com.renvivo.app.app.ext.getParentID
import com.renvivo.app.app.ext.isAdRestricted
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvInt
import com.renvivo.app.app.utils.getMmkvLong
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvInt
import com.renvivo.app.app.utils.putMmkvLong
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.base.ext.util.getScreenWidth
import com.renvivo.base.ext.util.toJson
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATWaterfallFilter
import com.google.gson.Gson
import org.json.JSONObject

object AdUtils {

    const val TAG = "AdUtils"

    /**
     * In-memory copy of the rules. It stays null until parse runs or getAdRule restores it from
     * the stored JSON.
     */
    private var mAdRule: AdRule? = null

    private fun setAdRule(adRule: AdRule?) {
        mAdRule = adRule
        // Saving the JSON lets getAdRule rebuild the rules after a restart without a new server
        // response.
        putMmkvString("adRule", adRule.toJson())
        ALog.dToFile(TAG, "setAdRule=${adRule.toJson()}")
    }

    /**
     * 关闭广告点击次数存储的唯一键
     */
    private fun getCloseAdKey(positionId: Int): String {
        // Because the key ends with today's date as yyyy-MM-dd, each day counts from a fresh key.
        // For example, position 5 gives adCloseCount_5_<parentId>_<date>.
        return "adCloseCount" + "_$positionId" + "_${getParentID()}" + "_${millis2String(pattern = "yyyy-MM-dd")}"
    }

    /**
     * 获取接口返回的广告规则
     */
    fun getAdRule(): AdRule? {
        // Storage is read only while the cache is empty. An empty stored string leaves mAdRule
        // null, so the next call reads storage again.
        if (mAdRule == null) {
            val adRule = getMmkvString("adRule")
            if (adRule.isNotEmpty()) {
                mAdRule = Gson().fromJson(adRule, AdRule::class.java)
            }
            ALog.dToFile(TAG, "getAdRule=${adRule}")
        }

        return mAdRule
    }

    /**
     * 解析广告规则
     */
    fun parse(adRule: AdRule?) {
        // A null argument does nothing: the old rules stay in place and the SDK is not
        // initialised.
        adRule?.let {
            // Each space rule is indexed by its position for direct lookup, and a later rule with
            // the same position replaces an earlier one. This runs before setAdRule so the index
            // is part of the saved JSON.
            it.ruleList.forEach { spaceRule ->
                it.spaceRuleList[spaceRule.position] = spaceRule
            }

            setAdRule(it)

            AdSdkManager.initSdk(RenvivoApplication.instance)
        }
    }

    /**
     * 是否移除广告
     */
    fun isRemoveAd(): Boolean {
        val isAdFreeTime = isAdFreeTime()
        var result = isAdFreeTime
        // The checks run in order: ad-free window, audit account, rule status 0, then the VIP
        // value. The first true stops the rest. With no rule set, status is null, which does not
        // count as 0.
        if (!result) {
            result = isAuditAccount()
        }
        if (!result) {
            result = (getAdRule()?.status == 0)
        }
        if (!result) {
            // If the VIP LiveData has no value yet, result stays false.
            getAppViewModel().mVipData.value?.let { result = it.isOpenOrFree() }
        }
        if (result || isAdRestricted()) {
            ALog.eToFile(
                TAG,
                "isRemoveAd result true. isAdFreeTime: $isAdFreeTime, isAuditAccount: ${isAuditAccount()}, isAdRestricted: ${isAdRestricted()}, status: ${getAdRule()?.status}, isOpenOrFree: ${getAppViewModel().mVipData.value?.isOpenOrFree()}"
            )
        }

        return result
    }

    /**
     * 该广告位是否可以展示
     * @param position 广告位ID
     */
    fun isCanShow(position: Int): Boolean {
        val adRule = getAdRuleForPosition(position)
        // A position with no rule counts as disabled, because null?.isEnable() is not true.
        val canShow = !isRemoveAd() && (adRule?.isEnable() == true)
        // Closing windows are checked even when canShow is already false, so the log reports both
        // flags.
        val isClosingTime = isClosingTime(adRule?.closingTime)

        if (!canShow || isClosingTime) {
            ALog.eToFile(TAG, "isCanShow result false. isCanShow: $canShow, isClosingTime: $isClosingTime, adRule: $adRule")
            return false
        }

        return true
    }

    /**
     * 检查广告位是否可用，可用时回调 onSuccess
     */
    fun checkAdSpace(position: Int, onSuccess: (adRule: AdRule.SpaceRule) -> Unit) {
        // Uses the same test as isCanShow but passes the non-null space rule to onSuccess. On
        // failure the callback is never called.
        val adRule = getAdRuleForPosition(position)
        val canShow = !isRemoveAd() && (adRule?.isEnable() == true)
        val isClosingTime = isClosingTime(adRule?.closingTime)

        if (adRule != null && canShow && !isClosingTime) {
            onSuccess.invoke(adRule)
            return
        }
        ALog.eToFile(TAG, "checkAdSpace-$position result false, isCanShow: $canShow, isClosingTime: $isClosingTime, adRule: $adRule}")
    }

    /**
     * 检查广告位是否可用
     */
    fun checkAdSpace(position: Int): AdRule.SpaceRule? {
        // Returns the rule instead of calling back. Null means the position must not show an ad.
        val adRule = getAdRuleForPosition(position)
        val canShow = !isRemoveAd() && (adRule?.isEnable() == true)
        val isClosingTime = isClosingTime(adRule?.closingTime)

        if (adRule != null && canShow && !isClosingTime) {
            return adRule
        }
        ALog.eToFile(TAG, "checkAdSpace-$position result false, isCanShow: $canShow, isClosingTime: $isClosingTime, adRule: $adRule}")
        return null
    }

    /**
     * 判断是否是关闭的时间段
     */
    private fun isClosingTime(closingTime: ArrayList<AdRule.ClosingTime>?): Boolean {
        // A null or empty list means no closing window. The first window for which duringTime
        // reports true makes the method return true.
        closingTime?.let {
            if (it.isNotEmpty()) {
                it.forEach { ct ->
                    if (duringTime(ct.startTime, ct.endTime)) {
                        ALog.eToFile(TAG, "isClosingTime result true, $ct")

                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * 某个广告位是否启用
     */
    fun isEnabledForSpace(position: Int): Boolean {
        val adRule = getAdRuleForPosition(position)
        if (adRule != null) {
            // Only the rule's own enable flag is reported here; isRemoveAd and closing windows are
            // ignored.
            return adRule.isEnable()
        }
        return false
    }

    /**
     * 根据位置ID查询广告规则
     */
    fun getAdRuleForPosition(position: Int): AdRule.SpaceRule? {
        // Null when no rules are loaded or the position has no entry.
        val adRule = getAdRule()?.spaceRuleList?.get(position)
        if (adRule == null) {
            ALog.eToFile(TAG, "getAdRuleForPosition return null, positionId:$position")
        }
        return adRule
    }

    fun getToponAppId(): String {
        // These ID and key getters return an empty string when no rule set is available.
        return getAdRule()?.toponAppId ?: ""
    }

    fun getGromoreAppId(): String {
        return getAdRule()?.gromoreAppId ?: ""
    }

    fun getToponAppKey(): String {
        return getAdRule()?.toponAppKey ?: ""
    }

    fun getGromoreAppKey(): String {
        return getAdRule()?.gromoreAppKey ?: ""
    }

    /**
     * 从对应广告位获取spaceId
     */
    fun getSpaceIdForPosition(position: Int): String {
        // Reads spaceRuleList directly, so a missing position gives an empty string without the
        // log line that getAdRuleForPosition writes.
        return getAdRule()?.spaceRuleList?.get(position)?.spaceId ?: ""
    }

    /**
     * 从对应广告位获取sceneId
     */
    fun getSceneIdForPosition(position: Int): String {
        return getAdRule()?.spaceRuleList?.get(position)?.sceneId ?: ""
    }


    /**
     * 记录关闭广告次数
     */
    fun saveCloseAdCount(positionId: Int) {
        val key = getCloseAdKey(positionId)
        // Increments the stored count under today's key by one.
        val adCount = getMmkvInt(key) + 1
        ALog.dToFile(TAG, "saveCloseAdCountToSp positionId: $positionId, adCount: $adCount")
        putMmkvInt(key, adCount)
    }

    /**
     * 记录某个广告位当天的广告展示次数
     */
    fun saveAdCount(positionId: Int) {
        // Uses the same key layout as getCloseAdKey but with an adCount prefix, so show counts and
        // close counts never share a key.
        val key = "adCount" + "_$positionId" + "_${getParentID()}" + "_${millis2String(pattern = "yyyy-MM-dd")}"
        val adCount = getMmkvInt(key) + 1
        ALog.dToFile(TAG, "saveAdCount positionId: $positionId, adCount: $adCount")
        putMmkvInt(key, adCount)
    }

    /**
     * 获取某个广告位的关闭广告次数
     */
    fun getCloseAdCount(positionId: Int): Int {
        return getMmkvInt(getCloseAdKey(positionId))
    }

    /**
     * 判断某个广告位是否达到关闭广告最大次数
     */
    fun isNotMaxCount(positionId: Int): Boolean {
        // Only these four positions have a cap; every other position always returns true.
        val isConstraint =
            positionId == AdConfig.INTERSTITIAL_POSITION || positionId == AdConfig.DISCOVER_VIDEO_DRAW_POSITION || positionId == AdConfig.SUNSHINE_BABY_NOT_OPEN_POSITION || positionId == AdConfig.SUNSHINE_BABY_OPENED_POSITION

        val adCount = getCloseAdCount(positionId)
        val maxCount = getAdRule()?.clickCloseNum ?: 0

        ALog.eToFile(TAG, "isNotMaxCount positionId: $positionId, isConstraint: $isConstraint, adCount: $adCount, maxCount: $maxCount")

        // A missing rule set or a clickCloseNum of 0 turns the cap off. For example, with
        // clickCloseNum 3, two closes today return true, and after the third close the result is
        // false.
        if (isConstraint && maxCount > 0) {
            return adCount < maxCount
        }
        return true
    }

    /**
     * 授予今日免广告。
     */
    fun grantTodayAdFree() {
        // The flag is stored under a fixed key with no date in it, and no method in this object
        // resets it.
        putMmkvBoolean(MmkvConstant.KEY_AD_FREE_TODAY, true)
        ALog.eToFile(TAG, "设置今日免广告")
    }

    /**
     * 查询今日免广告状态
     */
    fun isTodayAdFree(): Boolean {
        val isAdFree = getMmkvBoolean(MmkvConstant.KEY_AD_FREE_TODAY)
        ALog.eToFile(TAG, "今日免广告状态: $isAdFree")
        return isAdFree
    }

    /**
     * 授予新的免广告时间（分钟）。
     * 如果用户已在免费窗口内，则将新分钟数添加到现有结束时间。
     * @param durationMinutes 要添加的时间量（分钟）。
     */
    fun grantAdFreeTime(durationMinutes: Int) {
        val now = System.currentTimeMillis()
        var endTime = getMmkvLong("ad_free_end_time")

        // 如果用户已在免费窗口内，则从结束时间开始添加。
        // 否则，从现在开始添加。
        if (now <= endTime) {
            ALog.eToFile(TAG, "仍在免广告期内，从旧的结束时间累加。")
        } else {
            // A window that has expired or was never set restarts from now.
            endTime = now
        }

        // Minutes become milliseconds: 30 minutes adds 1,800,000 ms. With 10 minutes left and 30
        // granted, the window ends 40 minutes from now.
        val newEndTime = endTime + (60 * 1000 * durationMinutes)
        putMmkvLong("ad_free_end_time", newEndTime)

        ALog.iToFile(TAG, "成功增加 ${durationMinutes} 分钟。新的结束时间: $newEndTime, endTimeStr: ${millis2String(newEndTime)}")
    }

    /**
     * 检查免广告窗口当前是否处于活动状态。
     * @return 如果当前时间仍在免广告窗口内，则返回 true。
     */
    fun isAdFreeTime(): Boolean {
        val now = System.currentTimeMillis()
        val endTime = getMmkvLong("ad_free_end_time")
        // The comparison is strict, so the window is over at exactly endTime. grantAdFreeTime, by
        // contrast, treats now == endTime as inside the window.
        val isAdFree = now < endTime
        ALog.eToFile(TAG, "查询免广告状态 isAdFree: $isAdFree, endTime: $endTime, endTimeStr: ${millis2String(endTime)}")
        return isAdFree
    }

    /**
     * 获取免广告状态的附加信息。
     * @return 一个 JSON 字符串，包含免广告状态、剩余时间和结束时间。
     *         例如: {"isAdFree": true, "remainingSeconds": 3600, "endTime": 1700001234000, "endTimeStr": "..."}
     */
    fun getAdFreeStatus(): String {
        val now = System.currentTimeMillis()
        val endTime = getMmkvLong("ad_free_end_time")
        val isAdFree = now < endTime
        // Integer division truncates: 3,599,900 ms left gives 3599 seconds.
        val remainingSeconds = if (isAdFree) (endTime - now) / 1000 else 0L

        val statusInfo = JSONObject()
        statusInfo.put("isAdFree", isAdFree)
        statusInfo.put("remainingSeconds", remainingSeconds)
        statusInfo.put("endTime", endTime)
        statusInfo.put("endTimeStr", millis2String(endTime))

        ALog.eToFile(TAG, "查询免广告状态: $statusInfo")
        return statusInfo.toString()
    }

    /**
     * The frame callback posts itself again, so the container's children are measured and laid out
     * on every frame while the view is attached.
     */
    fun setupLayoutHack(view: ViewGroup) {
        // 每帧手动测量并布局子 View
        val frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                manuallyLayoutChildren(view)
                // Dispatching global layout lets observers react to this forced layout even though
                // no normal layout pass ran.
                view.viewTreeObserver.dispatchOnGlobalLayout()
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
        Choreographer.getInstance().postFrameCallback(frameCallback)
        // Stops when the view leaves its window and starts again when it is attached once more.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing the callback before posting it keeps a re-attach from queuing a second
                // copy next to the first one.
                Choreographer.getInstance().removeFrameCallback(frameCallback)
                Choreographer.getInstance().postFrameCallback(frameCallback)
            }

            override fun onViewDetachedFromWindow(v: View) {
                Choreographer.getInstance().removeFrameCallback(frameCallback)
            }
        })
    }

    fun manuallyLayoutChildren(view: ViewGroup): Size {
        // The child with id llRoot fills the container exactly. Every other child gets a width of
        // min(container width, screen width) and a height of at most 3000 px. The returned Size is
        // the largest width and adjusted height among those other children only.
        var maxWidth = 0
        var maxHeight = 0

        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)

            // llRoot 填满容器
            if (child.id == R.id.llRoot) {
                child.measure(
                    View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
                )
                child.layout(0, 0, view.width, view.height)
            } else {
                child.measure(
                    View.MeasureSpec.makeMeasureSpec(view.measuredWidth.coerceAtMost(getScreenWidth()), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST)
                )

                // 高度大于1000时放大2%
                var childHeight = child.measuredHeight
                if (childHeight > 1000) {
                    // For example, a measured height of 1200 becomes 1224 in the returned size
                    // only. The child is still laid out at its measured 1200.
                    childHeight = (childHeight * 1.02).toInt()
                }

                maxWidth = maxWidth.coerceAtLeast(child.measuredWidth)
                maxHeight = maxHeight.coerceAtLeast(childHeight)

                child.layout(0, 0, child.measuredWidth.coerceAtMost(getScreenWidth()), child.measuredHeight)
            }
        }

        return Size(maxWidth, maxHeight)
    }


    fun preLoadAds(activity: Activity) {
        // Two feed positions are preloaded at screen width minus 68 dp and the recommend-center
        // feed at the loader's default width, plus one rewarded video.
        FeedLoader.create().setActivity(activity)
            .setAdWidth(getScreenWidth() - getDp(68))
            .preloadAds(AdConfig.DAILY_CHECK_IN_POP_UP_POSITION)
        FeedLoader.create().setActivity(activity)
            .setAdWidth(getScreenWidth() - getDp(68))
            .preloadAds(AdConfig.FLOWER_INFORMATION_FLOW_POSITION)

        FeedLoader.create().setActivity(activity)
            .preloadAds(AdConfig.MY_RECOMMEND_CENTER_POSITION)

        RewardVideoLoader.create().setActivity(activity).preloadAds(AdConfig.FLOWER_REWARD_VIDEO_POSITION);
    }

    /**
     * 过滤对应广告位网络
     */
    fun filterAllNetworks(vararg networks: AdNetwork) {
        // Walks ruleList rather than spaceRuleList and applies the same network filter to each
        // rule's spaceId. Nothing happens when no rules are loaded.
        getAdRule()?.ruleList?.forEach { rule ->
            filterNetworks(rule.spaceId, *networks)
        }
    }

    /**
     * 过滤对应广告位网络
     * @param placementId 广告位ID
     * @param networks 需要过滤的广告网络列表
     */
    fun filterNetworks(placementId: String, vararg networks: AdNetwork) {
        // Each AdNetwork's id is turned into a string for ATWaterfallFilter.
        val ids = networks.map { it.id.toString() }
        ALog.eToFile(TAG, "filterNetworks placementId: $placementId, ids: $ids")
        ATSDK.putFilter(placementId, ATWaterfallFilter().filterNetworkIds(ids))
    }

    /**
     * 移除已添加的广告位网络过滤器
     */
    fun removeFilters() {
        // Removes the placement filters registered on ATSDK, including those set through
        // filterNetworks and filterAllNetworks.
        ATSDK.removeFilters()
    }

}
