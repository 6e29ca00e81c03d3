/*
 * Keeps the path strings that name the app's pages as compile-time constants on one singleton,
 * grouped into regions by feature area such as login, home, moments, online video, my settings,
 * cloud storage, devices and workbench. Other code can refer to these names instead of repeating a
 * literal path. Every path starts with app/, and the second segment gives the feature folder, not
 * the constant's prefix or the region it sits in: BABY_ONLINE_FACE_ENTRY, for instance, resolves
 * to app/face/faceEntry. The one function picks between the two conversation-list routes from a
 * flag the caller supplies.
 */
package com.renvivo.app.app.router

/**
 * As an object, RouterPage has a single instance and needs no construction. Every constant is a
 * const val, so the compiler copies its string into each place that reads it. That lets a constant
 * be used as an annotation argument, but a changed path reaches another module only after that
 * module is recompiled. Paths keep their capitalisation exactly as written, so app/login/PassLogin
 * sits beside app/login/bindOtherPhone. Any change to a value must therefore be made here, in this
 * one spot, and not retyped by hand where the path is used.
 */
object RouterPage {

    //region 测试页面
    const val TEST_PAGE = "app/test"
    //endregion

    //region 登录模块
    const val LOGIN_PAGE = "app/login"

    /**
     * 密码登录页面
     */
    const val PASS_LOGIN_PAGE = "app/login/PassLogin"

    /**
     * 忘记密码页面
     */
    const val FORGOT_PASSWORD_PAGE = "app/login/ForgotPassword"

    /**
     * 找回密码页面
     */
    const val SMS_VERIFICATION_PAGE = "app/login/SmsVerification"

    /**
     * 找回密码->已验证，输入新密码页面
     */
    const val SET_NEW_PASSWORD_PAGE = "app/login/SetNewPassword"

    /**
     * 切换手机号码
     */
    const val BIND_OTHER_PHONE_PAGE = "app/login/bindOtherPhone"
    //endregion

    //region 主页
    const val HOME_PAGE = "app/home"

    /**
     * 首页-扫描二维码
     */
    const val QR_CODE_SCAN_PAGE = "app/home/QrCodeScan"

    /**
     * 家长通讯录
     */
    const val PARENT_SELECT_CONTACT = "app/im/parent/selectContact"

    /**
     * 教师通讯录
     */
    const val TEACHER_SELECT_CONTACT = "app/im/teacher/selectContact"

    /**
     * 会话
     */
    const val CONVERSATION = "app/im/conversation"

    /**
     * Returns the conversation-list route for the chosen messaging provider as a plain String.
     * Because it is an ordinary function and not a const val, its result is worked out at each
     * call and cannot be used where a compile-time constant is required, such as an annotation
     * argument. It reads OPENIM_CONVERSATION, which is declared further down. This works because
     * const values are fixed at compile time, not in declaration order. There are exactly two
     * possible results, so adding a third provider means widening this if expression.
     */
    fun messageConversation(isOpenIMProvider: Boolean) = if (isOpenIMProvider) {
        // A true flag yields the OpenIM list route. For example, messageConversation(true) returns
        // app/im/openim/conversation, which lives in the app/im/openim group together with
        // OPENIM_CHAT, so both OpenIM pages share one path prefix.
        OPENIM_CONVERSATION
    } else {
        // A false flag falls back to the route in the shared app/im group. For example,
        // messageConversation(false) returns app/im/conversation, the same string as CONVERSATION.
        // The two possible results are different strings, so comparing the returned value with
        // CONVERSATION tells the caller which branch was taken, and so whether the flag was false.
        CONVERSATION
    }

    // 为openIM设置的路由
    /**
     * 会话列表
     */
    const val OPENIM_CONVERSATION = "app/im/openim/conversation"

    /**
     * 聊天
     */
    const val OPENIM_CHAT = "app/im/openim/chat"

    /**
     * 消息-系统消息
     */
    const val SYSTEM_MESSAGE_LIST = "app/message/systemList"

    /**
     * 消息-校园消息
     */
    const val MESSAGE_LIST = "app/message/list"

    /**
     * 消息-老师消息
     */
    const val TEACHER_MESSAGE = "app/message/teacherList"

    /**
     * 发现-短视频播放详情
     */
    const val DISCOVER_VIDEO_PLAY_DETAIL = "app/discover/videoPlayDetail"

