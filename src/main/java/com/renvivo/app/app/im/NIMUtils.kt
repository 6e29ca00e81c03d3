package com.renvivo.app.app.im

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.Base64
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.ui.im.activity.ChatSearchActivity
import com.renvivo.app.ui.im.activity.ChatSettingActivity
import com.renvivo.app.ui.im.activity.ChatTeamSettingActivity
import com.renvivo.app.ui.im.activity.ForwardSelectorActivity
import com.renvivo.app.ui.im.activity.SearchActivity
import com.blankj.utilcode.util.ThreadUtils
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationListener
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationService
import com.netease.yunxin.kit.chatkit.impl.ConversationListenerImpl
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo
import com.netease.yunxin.kit.chatkit.repo.SettingRepo
import com.netease.yunxin.kit.chatkit.repo.TeamRepo
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.chatkit.ui.ChatMediaRules
import com.netease.yunxin.kit.chatkit.ui.ChatUIConfig
import com.netease.yunxin.kit.chatkit.ui.IChatInputMenu
import com.netease.yunxin.kit.chatkit.ui.IChatStudentName
import com.netease.yunxin.kit.chatkit.ui.IDataProvider
import com.netease.yunxin.kit.chatkit.ui.IVideoBoundsListener
import com.netease.yunxin.kit.chatkit.ui.VideoCompressionListener
import com.netease.yunxin.kit.chatkit.ui.view.ait.IShowAitDialogListener
import com.netease.yunxin.kit.chatkit.ui.view.input.ISelectAlbumListener
import com.netease.yunxin.kit.chatkit.ui.view.input.InputProperties
import com.netease.yunxin.kit.chatkit.ui.view.message.MessageProperties
import com.netease.yunxin.kit.chatkit.ui.view.popmenu.IChatPopMenu
import com.netease.yunxin.kit.common.ui.utils.AppLanguageConfig
import com.netease.yunxin.kit.contactkit.ui.ContactKitClient
import com.netease.yunxin.kit.contactkit.ui.ContactUIConfig
import com.netease.yunxin.kit.conversationkit.ui.ConversationKitClient
import com.netease.yunxin.kit.conversationkit.ui.ConversationUIConfig
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.corekit.im2.provider.ConversationProvider
import com.netease.yunxin.kit.corekit.route.XKitRouter
import com.netease.yunxin.kit.teamkit.ui.TeamKitClient
import com.netease.yunxin.kit.teamkit.ui.TeamUIConfig
import java.util.Locale

object NIMUtils {

    @JvmStatic
    var isInit: Boolean = false

    @JvmStatic
    var isLogin: Boolean = false

    @Volatile
    private var adShareTaskClassId: String? = null

    private var notificationListener: V2NIMNotificationListener? = null

    fun setAdShareTaskClassId(classId: String?) {
        adShareTaskClassId = classId?.takeIf { it.isNotBlank() }
    }

    private var loginListener: V2NIMLoginListener? = null

    fun init() {
        if (!isInit) {
            isInit = true
            val language = AppLanguageConfig.getInstance().getAppLanguage(app)
            val locale = Locale(language)
            IMKitClient.init(
                app,
                NimSDKOptionConfig.getSDKOptions(app, "YOUR_NIM_APP_KEY"),
                locale,
            )
            initImConfig()
        }
    }

    fun loginNim(
        accId: String,
        token: String,
        isMuted: Int,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
    ) {
        init()
        val option = V2NIMLoginOption()
        val rawToken = runCatching {
            String(Base64.decode(token, Base64.DEFAULT))
        }.getOrElse { throwable ->
            val message = "网易云信登录凭证解析失败: ${throwable.message.orEmpty()}"
            ALog.dToFile("NIMUtils", message)
            isLogin = false
            onError?.invoke(message)
            return
        }

        // 直接发起登录
        IMKitClient.login(
            accId,
            rawToken,
            option,
            NIMUtilsLoginFetchCallback(
                onError = onError,
                onSuccess = onSuccess,
                isMuted = isMuted,
            ),
        )
    }

