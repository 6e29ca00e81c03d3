/*
 * Names the situations that trigger an ad and maps each one, per ad type, to a numeric ad
 * position. getPosition holds that table. getPlacementId feeds the position to AdUtils to get the
 * placement id, and fromValue turns a stored code back into a scene.
 */
package com.renvivo.app.app.ad.base

import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils

/**
 * 广告场景类型
 */
enum class AdSceneType(val value: Int) {
    /**
     * >专用类型: 固定广告位-无触发场景
     */
    UNUSED(0),

    /**
     * >专用类型: 固定广告位-签到
     */
    SIGN_IN(1),

    /**
     * >专用类型: 固定广告位-看广告得金币
     */
    REWARD_VIDEO_COIN(2),

    /**
     * >专用类型: 固定广告位-购物金币
     */
    SHOPPING_COIN(3),

    /**
     * >专用类型: 固定广告位-步数宝箱
     */
    STEP_CHEST(4),

    /**
     * >专用类型: 固定广告位-步数宝箱再来一次（互斥）
     */
    LOOK_AGAIN(5),

    /**
     * 使用类型: 老师专属福利
     */
    TEACHER_BENEFIT(6),

    /**
     * 使用类型: 新用户礼包
     */
    NEW_USER_BONUS(7),

    /**
     * 使用类型: 夜间福利
     */
    NIGHT_BENEFIT(8),

    /**
     * 使用类型: 回归用户首次完成每日任务
     */
    RETURNING_FIRST_TASK(9),

    /**
     * 使用类型: 补签广告
     */
    AD_MAKEUP(10),
    ;

    /**
     * Example: TEACHER_BENEFIT.getPlacementId(REWARD_VIDEO) looks up the space id for
     * TEACHER_BENEFIT_REWARD_VIDEO_POSITION.
     */
    fun getPlacementId(adType: AdType): String {
        return AdUtils.getSpaceIdForPosition(getPosition(adType))
    }

    /**
     * Several scenes share positions. LOOK_AGAIN and AD_MAKEUP reuse the sign-in position for
     * every ad type, and NEW_USER_BONUS, NIGHT_BENEFIT and RETURNING_FIRST_TASK share one literal
     * per ad type. Banner and splash return one position regardless of scene.
     */
    fun getPosition(adType: AdType): Int {
        return when (adType) {
            // Each inner when over this has no else branch, so adding a scene entry will not
            // compile until all three inner tables get a branch for it.
            AdType.INTERSTITIAL -> when (this) {
                UNUSED -> AdConfig.GENERAL_INTERSTITIAL_POSITION
                SIGN_IN -> AdConfig.INTERSTITIAL_SIGN_IN_TASK_POSITION
                REWARD_VIDEO_COIN -> AdConfig.INTERSTITIAL_WATCH_VIDEO_TASK_POSITION
                SHOPPING_COIN -> AdConfig.INTERSTITIAL_SHOPPING_TASK_POSITION
                // STEP_CHEST shares the general interstitial position with UNUSED.
                STEP_CHEST -> AdConfig.GENERAL_INTERSTITIAL_POSITION
                LOOK_AGAIN -> AdConfig.INTERSTITIAL_SIGN_IN_TASK_POSITION
                TEACHER_BENEFIT -> AdConfig.TEACHER_BENEFIT_INTERSTITIAL_POSITION
                NEW_USER_BONUS, NIGHT_BENEFIT, RETURNING_FIRST_TASK -> 37
                AD_MAKEUP -> AdConfig.INTERSTITIAL_SIGN_IN_TASK_POSITION
            }

            AdType.REWARD_VIDEO -> when (this) {
                UNUSED -> 9
                SIGN_IN -> AdConfig.REWARD_VIDEO_SIGN_IN_TASK_POSITION
                REWARD_VIDEO_COIN -> AdConfig.REWARD_VIDEO_WATCH_VIDEO_TASK_POSITION
                SHOPPING_COIN -> AdConfig.REWARD_VIDEO_SHOPPING_TASK_POSITION
                STEP_CHEST -> AdConfig.STEP_CHEST_REWARD_VIDEO_POSITION
                LOOK_AGAIN -> AdConfig.REWARD_VIDEO_SIGN_IN_TASK_POSITION
                TEACHER_BENEFIT -> AdConfig.TEACHER_BENEFIT_REWARD_VIDEO_POSITION
                NEW_USER_BONUS, NIGHT_BENEFIT, RETURNING_FIRST_TASK -> 40
                AD_MAKEUP -> AdConfig.REWARD_VIDEO_SIGN_IN_TASK_POSITION
            }

            AdType.NATIVE -> when (this) {
                UNUSED -> 30
                SIGN_IN -> AdConfig.INFORMATION_FLOW_SIGN_IN_TASK_POSITION
                REWARD_VIDEO_COIN -> AdConfig.INFORMATION_FLOW_WATCH_VIDEO_TASK_POSITION
                SHOPPING_COIN -> AdConfig.INFORMATION_FLOW_SHOPPING_TASK_POSITION
                STEP_CHEST -> 13
                LOOK_AGAIN -> AdConfig.INFORMATION_FLOW_SIGN_IN_TASK_POSITION
                TEACHER_BENEFIT -> AdConfig.TEACHER_BENEFIT_INFORMATION_FLOW_POSITION
                NEW_USER_BONUS, NIGHT_BENEFIT, RETURNING_FIRST_TASK -> 43
                AD_MAKEUP -> AdConfig.INFORMATION_FLOW_SIGN_IN_TASK_POSITION
            }

            AdType.BANNER -> AdConfig.BANNER_POSITION
            AdType.SPLASH -> AdConfig.SPLASH_POSITION
        }
    }

    companion object {
        fun fromValue(value: Int): AdSceneType {
            // Any code that no entry carries, such as 99, falls back to UNUSED rather than
            // failing.
            return entries.find { it.value == value } ?: UNUSED
        }
    }
}