    /**
     * 智能录音
     */
    const val LISTENING_RECORDER = "app/listening/listeningRecorder"

    /**
     * 智能会议
     */
    const val SMART_MEETING_RECORDER = "app/smartMeeting/meetingRecorder"

    /**
     * 智能会议-选择参会人
     */
    const val SMART_MEETING_MEMBER = "app/smartMeeting/meetingMember"

    /**
     * 教育局汇总
     */
    const val BACK_TO_FRONT_PAGE = "app/backToFront"

    /**
     * （通用）M+WebView
     */
    const val COMMON_WEB_PAGE = "app/home/commonWeb"

    /**
     * 值班老师
     */
    const val COMMON_CHOOSE_TEACHERS = "app/common/chooseTeachers"
    //endregion

    //region 工作台
    // region 打卡模块
    const val WITHDRAW_PAGE = "app/withdraw"
    //endregion

    // region 校园公告
    /**
     * 校园公告-发布和编辑
     */
    const val COMMON_EDIT_TEXT = "app/common/editText"
    //endregion

    // region 班级圈/校园圈
    /**
     * 家长->班级圈；老师->校园圈
     */
    const val MOMENT_LIST = "app/moment/list"

    /**
     * 我的班级圈
     */
    const val MOMENT_PHOTO_LIST = "app/moment/photoList"

    /**
     * 同学圈访问
     */
    const val MOMENT_VISIBLE_RANGE = "app/moment/visibleRange"

    /**
     * 老师->校园圈 综合查询
     */
    const val MOMENT_FILTER = "app/moment/filter"

    /**
     * 老师->校园圈 查看统计
     */
    const val MOMENT_BROWSE_STATISTICS = "app/moment/browseStatistics"

    /**
     * 老师->校园圈 查看照片
     */
    const val MOMENT_BROWSE_PHOTOS = "app/moment/browsePhotos"

    /**
     * 老师->校园圈 发布班级圈动态
     */
    const val MOMENT_PUBLISH = "app/moment/publish"

    /**
     * 老师->校园圈 发布班级圈动态 选择班级
     */
    const val MOMENT_CHOOSE_CLASSES = "app/moment/chooseClasses"

    /**
     * 老师->校园圈 发布班级圈动态 选择学生
     */
    const val MOMENT_CHOOSE_STUDENTS = "app/moment/chooseStudents"

    /**
     * 班级圈 评论详情
     */
    const val MOMENT_DETAILS = "app/moment/details"

    /**
     * 老师->校园圈 选择视频
     */
    const val MOMENT_VIDEO_PLAY = "app/moment/videoPlay"

    /**
     * 老师->校园圈 视频裁剪
     */
    const val MOMENT_VIDEO_TRIM = "app/moment/videoTrim"

    /**
     * 老师->校园圈 录像
     */
    const val MOMENT_VIDEO_RECORD = "app/moment/videoRecord"

    /**
     * Route for the moment text template list, kept under the app/moment group alongside the
     * publish, search and label routes. Its last segment, textTemplateList, starts with a
     * lowercase letter, the same style as most moment paths such as app/moment/chooseClasses.
     * Login paths like app/login/PassLogin start with an uppercase letter instead. Because the
     * styles differ from group to group, the whole string has to be copied exactly, character for
     * character, wherever this page is registered or opened.
     */
    const val MOMENT_TEXT_TEMPLATE_LIST = "app/moment/textTemplateList"

    /**
     * 老师->校园圈 搜索
     */
    const val MOMENT_SEARCH = "app/moment/search"

    /**
     * 老师->校园圈 搜索-关键字
     */
    const val MOMENT_LABEL_LIST = "app/moment/labelList"

    /**
     * 老师->校园圈 添加标签
     */
    const val MOMENT_ADD_TAG = "app/moment/addTag"
    //endregion

    //region 宝贝在线
    /**
     * 查看宝贝在线卡片-宝贝列表
     */
    const val BABY_ONLINE_VIDEO_MANAGER = "app/babyOnline/videoManager"

    /**
     * 宝贝在线卡片-查看卡片视频
     */
    const val BABY_ONLINE_VIDEO_PLAY = "app/babyOnline/videoPlay"

    /**
     * 宝贝在线卡片-查看卡片视频-全屏
     */
    const val BABY_ONLINE_VIDEO_PLAY_FULL_SCREEN = "app/babyOnline/videoPlayFullScreen"