    fun setNotify(isNotify: Boolean) {
        if (isLogin) {
            SettingRepo.setPushNotify(isNotify, SetNotifyCallback())
        }
    }

    /**
     * 添加通知监听者
     */
    internal fun addNotificationListener() {
        val listener = NotificationListener()
        notificationListener = listener
        NIMClient.getService(V2NIMNotificationService::class.java)
            .addNotificationListener(listener)
    }

    /**
     * 移除通知监听者
     */
    fun removeNotificationListener() {
        notificationListener?.let {
            NIMClient.getService(V2NIMNotificationService::class.java)
                .removeNotificationListener(it)
        }
    }

    /**
     * 注册登录监听者
     */
    internal fun addLoginListener() {
        val listener = NIMUtilsLoginListener()
        IMKitClient.addLoginListener(listener)
        loginListener = listener
    }

    /**
     * 移除登录监听者
     */
    fun removeLoginListener() {
        loginListener?.let {
            IMKitClient.removeLoginListener(it)
        }
    }

    /**
     * 此配置会影响到所有相关界面，包含聊天界面及会话列表界面
     */
    fun initImConfig() {
        initLog()
        setChatCenterConfig()
        setConversationUIConfig()
        setChatUIConfig()
        setContactUIConfig()
        setTeamUIConfig()
        registerRouter()
    }

    private fun initLog() {
        com.netease.yunxin.kit.alog.ALog.initWithImpl(LogImplementation(), 0, "", "")
    }

    private fun setChatCenterConfig() {
    }

    /**
     * 消息区域设置，包含消息样式、头像样式等属性
     */
    private fun setChatUIConfig() {
        val uiConfig = ChatUIConfig().apply {
            this.isParent = isParentApp
            this.appColorRes = R.color.colorPrimary
            this.messageSendSuccessListener = { teamId, messageId -> reportNimAdShareMessageTask(teamId, messageId) }
            this.navigationListener = ChatNavigationListener()
            this.shotLeaveAppListener = ShotLeaveAppListener()
            this.initNimListener = ChatInitNimListener()

            // 聊天媒体规则设置
            this.chatMediaRules = ChatMediaRules().apply {
                this.videoMaxDuration =
                    appViewModel.mediaRules.value?.im?.videoMaxDuration ?: 360
                this.voiceRecordMaxDuration =
                    appViewModel.mediaRules.value?.im?.voiceMaxDuration ?: 60
                this.imageCompressRate =
                    appViewModel.mediaRules.value?.im?.imageCompressRate ?: 80
                this.videoCompressQuality =
                    appViewModel.mediaRules.value?.im?.videoCompressQuality ?: 2
            }

            // 消息处理样式属性配置
            this.messageProperties = MessageProperties().apply {
                this.sendFileLimit =
                    appViewModel.mediaRules.value?.im?.fileMaxSize
                        ?: 20L
                this.showP2pMessageStatus = isTeacherApp
                this.sendP2pReadStatus = isParentApp
                this.showTeamMessageStatus = false
                this.titleBarLeftRes = R.drawable.icon_return
                this.receiveMessageRes =
                    R.drawable.bg_im_message_receive
                this.selfMessageRes = R.drawable.bg_im_message_send
                this.avatarCornerRadius = 21f.dp
                this.chatViewStatusReadDrawableRes = R.drawable.ic_im_message_read
                this.chatViewStatusUnReadDrawableRes = R.drawable.ic_im_message_unread
                this.chatViewMultipleSelectDrawableRes = R.drawable.select_im_message_multiple
                this.selectAlbumListener = createSelectAlbumListener()
                this.videoBoundsListener = createVideoBoundsListener()
            }

            // Chat界面样式自定义，消息背景、标题颜色等
            this.chatViewCustom = { chatView ->
                chatView.setMessageBackgroundColor(getColor(R.color.background))
                chatView.titleBar.titleTextView.setTypeface(Typeface.DEFAULT_BOLD)
                chatView.titleBar.setBackgroundColor(getColor(R.color.white))
            }

            // 输入区域设置
            this.inputProperties = InputProperties().apply {
                this.inputBarBg = ColorDrawable(Color.parseColor("#F3F3F3"))
                this.inputReplyBg = ColorDrawable(Color.parseColor("#E7E7E7"))
                this.inputReplyTextColor = getColor(R.color.ff999999)
                this.inputReplyCloseTintColor = Color.parseColor("#80474747")
            }

            this.dataProvider = createDataProvider()
            this.chatInputMenu = createChatInputMenu()
            this.chatPopMenu = createChatPopMenu()
            this.showDialogListener = createShowDialogListener()
            this.showAitDialogListener = createShowAitDialogListener()
            this.videoCompressionListener = createVideoCompressionListener()
            this.chatStudentName = getStudentName()
        }

        ChatKitClient.setChatUIConfig(uiConfig)
    }

