package com.renvivo.app.app.permission

/**
 * @description 权限code
 */
object PermissionCode {

    /**
     * 卡包
     */
    const val WALLET = "wallet"

    /**
     * 公告发布
     */
    const val NOTICE_PUBLISH = "notice_publish"
    /**
     * 公告审核
     */
    const val NOTICE_EXAMINE = "notice_examine"
    /**
     * 朋友圈发布
     */
    const val MOMENT = "moment"

    /**
     * 朋友圈审核
     */
    const val MOMENT_AUDIT = "moment_audit"

    /**
     * 朋友圈修改查看范围
     */
    const val MOMENT_RANGE_MODIFY = "moment_range_modify"

    /**
     * IM群组创建
     */
    const val IM_CREATE = "im_create"

    /**
     * 视频监控
     */
    const val MONITOR_MANAGEMENT = "control_center_views"

    /**
     * 视频回放
     */
    const val MONITOR_PLAYBACK = "monitor_playback"

    /**
     * 视频监控合同引导
     */
    const val MONITOR_CONTRACT = "monitor_contract"

    /**
     * 邀请成员权限,"邀请" 字样
     */
    const val INVITE_STUDENT = "invite_student"

    /**
     * 菜谱发布
     */
    const val COOK_BOOK_PUBLISH = "cook_book_publish"

    /** 家庭任务发布 **/
    const val FAMILY_TASK_PUBLISH = "family_task_publish"
}
