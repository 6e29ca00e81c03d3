package com.renvivo.app.app.constant

/**
 * 任务Id
 */
object FlowerReportConstant {

    // ========================================
    // 任务ID常量
    // ========================================

    /** 签到 */
    const val TASK_ID_SIGN = "sign"

    /** 视频任务（通用） */
    const val TASK_ID_VIDEO = "video"

    /** 签到任务（家长）*/
    const val TASK_ID_SIGN_UP = "sign_up"

    /** 开启通知 */
    const val TASK_ID_OPEN_NOTIFY = "open_notify"

    /** 开通课程 */
    const val TASK_ID_SUBSCRIPTION_NOTIFY = "subscription_notify"

    /** 查保险 */
    const val TASK_ID_VIEW_INSURE = "view_insure"

    /** 常规视频奖励 */
    const val TASK_ID_VIDEO_AWARD = "video_award"

    /** 查看更多视频广告 */
    const val TASK_ID_VIDEO_AWARD_MORE = "video_award_more"

    /** 宝宝排行榜视频广告 */
    const val TASK_ID_VIDEO_AWARD_RANK = "video_award_rank"

    /** 收藏宝宝视频广告 */
    const val TASK_ID_VIDEO_AWARD_BABY = "video_award_baby"

    /** 视频去广告权益 */
    const val TASK_ID_VIDEO_TASK = "video_task"

    /** 标题：反馈 */
    const val TASK_ID_MSG_TEXT = "msg_text"

    /** 视频：入班 */
    const val TASK_ID_MSG_CLASS = "msg_class"

    /** 分享：新闻 */
    const val TASK_ID_MSG_SHARE = "msg_share"

    /** 评论：新闻 */
    const val TASK_ID_MSG_COMMENT = "msg_comment"

    /** 视频：视频监控 */
    const val TASK_ID_MSG_VIDEO = "msg_video"

    /** 个人资料 */
    const val TASK_ID_PERSONAL_DATA = "personal_data"

    /** 阅读文章 */
    const val TASK_ID_ARTICLE_READ = "article_read"

    /** 返回老师端，发送家校通知 */
    const val TASK_ID_SEND_NOTIFY = "send_notify"

    /** 在家长端发送作业 */
    const val TASK_ID_SEND_HOME_WORK = "send_home_work"

    /** 查看孩子视频广告 */
    const val TASK_ID_SEE_CHILD_VIDEO = "see_child_video"

    /** 应用商店评论好评 */
    const val TASK_ID_APP_STORE_REVIEW = "app_store_review"

    // ========================================
    // 权益类型常量
    // ========================================

    /** 无广告视频权益 */
    const val AD_FREE = "AdFree"
}