    private fun reportNimAdShareMessageTask(teamId: String, messageId: String) {
        if (!isTeacherApp || teamId.isBlank() || messageId.isBlank()) {
            return
        }
        ALog.dToFile("IMTaskReport", "云信群消息发送成功: teamId=$teamId, messageId=$messageId")

        TeamRepo.getTeamInfo(teamId, NIMUtilsReportAdShareTask(messageId))
    }

    internal fun reportNimAdShareMessageTaskWithFallback(messageId: String) {
        val classId = adShareTaskClassId ?: return
        ALog.dToFile("IMTaskReport", "使用任务路由 classId 兜底上报: messageId=$messageId, classId=$classId")
        appViewModel.reportAdShareImMessageTask(messageId, classId)
    }

    /**
     * 视频压缩监听
     * **/
    private fun createVideoCompressionListener(): VideoCompressionListener? {
        return VideoCompressionListenerImpl()
    }

    private fun getStudentName(): IChatStudentName? {
        return StudentNameImpl()
    }

    /**
     * 设置会话列表区域属性,包含头像、标题、内容等属性
     */
    private fun setConversationUIConfig() {
        ConversationKitClient.setConversationUIConfig(
            ConversationUIConfig().apply {
                // 是否显示头部title
                this.showTitleBar = false
                // 头像圆角设置
                this.avatarCornerRadius = 24f.dp
            },
        )
    }

    /**
     * 设置好友通讯录界面属性，主要为选择模式的一些属性
     */
    private fun setContactUIConfig() {
        ContactUIConfig.DEFAULT_SESSION_MAX_SELECT_COUNT = Int.MAX_VALUE
        ContactKitClient.setContactUIConfig(
            ContactUIConfig().apply {
                this.emptyDrawableRes = R.drawable.load_empty
                this.multipleSelectDrawableRes = R.drawable.select_im_message_multiple
                this.finishBgDrawableRes = R.drawable.select_im_finish_bg
                this.appColorRes = R.color.colorPrimary
                this.cornerSize = 30.dp
            }
        )
    }

    /**
     * 设置群设置界面属性，主要为是否显示某些设置选项
     */
    private fun setTeamUIConfig() {
        TeamKitClient.setTeamUIConfig(
            TeamUIConfig().apply {
                setShowDialogListener(createShowDialogListener())
            },
        )
    }

    /**
     * 基础组件由于部分页面是通过路由的方式进行跳转，因此这里注册界面路由，接入方可以修改地址映射其他界面
     */
    private fun registerRouter() {
        // 基础组件本地路由自定义跳转
        XKitRouter.registerRouter("imkit://search/search.fun.page", SearchActivity::class.java)

        // 基础组件本地路由自定义跳转
        XKitRouter.registerRouter(
            "imkit://chat/searchMessage.fun.page",
            ChatSearchActivity::class.java,
        )

        // 基础组件本地路由自定义跳转
        XKitRouter.registerRouter("imkit://contact/tab/selector.fun.page", ForwardSelectorActivity::class.java)


        // 基础组件本地路由自定义跳转
        XKitRouter.registerRouter(
            "imkit://chat/setting.fun.page",
            ChatSettingActivity::class.java,
        )

        // 基础组件本地路由自定义跳转
        XKitRouter.registerRouter(
            "imkit://team/teamSetting.fun.page",
            ChatTeamSettingActivity::class.java,
        )

        // 添加路由拦截器，可以拦截到路由跳转
        XKitRouter.registerInterceptor(RouterInterceptor())

    }