    /**
     * 宝贝在线卡片-宝贝在线回放
     */
    const val BABY_ONLINE_WATCH_PLAYBACK = "app/babyOnline/watchPlayback"

    /**
     * 宝贝在线卡片-宝贝在线回放历史
     */
    const val BABY_ONLINE_WATCH_PLAYBACK_HISTORY = "app/babyOnline/watchPlaybackHistory"

    /**
     * 宝贝在线卡片-选择宝贝
     */
    const val BABY_ONLINE_CHOOSE_PARENTS_OPEN = "app/babyOnline/ChooseParentsOpen"

    /**
     * 宝贝在线卡片-家长已开启卡片的家长
     */
    const val BABY_ONLINE_PARENT_OPEN = "app/babyOnline/parentsOpen"

    /**
     * 宝贝在线卡片-家长未开启卡片的家长
     */
    const val BABY_ONLINE_PARENTS_WATCH_LIST = "app/babyOnline/parentsWatchList"
    //endregion

    //region PBL项目融合学习
    /**
     * PBL-素材上传列表
     */
    const val PBL_MATERIALS_UPLOAD_LIST = "app/pbl/materialsUploadList"

    /**
     * PBL-添加素材
     */
    const val PBL_ADD_MATERIALS = "app/pbl/addMaterials"
//endregion

    //region 查看宝贝在线回放统计-老师
    /**
     * 查看宝贝在线回放统计-老师
     */
    const val BABY_ONLINE_WATCH_STATISTICS = "app/babyOnline/watchStatistics"

    /**
     * 查看宝贝在线回放统计-老师
     */
    const val BABY_ONLINE_WATCH_STATISTICS_PARENT = "app/babyOnline/watchStatisticsParents"
    //endregion

    //region 宝贝在线-家长
    /**
     * 家长-观看宝贝在线回放历史
     */
    const val BABY_ONLINE_PARENT_WATCH_PLAYBACK_HISTORY = "app/babyOnline/watchParentPlaybackHistory"

    /**
     * 家长-统计详情
     */
    const val BABY_ONLINE_WATCH_STATISTICS_PARENT_DETAILS = "app/babyOnline/watchStatisticsParentDetails"
    //endregion

    //region 学生活体检测页面
    /**
     * 学生活体检测页面
     */
    const val BABY_ONLINE_FACE_ENTRY = "app/face/faceEntry"

    /**
     * 拍照次数检测
     */
    const val BABY_ONLINE_CHECK_CAMERA_TIMES = "app/babyOnline/checkCameraTimes"
    //endregion

    //region 我的模块
    /**
     * 设置-切换学校页面
     */
    const val MY_SWITCH_SCHOOL = "app/my/switchSchool"

    /**
     * 切换 宝贝、家长、老师
     */
    const val MY_SWITCH_BABY = "app/my/switchBaby"

    /**
     * 设置页
     */
    const val MY_SETUP = "app/my/setup"

    /**
     * 修改密码
     */
    const val MY_CHANGE_PASSWORD = "app/my/changePassword"

    /**
     * 关于我们
     */
    const val MY_ABOUT_US = "app/my/aboutUs"

    /**
     * 修改手机号码
     */
    const val MY_CHANGE_PHONE = "app/my/changePhone"

    /**
     * 问题反馈列表
     */
    const val MY_FEEDBACK_LIST = "app/my/feedbackList"

    /**
     * 问题反馈页面
     */
    const val MY_FEEDBACK = "app/my/feedback"

    /**
     * 问题反馈详情页面
     */
    const val MY_FEEDBACK_DETAIL = "app/my/feedbackDetail"

    /**
     * 家长信息
     */
    const val MY_PARENT_INFO = "app/my/parentInfo"

    /**
     * 帐号安全
     */
    const val MY_ACCOUNT_SECURITY = "app/my/accountSecurity"

    /**
     * 权限设置
     */
    const val MY_PERMISSION_SET = "app/my/permissionSet"

    /**
     * 清理缓存
     */
    const val MY_CLEAR_CACHE = "app/my/clearCache"

    /**
     * 宝贝资料
     */
    const val MY_BABY_INFO = "app/my/babyInfo"

    /**
     * 账号注销
     */
    const val MY_ACCOUNT_LOGOUT = "app/my/accountLogout"

    /**
     * 消息订阅
     */
    const val MY_MSG_SUBSCRIBE = "app/my/msgSubscribe"
    //endregion

