/*
 * Shows a reward dialog after a task completes, with the flower count, a title chosen from the
 * task id, and optionally a feed ad and a reward video button. onViewCreated reads default ad
 * rules, lets the task id replace the title, content or feed rule, then strips all ads for the
 * teacher app before wiring clicks. loadInfoFlowAd fills the ad container from the first returned
 * view, and showRewardVideo reports each verified reward through appViewModel. Both loaders use
 * the activity that was on top when the popup was built, held weakly.
 */
package com.renvivo.app.app.weight.popu

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.RewardVideoLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.app.databinding.PopupObtainFlowerBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import java.lang.ref.WeakReference
import razerdp.basepopup.BasePopupWindow

/**
 * 获得花朵弹窗
 */
class FlowerRewardPopup(
    context: Context,
    /**
     * 任务id
     */
    private val taskId: String,
    /**
     * 花朵数
     */
    private val flowerCount: Int,
    /**
     * 简单任务签到天数
     */
    private val signDays: Int = 0
) : BasePopupWindow(context) {

    /**
     * Captured once at construction, so the loaders get the activity that was on top then, not at
     * click time; get() can return null once that activity is released, and that null is passed
     * straight on.
     */
    private val mRefActivity = WeakReference(ActivityUtils.getTopActivity())
    private var mBinding: PopupObtainFlowerBinding? = null

    /**
     * Back press and outside taps are both disabled, so only the cancel icon, the reward video
     * button or the timed dismiss for video tasks can close the popup.
     */
    init {
        setContentView(R.layout.popup_obtain_flower)
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
    }

    /**
     * Order matters: default rules are read first so task branches can replace the feed rule, and
     * the teacher check runs after the when block so it clears whatever a branch chose.
     */
    override fun onViewCreated(contentView: View) {
        val binding = PopupObtainFlowerBinding.bind(contentView)
        binding.apply {
            tvContent.text = getString(R.string.popup_flower_content)
            tvFlowerCount.text = flowerCount.toString()
            //审核账号不显示看激励视频按钮
            btnRewardVideo.visibility = if (!isAuditAccount()) View.VISIBLE else View.GONE
            //固定位置获取广告规则信息
            var rewardVideoAdRule = AdUtils.getAdRuleForPosition(AdConfig.FLOWER_REWARD_VIDEO_POSITION)
            var infoFlowAdRule = AdUtils.getAdRuleForPosition(AdConfig.FLOWER_INFORMATION_FLOW_POSITION)
            // Each branch sets the title; a task id matching no branch keeps the layout's title
            // and both default ad rules.
            when (taskId) {
                "msg_text" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_moment)
                }
                "msg_video" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_moment)
                }
                "msg_class" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_moment)
                }
                "msg_comment" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_comment)
                }
                "msg_share" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_share)
                }
                "view_insure" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_insurance)
                }
                "sign" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_sign)
                    // The sign-in content replaces the generic text and is formatted from signDays
                    // as HTML.
                    tvContent.text = getStringForHtml(R.string.popup_flower_content_sign, signDays)
                    infoFlowAdRule = AdUtils.getAdRuleForPosition(AdConfig.DAILY_CHECK_IN_POP_UP_POSITION)
                }
                "see_child_video" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_mission_accomplished)
                }
                "send_home_work" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_send_homework)
                }
                "send_notify" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_send_notify)
                }
                "subscription_notify" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_subscription_notify)
                }
                //看视频得花奖励
                "video",
                "video_award",
                "video_award_baby",
                "video_award_more",
                "video_award_rank",
                "video_task" -> {
                    // Video tasks switch the feed rule to a numeric position instead of an
                    // AdConfig constant.
                    infoFlowAdRule = AdUtils.getAdRuleForPosition(12)
                    tvTitle.text = getString(R.string.popup_flower_title_reward_video)
                    // Overrides the audit-account visibility set above, since a video reward was
                    // just earned.
                    btnRewardVideo.visibility = View.GONE
                    tvAutoCloseTip.visibility = View.VISIBLE
                    ivCancel.visibility = View.GONE
                    // With the cancel icon hidden and back and outside taps disabled, this 5000 ms
                    // timer is the only way a video-task popup closes.
                    ivCancel.postDelayed({ dismiss() }, 5000)
                }
                "open_notify" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_notify)
                }
                "personal_data" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_update)
                }
                "article_read" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_mission_accomplished)
                }
                "app_store_review" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_mission_accomplished)
                }
                "sign_up" -> {
                    tvTitle.text = getString(R.string.popup_flower_title_sign_tips)
                }
            }
            //教师端不请求信息流和激励视频广告
            if (isTeacherApp()) {
                // Clearing both rules also makes the reward click and the feed load below do
                // nothing.
                infoFlowAdRule = null
                rewardVideoAdRule = null
                setVisibleOrGone(false, layoutAd, btnRewardVideo)
            }
            // Both views dismiss first; the video plays only for the reward button and only if a
            // rule exists, but the click event is reported either way.
            setOnClick(ivCancel, btnRewardVideo) {
                dismiss()
                if (it.id == R.id.btnRewardVideo) {
                    //看激励视频
                    rewardVideoAdRule?.let { showRewardVideo(mRefActivity.get(), it) }
                    EventReport.FLOWER_POPUP_WINDOW_VIDEO.report()
                }
            }
            //展示信息流广告
            if (isParentApp() && !AdUtils.isRemoveAd() && infoFlowAdRule != null && infoFlowAdRule.isEnable()) {
                // Needs the parent app, ads not removed, and an existing enabled rule; the full
                // app screen width is the ad width.
                loadInfoFlowAd(infoFlowAdRule, layoutAd, ScreenUtils.getAppScreenWidth())
            }
        }
        EventReport.TASK_DONE_OK_VIEW.report("task_type" to taskId)
        mBinding = binding
    }

    /**
     * 加载信息流广告
     */
    private fun loadInfoFlowAd(adRule: AdRule.SpaceRule, flAd: FrameLayout, adWidth: Int) {
        // The rule's space id, scene id and position go to the loader; the result arrives
        // asynchronously through the callback.
        FeedLoader.create()
            .setActivity(mRefActivity.get())
            .setPlacementId(adRule.spaceId)
            .setSceneId(adRule.sceneId)
            .setPosition(adRule.position)
            .setAdWidth(adWidth)
            .setAdCallback(object : InformationFlowListener {
                override fun onAdLoaded(adViews: List<View>?) {
                    //加载广告
                    if (!adViews.isNullOrEmpty()) {
                        val view = adViews[0]
                        // Only the first view goes in, and only into an empty container, so
                        // repeated loads never stack ads.
                        if (flAd.childCount == 0) {
                            flAd.visibility = View.VISIBLE
                            flAd.addView(view)
                            flAd.setVisibles()
                        }
                    }
                }

                // Leaves the container empty and hidden, so a later onAdLoaded can fill it again.
                override fun onAdClosed() {
                    flAd.removeAllViews()
                    flAd.setGone()
                }

            }).request()
    }

    /**
     * 显示激励视频
     */
    private fun showRewardVideo(activity: Activity?, adRule: AdRule.SpaceRule) {
        RewardVideoLoader.create()
            .setActivity(activity)
            .setPosition(adRule.position)
            .setPlacementId(adRule.spaceId)
            .setAdCallback(object : RewardVideoListener {
                override fun onRewardVerify(isAgain: Boolean) {
                    // This local shadows the popup's taskId: a first verified reward reports
                    // video_award and a repeat reports video_award_more, whatever task opened the
                    // popup.
                    val taskId = if (isAgain) "video_award_more" else "video_award"
                    appViewModel.pointReport(taskId) { }
                }
            }).request()
    }
}
