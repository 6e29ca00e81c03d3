/*
 * Holds global ad settings: the selected ad platform, the numeric position codes that name each ad
 * slot, and the splash display timeout. adPlatform is shared mutable state that stays TOPON until
 * setAdPlatform is called, and setAdPlatform only ever chooses between GROMORE and TOPON.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.ad.AdPlatform.GROMORE
import com.renvivo.app.app.ad.AdPlatform.TOPON

/**
 * 广告配置信息
 */
object AdConfig {


    //广告的默认平台-
    var adPlatform = TOPON

    /**
     * 设置全局广告平台
     * @param platform
     * @see AdPlatform.GROMORE
     * @see AdPlatform.TOPON
     */
    fun setAdPlatform(platform: Int) {
        // Only an exact match with GROMORE's platform code selects GROMORE; any other value,
        // including an unknown code, falls back to TOPON.
        adPlatform = if (platform == GROMORE.platform) GROMORE else TOPON
    }

    //-------------------广告位置-------------------------

    const val SPLASH_POSITION = 1 // 启动封面
    /**
     * Like every position here, this is a const val, so Kotlin inlines it into each caller at
     * compile time and a changed number reaches a caller only once that caller is recompiled.
     */
    const val HOT_START_SPLASH_POSITION = 2//热启动

    const val INTERSTITIAL_POSITION = 4 // 插屏位置

    /**
     * 热启动插屏广告
     */
    const val HOT_START_INTERSTITIAL_POSITION = 5 // 热启动插屏位置

    /**
     * Adding a sign-in through the button has two slots: this reward video and the
     * information-flow slot at 12.
     */
    const val ADD_SIGN_IN_REWARD_VIDEO_POSITION = 8 // 按钮添加签到-激励视频位置

    /**
     * Flower gifting also has two slots: this reward video and the information-flow slot at 13.
     */
    const val FLOWER_REWARD_VIDEO_POSITION = 9 // 送花-激励视频位置

    const val STEP_CHEST_REWARD_VIDEO_POSITION = 10 // 宝箱开启-激励视频位置

    /**
     * 点击添加-签到-任务
     */
    const val ADD_SIGN_IN_INFORMATION_FLOW_POSITION = 12

    const val FLOWER_INFORMATION_FLOW_POSITION = 13
    /**
     * The sunshine baby slots are split by page state: not yet opened here, opened at 15, and the
     * retention dialog at 16.
     */
    const val SUNSHINE_BABY_NOT_OPEN_POSITION = 14
    const val SUNSHINE_BABY_OPENED_POSITION = 15
    const val SUNSHINE_BABY_RETENTION_DIALOG_POSITION = 16

    /**
     * 视频草稿箱位置
     */
    const val DISCOVER_VIDEO_DRAW_POSITION = 17

    /**
     * 首页视频广告
     */
    const val DISCOVER_VERTICAL_POSITION = 18

    /**
     * 视频详情广告
     */
    const val DISCOVER_DETAIL_PAGE_BOTTOM_POSITION = 19

    /**
     * 班级动态列表广告
     */
    const val CLASS_MOMENT_LIST_POSITION = 20

    /**
     * 大西瓜广告位置
     */
    const val BIG_WATERMELON_POSITION = 21

    /**
     * 乐竞云试题平锁屏答题
     */
    const val LEJUYUN_VIDEO_IDIOM_POSITION = 22

    /**
     * 乐竞云视频广告-在页面底部
     */
    const val LEJUYUN_BOTTOM_POSITION = 23

    /**
     * 乐竞云视频广告-弹出
     */
    const val LEJUYUN_DIALOG_POSITION = 24

    /**
     * 乐竞云视频广告-答题弹出
     */
    const val LEJUYUN_DIALOG_ANSWER_POSITION = 25

    /**
     * 校园打卡广告位置
     */
    const val CAMPUS_CHECK_IN_POSITION = 26

    /**
     * 每日签到弹窗广告位置
     */
    const val DAILY_CHECK_IN_POP_UP_POSITION = 27

    /**抖音商城页广告*/
    const val TIKTOK_MALL_PAGE_POSITION = 28

    /**阳光宝贝页顶部*/
    const val SUNSHINE_BABY_TOP_POSITION = 29

    /**我的-推荐中心*/
    const val MY_RECOMMEND_CENTER_POSITION = 30

    /**
     * The banner and general interstitial codes sit at 34 and 35, just before the task block that
     * starts at 36.
     */
    const val BANNER_POSITION = 34 // Banner位置

    /**通用插屏广告*/
    const val GENERAL_INTERSTITIAL_POSITION = 35



    //-------------------任务广告位置-------------------------
    /**点击任务 签到*/
    const val INTERSTITIAL_SIGN_IN_TASK_POSITION = 36

    /**点击任务 视频*/
    const val INTERSTITIAL_WATCH_VIDEO_TASK_POSITION = 37

    /**点击任务 购物*/
    const val INTERSTITIAL_SHOPPING_TASK_POSITION = 38

    /**点击领取奖励 签到*/
    const val REWARD_VIDEO_SIGN_IN_TASK_POSITION = 39

    /**点击领取奖励 视频*/
    const val REWARD_VIDEO_WATCH_VIDEO_TASK_POSITION = 40

    /**点击领取奖励 购物*/
    const val REWARD_VIDEO_SHOPPING_TASK_POSITION = 41

    /**资讯流 签到*/
    const val INFORMATION_FLOW_SIGN_IN_TASK_POSITION = 42

    /**资讯流 视频*/
    const val INFORMATION_FLOW_WATCH_VIDEO_TASK_POSITION = 43

    /**资讯流 购物*/
    const val INFORMATION_FLOW_SHOPPING_TASK_POSITION = 44

    /**教师权益插屏广告*/
    const val TEACHER_BENEFIT_INTERSTITIAL_POSITION = 45

    /**教师权益激励视频广告*/
    const val TEACHER_BENEFIT_REWARD_VIDEO_POSITION = 46

    /**教师权益资讯流广告*/
    const val TEACHER_BENEFIT_INFORMATION_FLOW_POSITION = 47
    //------------------------------------------------



    //------------------ 启动广告显示超时时间 ------------------
    const val SHOWED_TIMEOUT = 6 * 1000L

}