    internal fun getAlbumStyle(): PictureSelectorStyle {
        val mainStyle = SelectMainStyle()
        mainStyle.setSelectNumberStyle(true)
        mainStyle.setPreviewSelectNumberStyle(true)
        mainStyle.selectNormalTextColor = getColor(R.color.dialogButtonNegative)
        mainStyle.selectTextColor = getColor(R.color.colorPrimary)
        mainStyle.selectBackground = R.drawable.ps_num_selector
        mainStyle.setSelectText(R.string.completed)
        mainStyle.isAdapterItemIncludeEdge = true
        mainStyle.adapterItemSpacingSize = 4.dp
        return PictureSelectorStyle().apply { setSelectMainStyle(mainStyle) }
    }

    /**
     * 输入区域功能菜单属性，接入方可以修改功能菜单的样式
     */
    private fun createChatInputMenu(): IChatInputMenu? {
        return ChatInputMenuImpl()
    }

    /**
     * 消息视频播放页监听。您可以监听视频横竖屏情况
     */
    private fun createVideoBoundsListener(): IVideoBoundsListener? {
        return NIMUtilsVideoBoundsListener()
    }

    /**
     * 创建自定义相册
     */
    private fun createSelectAlbumListener(): ISelectAlbumListener? {
        return SelectAlbumListenerImpl()
    }

    /**
     * 此处可以设置自己的头像和昵称
     */
    private fun createDataProvider(): IDataProvider? {
        return NIMUtilsDataProvider()
    }

    /**
     * 长按消息弹出菜单配置
     */
    private fun createChatPopMenu(): IChatPopMenu? {
        return NIMUtilsChatPopMenu()
    }

    /**
     * 会话，@，点击消息会显示公告弹窗，接入方自定义的弹窗
     */
    private fun createShowAitDialogListener(): IShowAitDialogListener? {
        return ShowAitDialogListenerImpl()
    }

    /**
     * 会话，@，点击消息会显示公告弹窗
     */
    private fun createShowDialogListener(): NIMUtilsShowDialogListener {
        return NIMUtilsShowDialogListener()
    }

    /**
     * 添加会话列表监听,监听会话事件、未读数变化
     */
    fun addConversationListener() {
        ConversationProvider.subscribeUnreadCountByFilter(
            V2NIMConversationFilter().apply {
                setIgnoreMuted(true)
            }
        )
        ConversationRepo.addConversationListener(object : ConversationListenerImpl() {

            /**
             * 会话创建
             */
            override fun onConversationCreated(conversation: V2NIMConversation?) {
                // 更新最近一条消息
                updateLastMsgIfNewer(conversation)
            }
            /**
             * 会话改变，如未读数等
             */
            override fun onConversationChanged(conversationList: MutableList<V2NIMConversation>?) {
                updateLastMsgIfNewer(conversationList?.maxByOrNull { it.updateTime })
            }

            override fun onUnreadCountChangedByFilter(
                filter: V2NIMConversationFilter?,
                unreadCount: Int
            ) {
                eventViewModel.imUnReadCountEvent.postValue(unreadCount)
            }
        })
        ConversationProvider.getConversationList(
            0L,
            200,
            NIMUtilsConversationFetchCallback()
        )
    }

    internal fun updateLastMsgIfNewer(conversation: V2NIMConversation?) {
        if (conversation == null) return

        // Compared and set on the main thread, so a value not yet dispatched is never compared.
        ThreadUtils.runOnUiThread {
            val current = eventViewModel.imLastMsgEvent.value
            if (current != null && current.conversationId != conversation.conversationId) {
                // 非同会话：只保留最新时间
                if (conversation.updateTime < current.updateTime) return@runOnUiThread
            }
            eventViewModel.imLastMsgEvent.value = conversation
        }
    }
}
