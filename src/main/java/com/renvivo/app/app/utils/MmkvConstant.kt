/*
 * Holds the key strings used to store values in MMKV. Fixed keys are const strings. Keys that must
 * differ per user, student or staff, phone number or calendar day are getters that read the
 * current ids or clock on every access, and functions build keys from caller-supplied ids. Because
 * the getters recompute each time, a key read before and after a user switch or midnight names
 * different entries, so a caller must fetch the key under the same context when it writes and when
 * it reads.
 */
package com.renvivo.app.app.utils

import com.renvivo.app.app.ext.currentTimeStamp
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.ext.studentIdOrStaffId
import com.renvivo.app.app.ext.userID

/**
 * MMKV 存储使用的 Key
 */
object MmkvConstant {

    /**应用启动屏文件Key*/
    const val KEY_LAUNCH_SCREEN_FILE_NAME = "launchScreen"

    /**微信登陆 Key*/
    const val IS_WECHAT_LOGIN = "isWechatLogin"

    /**是否通过密码登录 */
    const val IS_PASS_LOGIN = "isPassLogin"

    /**手机号 Key*/
    const val KEY_MOBILE = "mobile"

    /**用户数据 Key*/
    const val KEY_USER_DATA = "userData"

    /**当前选择的学校名称 */
    const val KEY_SCHOOL_NAME = "schoolName"

    /**当前选择的学校ID */
    const val SCHOOL_ID = "schoolId"

    /**当前选择的学生ID */
    const val STUDENT_ID = "studentId"

    /**登录 token */
    const val TOKEN = "token"

    /**是否打开过每周好友 Key*/
    const val KEY_IS_OPENED_FRIENDS_OF_WEEK = "isOpenedFriendsOfWeek"

    /**是否同意隐私协议*/
    const val IS_AGREE_USER_PRIVACY = "is_agree_user_privacy"

    /**接收的推送ID*/
    const val KEY_PUSH_USER_ID = "pushUserId"

    /**是否接收群推送*/
    const val KEY_PUSH_IS_LEADER = "pushIdLeader"

    /**注册后登陆的账号*/
    const val ACCOUNT_NAME = "account_name"

    /**注册后登陆的密码*/
    const val ACCOUNT_PASS = "account_pass"

    /**是否是第一次打开App*/
    const val FIRST_OPEN = "first_open"

    /**上一次打开app的日期*/
    const val LAST_OPEN_APP_DATE = "last_open_app_date"

    /**今日打开app次数*/
    const val TODAY_OPEN_APP_COUNT = "today_open_app_count"

    /**下载状态*/
    const val KEY_DOWNLOAD_STATE = "downloadState"

    /**上传状态*/
    const val KEY_UPLOAD_STATE = "uploadState"

    /**埋点上报*/
    const val KEY_HINA_DATA_REPORT = "hinaDataReport"

    /**设备标识 android_id*/
    const val ANDROID_ID = "android_id"

    /**设备标识 device_id*/
    const val DEVICE_ID = "device_id"

    /**设备标识 oaid*/
    const val OAID = "oaid"

    /**设备标识 imei*/
    const val IMEI = "imei"

    /**设备标识 shumen_id*/
    const val SHUMEN_ID = "shumen_id"

    /**隐私弹窗的内容*/
    const val USER_PRIVACY = "user_privacy"

    //广告统计

    /**广告平台*/
    const val AD_PLATFORM = "adPlatform"

    /**激励广告点击了关闭按钮*/
    const val KEY_AD_CLOSE_COUNT = "adCloseCount"

    /**广告Oaid*/
    const val KEY_AD_OAID = "adOaid"

    /**校园vip服务信息*/
    const val KEY_VIP_SERVICE = "vipServiceInfo"

    /**是否已请求通知权限*/
    const val KEY_NOTIFICATION_PERMISSION_REQUESTED = "notificationPermissionRequested"

    /**萤石质量检测服务配置*/
    const val KEY_YS_DEVICE_QUALITY_CONFIG = "ysDeviceQualityConfig"

    /**动态搜索 历史记录*/
    val MOMENT_SEARCH_HISTORY_DATA: String get() {
        // Keyed by studentIdOrStaffId, so each student or staff id keeps its own search history.
        return "dynamicSearchHistoryData_$studentIdOrStaffId"
    }

    /**发布动态*/
    val KEY_PUBLISH_MOMENT: String get() {
        // The suffix is userID, for example publishMoment_42 for user 42, so each account gets its
        // own entry.
        return "publishMoment_${userID}"
    }

    /**发布动态草稿*/
    val KEY_PUBLISH_MOMENT_DRAFT: String get() {
        return "publishMomentDraft_${userID}"
    }


    /**去广告结束时间*/
    const val KEY_AD_FREE_END_TIME = "ad_free_end_time"