    //region 云盘模块
    /**
     * 云盘-首页
     */
    const val CLOUD_HOME = "app/cloud/home"

    /**
     * 预留个人空间 - 跳转拟定页面
     */
    const val CLOUD_MY_SPACE = "app/cloud/preparation"

    /**
     * (通用)云盘文件浏览页面
     */
    const val CLOUD_FILE_BROWSING = "app/cloud/cloudFileBrowsing"

    /**
     * (通用)云盘文件浏览-搜索页面
     */
    const val CLOUD_FILE_SEARCH = "app/cloud/fileSearch"

    /**
     * 图片浏览
     */
    const val CLOUD_IMAGE_BROWSE = "app/cloud/imageBrowse"

    /**
     * 本地空间描述
     */
    const val CLOUD_SPACE_DESCRIPTION = "app/cloud/cloudSpaceDescription"

    /**
     * 云盘列表 -- 收藏
     */
    const val CLOUD_COLLECTION = "app/cloud/collection"

    /**
     * 云盘 -- 当前密码打开
     */
    const val CLOUD_FILE_OPENED = "app/cloud/fileOpened"

    /**
     * 云盘 -- 传输列表
     */
    const val CLOUD_TRANSFER_LIST = "app/cloud/transferList"

    /**
     * 云盘 -- 视频播放
     */
    const val CLOUD_VIDEO_PLAYER = "app/cloud/videoPlayer"

    /**
     * 云盘 -- 私信传输文件路径选择
     */
    const val CLOUD_CHOOSE_FILE = "app/cloud/chooseFile"

    /**
     * 云盘 -- 联盟跳转
     */
    const val CLOUD_ALLIANCES = "app/cloud/alliances"

    /**
     * 云盘 -- 我的创建
     */
    const val CLOUD_I_CREATE = "app/cloud/iCreate"

    /**
     * 云盘 -- 校园库
     */
    const val CLOUD_SCHOOL_DATABASE = "app/cloud/schoolDatabase"

    /**
     * 云盘 -- 学校库
     */
    const val CLOUD_DATABASE = "app/cloud/database"
    //endregion

    //region 打卡模块
    /**
     * 老师 -- 班级检测
     */
    const val DEVICE_MANAGER = "app/device/manager"

    /**
     * 老师 -- 班级详情
     */
    const val DEVICE_CLASS_BROADCAST_DETAILS = "app/device/classBroadcastDetails"

    /**
     * 老师 -- 班级播报
     */
    const val DEVICE_CLASS_BROADCAST = "app/device/classBroadcast"

    /**
     * 老师 -- 语音播报设置
     */
    const val DEVICE_PROMPT_SETTING = "app/device/promptSetting"

    /**
     * 老师 -- 语音播报设置-设置界面
     */
    const val DEVICE_PROMPT_SETTING_DETAILS = "app/device/promptSettingDetails"
    //endregion

    //region 测温模块
    /**
     * 老师 -- 测温枪绑定详情
     */
    const val TEMPERATURE_GUN_BINDING = "app/temperatureGun/binding"
    /**
     * 老师 -- 测温数据列表
     */
    const val TEMPERATURE_GUN_DATA_LIST = "app/temperatureGun/dataList"
    /**
     * 帮助中心
     */
    const val TEMPERATURE_GUN_HELP_CENTER = "app/temperatureGun/helpCenter"
    //endregion

    //region 进销存 === 校车管理
    /**
     * 校车管理
     */
    const val SCHOOL_BUS = "app/schoolBus/home"

    /**
     * 校车列表
     */
    const val SCHOOL_BUS_LIST = "app/schoolBus/busList"

    /**
     * 校车统计
     */
    const val SCHOOL_BUS_STATISTICS = "app/schoolBus/statistics"
//endregion

    //region 工作台设置
    /**
     * 工作台 - 工作台设置
     */
    const val WORKBENCH_SET = "app/workbench/set"

    /**
     * 工作台 - 工作台-全部应用
     */
    const val WORKBENCH_ALL = "app/workbench/all"

    /**
     * 工作台 - 工作台-增加应用
     */
    const val WORKBENCH_ADD_HOT_MODULE = "app/workbench/addHotModule"

    /**
     * 工作台 - 工作台-Badge设置
    */
    const val WORKBENCH_MODULE_BADGE_SET = "app/workbench/moduleBadgeSet"
//endregion

}