    /**当日去广告*/
    val KEY_AD_FREE_TODAY: String get() {
        // The day comes from TimeAsyncManager formatted as yyyy-MM-dd. A new key therefore starts
        // each day, and the previous day's entry is no longer looked up.
        return "ad_free_today_${
            TimeAsyncManager.getCurrentTimeStamp()
                .millis2String("yyyy-MM-dd")
        }"
    }

    /**备课页，第一次进入弹窗*/
    val KEY_CLOUD_PREPARATION_FIRST_ENTRY: String get() {
        return "cloudPreparationFirstEntry_${userID}"
    }

    /**老师活动弹窗*/
    val KEY_OPERATIONAL_ACTIVITIES_DIALOG: String get() {
        // The trailing underscore is part of the key, so reading it with or without that
        // underscore names different entries.
        return "operationalActivitiesDialog_${userID}_"
    }

    /**首页第一次进入*/
    val KEY_HOME_FIRST_ENTRY: String get() {
        return "homeFirstEntry_${userID}"
    }

    /**用来处理h5传来的token*/
    const val KEY_HW_CLOUD_UPLOAD_TOKEN = "hwCloudUploadToken"
    /**
     * This is a different key from KEY_VOLCENGINE_UPLOAD_TOKEN, and the two names differ only by
     * "Cloud".
     */
    const val KEY_VOLCENGINE_CLOUD_UPLOAD_TOKEN = "volcengineCloudUploadToken"

    /**用来处理h5传来的token*/
    const val KEY_VOLCENGINE_UPLOAD_TOKEN = "volcengineUploadToken"

    /**待上传的云文件列表*/
    val KEY_UPLOAD_CLOUD_FILE_TASK_DATA: String get() {
        return "uploadCloudFileList_${userID}"
    }

    /**待下载的云文件列表*/
    val KEY_DOWNLOAD_CLOUD_FILE_TASK_DATA: String get() {
        return "downloadCloudFileList_${userID}"
    }

    /**搜索历史记录*/
    val KEY_CLOUD_SEARCH_HISTORY_DATA: String get() {
        return "cloudSearchHistoryData_${userID}"
    }

    /**老师校园圈引导，按手机号保存*/
    val KEY_TEACHER_CAMPUS_GUIDE: String get() {
        // Keyed by phone number rather than user id, so the guide state is tied to the mobile
        // value, not to an account id.
        return "teacherCampusGuide_${mobile}"
    }

    /**福利钱包引导的标识*/
    fun getWelfareWalletGuideLabel(userId: String,schoolId:String): String {
        // Both ids come from the caller, so the flag is kept per user and per school.
        return "welfareWalletEntryGuideV2_${userId}_${schoolId}"
    }

    /**邀请学生弹窗，按天记录*/
    val KEY_INVITE_STUDENT: String get() {
        // Depends only on the day, not on any id, so all accounts on the device share one entry
        // per day.
        return "inviteStudent_${TimeAsyncManager.getCurrentTimeStamp().millis2String("yyyy-MM-dd")}"
    }

    /**宝宝在线，会有每天第一次点击直播的时候弹出挽留弹窗*/
    val KEY_BABY_ONLINE_RETAIN_DIALOG_SHOW: String get() {
        // The day here comes from currentTimeStamp, while several other daily keys use
        // TimeAsyncManager, so the date in the key follows whichever clock is called.
        return "keyBabyOnLineRetainDialogShow_${studentIdOrStaffId}_${currentTimeStamp.millis2String("yyyy-MM-dd")}"
    }

    /**宝宝在线，每日视频报告弹窗*/
    val KEY_BABY_ONLINE_VIDEO_DAILY_REPORT_SHOW: String get() {
        return "keyBabyOnLineVideoDailyReportShow_${studentIdOrStaffId}_${currentTimeStamp.millis2String("yyyy-MM-dd")}"
    }

    /**宝宝在线，直播回放每天启动时会显示一次小红点*/
    fun getPlaybackUnreadNumberShow(liveID: String?): String {
        // A null liveID becomes an empty segment, which leaves two adjacent underscores in the
        // key.
        return "keyBabyOnLinePlaybackUnreadNumberShow_${studentIdOrStaffId}_${liveID ?: ""}_${currentTimeStamp.millis2String("yyyy-MM-dd")}"
    }

    /**宝宝在线，回放视频播放到哪里了*/
    fun getPlaybackProgress(url: String?): String {
        // There is no separator before the url. A null url gives the bare prefix, so every
        // null-url progress shares one entry.
        return "keyBabyOnLinePlaybackProgress${url ?: ""}"
    }

    /**宝宝在线，用于记录观看直播/录播的时长，可以根据这个时长去处理弹窗*/
    val KEY_BABY_ONLINE_WATCH_DURATION: String get() {
        // Daily but not per user, so watch time for the day is shared across accounts.
        return "baby_online_watch_duration_${TimeAsyncManager.getCurrentTimeStamp().millis2String("yyyy-MM-dd")}"
    }

    /**家长推送通知引导弹窗*/
    val KEY_PARENT_NOTIFICATION_GUIDE_SHOW: String get() {
        // Combines userID with the day, giving one entry per user per day.
        return "parentNotificationGuideShow_${userID}_${TimeAsyncManager.getCurrentTimeStamp().millis2String("yyyy-MM-dd")}"
    }

    /**用来存储会议录音信息*/
    fun getMeetingInfoKey(meetingId: String): String {
        // meetingId is inserted as is, so an empty id yields the bare prefix.
        return "meetingRecodingInfo_$meetingId"
    }

    /**用来存储倾听录音信息*/
    fun getListeningInfoKey(listeningId: String): String {
        return "listeningRecodingInfo_$listeningId"
    }

    /**主要是存储pbl草稿文件信息*/
    val KEY_UPLOAD_PBL_FILE_TASK_DATA: String get() {
        return "uploadPblFileList_${userID}"
    }

    /**抽奖弹窗取消次数*/
    val KEY_LOTTERY_DIALOG_CANCEL_COUNT: String get() {
        return "lotteryDialogCancelCount_${userID}"
    }

    /**抽奖弹窗上次取消日期*/
    val KEY_LOTTERY_DIALOG_LAST_CANCEL_DATE: String get() {
        return "lotteryDialogLastCancelDate_${userID}"
    }
}
