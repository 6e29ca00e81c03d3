/*
 * Declares the Retrofit endpoint table for the app's backend and the companion that picks which
 * host set, release or test, requests and web pages go to. Each abstract suspend method maps one
 * HTTP verb and path to a typed result. Parameters become path segments, query values, form fields
 * or a RequestBody, and Retrofit's converter turns the response into the declared type. The
 * companion's setDomain writes currentDoMain and registers the API, H5, AI-assistant and MQTT
 * hosts with OkDomain under string keys, and mqttCard selects its host by sending one of those
 * keys in a Domain-Name header. getWebDomainNameUrl, sunshinePayUrl and getAiDomainNameUrl read
 * currentDoMain at call time to build page URLs, while baseUrl follows only isDebug().
 */
package com.renvivo.app.app.network

import com.renvivo.app.app.isDebug
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.data.model.bean.login.WxResponse
import com.renvivo.app.data.model.bean.AdShareMomentTaskReportEnvelope
import com.renvivo.app.data.model.bean.AdShareTaskReportRequest
import com.renvivo.app.data.model.bean.AddMomentTag
import com.renvivo.app.data.model.bean.AppConfigResponse
import com.renvivo.app.data.model.bean.AttendanceCard
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.ContactStudentsResponse
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.FeedbackItem
import com.renvivo.app.data.model.bean.HuaWeiUploadToken
import com.renvivo.app.data.model.bean.LaunchScreenResponse
import com.renvivo.app.data.model.bean.MediaRule
import com.renvivo.app.data.model.bean.MessageItem
import com.renvivo.app.data.model.bean.MessageResponse
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.data.model.bean.PalmCoinMessageActivitiesResponse
import com.renvivo.app.data.model.bean.ParentBasicInfo
import com.renvivo.app.data.model.bean.PublishMomentResponse
import com.renvivo.app.data.model.bean.PushConfigResponse
import com.renvivo.app.data.model.bean.StudentBasicInfo
import com.renvivo.app.data.model.bean.SysMessageItem
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.data.model.bean.TeacherBasicInfo
import com.renvivo.app.data.model.bean.TextTemplate
import com.renvivo.app.data.model.bean.TextTemplateCategory
import com.renvivo.app.data.model.bean.UpdateVersionResponse
import com.renvivo.app.data.model.bean.VerifyPhoneExistResponse
import com.renvivo.app.data.model.bean.VolcengineUploadToken
import com.renvivo.app.data.model.bean.WorkModuleResponse
import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse
import com.renvivo.app.data.model.bean.ad.AdEntrance
import com.renvivo.app.data.model.bean.ad.AdEventBatchEnvelope
import com.renvivo.app.data.model.bean.ad.AdEventBatchRequest
import com.renvivo.app.data.model.bean.ad.FloatingBallConfigV2
import com.renvivo.app.data.model.bean.ad.LotteryDrawDownloadUrl
import com.renvivo.app.data.model.bean.ad.LotteryDrawResult
import com.renvivo.app.data.model.bean.ad.PrizeResult
import com.renvivo.app.data.model.bean.ad.ReceivePrizesResult
import com.renvivo.app.data.model.bean.ad.RiskControlResponse
import com.renvivo.app.data.model.bean.ad.TeacherBenefitAdEvent
import com.renvivo.app.data.model.bean.ad.TeacherBenefitAdEventEnvelope
import com.renvivo.app.data.model.bean.ad.TeacherBenefitEntryStatusEnvelope
import com.renvivo.app.data.model.bean.bluetooth.CheckDeviceResult
import com.renvivo.app.data.model.bean.bluetooth.InspectResult
import com.renvivo.app.data.model.bean.bus.Location
import com.renvivo.app.data.model.bean.bus.SchoolBusAttendModel
import com.renvivo.app.data.model.bean.bus.SchoolBusModel
import com.renvivo.app.data.model.bean.campus.CampusAudit
import com.renvivo.app.data.model.bean.cloud.AddFolderResponse
import com.renvivo.app.data.model.bean.cloud.Alliances
import com.renvivo.app.data.model.bean.cloud.AlliancesMember
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.cloud.CloudSources
import com.renvivo.app.data.model.bean.cloud.Collection
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.renvivo.app.data.model.bean.cloud.RecentVisitsData
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.data.model.bean.cloud.UploadFileResponse
import com.renvivo.app.data.model.bean.dev.BroadcastRule
import com.renvivo.app.data.model.bean.dev.ClassBroadcast
import com.renvivo.app.data.model.bean.discover.DiscoverAdRule
import com.renvivo.app.data.model.bean.discover.DiscoverContent
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.renvivo.app.data.model.bean.flower.OperationalActivityInfo
import com.renvivo.app.data.model.bean.growth.GrowthRecordActionParentResponse
import com.renvivo.app.data.model.bean.growth.GrowthRecordActionResponse
import com.renvivo.app.data.model.bean.growth.GrowthRecordServiceInfoResponse
import com.renvivo.app.data.model.bean.im.ImLoginStatus
import com.renvivo.app.data.model.bean.im.ImUserInfo
import com.renvivo.app.data.model.bean.im.Leader
import com.renvivo.app.data.model.bean.im.TeamCreateResponse
import com.renvivo.app.data.model.bean.im.TeamInfo
import com.renvivo.app.data.model.bean.im.TeamOptionResponse
import com.renvivo.app.data.model.bean.lives.CameraAccessTimeResponse
import com.renvivo.app.data.model.bean.lives.CameraConfigResponse
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse
import com.renvivo.app.data.model.bean.lives.CameraStatusResponse
import com.renvivo.app.data.model.bean.lives.HighlightsPlaybackResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamerasResponse
import com.renvivo.app.data.model.bean.lives.ParentOpenResponse
import com.renvivo.app.data.model.bean.lives.PaybackHistoryResponse
import com.renvivo.app.data.model.bean.lives.PaybackResponse
import com.renvivo.app.data.model.bean.lives.ReportResponse
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.app.data.model.bean.lives.TodayWatchResponse
import com.renvivo.app.data.model.bean.lives.VipFreeBenefitsResponse
import com.renvivo.app.data.model.bean.lives.WatchStartResponse
import com.renvivo.app.data.model.bean.lives.WatchUserResponse
import com.renvivo.app.data.model.bean.login.AccountOtherAuthResponse
import com.renvivo.app.data.model.bean.login.LoginResponse
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import com.renvivo.app.data.model.bean.login.ParentAuthResponse
import com.renvivo.app.data.model.bean.login.StaffAuthResponse
import com.renvivo.app.data.model.bean.login.WxInfoResponse
import com.renvivo.app.data.model.bean.meeting.ListeningResponse
import com.renvivo.app.data.model.bean.meeting.MeetingInfoResponse
import com.renvivo.app.data.model.bean.meeting.StartMeetingRecordingResponse
import com.renvivo.app.data.model.bean.moment.MomentCommentInfo
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.MomentLikeInfo
import com.renvivo.app.data.model.bean.moment.MomentReaderUser
import com.renvivo.app.data.model.bean.parenttask.FamilyTask
import com.renvivo.app.data.model.bean.pay.OpenPayResponse
import com.renvivo.app.data.model.bean.pay.PayParamsResponse
import com.renvivo.app.data.model.bean.pay.PayParamsResponseV2
import com.renvivo.app.data.model.bean.pay.PayStateResponse
import com.renvivo.app.data.model.bean.pay.VipServiceInfo
import com.renvivo.app.data.model.bean.pbl.PblProject
import com.renvivo.app.data.model.bean.point.PointRankResponse
import com.renvivo.app.data.model.bean.point.PointReportResponse
import com.renvivo.app.data.model.bean.point.PointsResponse
import com.renvivo.app.data.model.bean.welfare.ActivityHomeInfo
import com.renvivo.app.data.model.bean.welfare.CoinWalletResponse
import com.renvivo.app.data.model.bean.welfare.LaunchTransferResponse
import com.renvivo.app.data.model.bean.welfare.OnlineDurationResponse
import com.renvivo.app.data.model.bean.welfare.RiskCheckResult
import com.renvivo.app.data.model.bean.welfare.ShoppingActionResponse
import com.renvivo.app.data.model.bean.welfare.SignActionResponse
import com.renvivo.app.data.model.bean.welfare.VideoActionResponse
import com.renvivo.app.data.model.bean.welfare.WithdrawApplyResponse
import com.renvivo.app.data.model.bean.welfare.WithdrawInfo
import com.renvivo.app.data.model.bean.welfare.WithdrawalRuleResult

import java.util.ArrayList

import kotlin.annotation.AnnotationRetention

import libcore.net.okhttp.OkDomain

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * Holds the host constants and the mutable environment switch; all of it is static state
     * shared by every caller in the process.
     */
    companion object {
        /**
         * Environment codes for currentDoMain and setDomain. Every branch below compares only
         * against DOMAIN_RELEASE, so DOMAIN_TEST and DOMAIN_BETA both resolve to the test hosts:
         * setDomain(DOMAIN_BETA) registers the test API, H5, AI-assistant and MQTT URLs exactly as
         * setDomain(DOMAIN_TEST) does.
         */
        const val DOMAIN_RELEASE = 0
        const val DOMAIN_TEST = 1
        const val DOMAIN_BETA = 2

        /**
         * Public tag strings of the companion. Because they are const, their values are inlined
         * into callers at compile time, so changing one requires recompiling every module that
         * uses it.
         */
        const val TAG_SIGN_AND_VERIFY = "SIGN_VERIFY"
        const val TAG_SIGN_REQUEST = "SIGN_REQUEST"
        const val TAG_VERIFY_RESPONSE = "VERIFY_RESPONSE"

        /**
         * Keys under which setDomain registers hosts with OkDomain. DOMAIN_API receives the same
         * host that setDomain also passes as the main domain.
         */
        private const val DOMAIN_API = "DOMAIN_API"
        /**
         * Besides its setDomain registration, this key is interpolated into the Domain-Name header
         * on mqttCard. The header text and the registration key therefore come from one constant
         * and must stay identical for that request to reach the MQTT host.
         */
        private const val DOMAIN_MQTT = "DOMAIN_MQTT"
        /**
         * Key for the H5 host registered by setDomain. getWebDomainNameUrl does not go through
         * this key; it reads the H5 vals directly.
         */
        private const val DOMAIN_H5 = "DOMAIN_H5"
        /**
         * Key for the AI-assistant host. getAiDomainNameUrl builds its URLs from the constants
         * below, not from this registration.
         */
        private const val DOMAIN_AI_ASSISTANT = "DOMAIN_AI_ASSISTANT"

        //AI助手
        private const val DOMAIN_URL_AI_ASSISTANT = "https://ai.campus.example/"
        /**
         * Chosen by getAiDomainNameUrl and by setDomain whenever currentDoMain is anything other
         * than DOMAIN_RELEASE.
         */
        private const val DOMAIN_URL_AI_ASSISTANT_TEST = "https://test-ai.campus.example/"


        /**
         * Starts as DOMAIN_TEST in debug builds and as DOMAIN_RELEASE otherwise, and setDomain
         * overwrites it. getWebDomainNameUrl and getAiDomainNameUrl read it on every call, so a
         * URL string built before a switch keeps the old host. Assigning this field directly
         * changes those page URLs but leaves the OkDomain registrations untouched; setDomain
         * updates both.
         */
        var currentDoMain =
            if (isDebug())
                DOMAIN_TEST
            else DOMAIN_RELEASE


        /**
         * Recomputed from isDebug() on every read. It does not consult currentDoMain, so it
         * reports the host that matches the build type, not the host chosen through setDomain.
         */
        val baseUrl: String
            get() = if (isDebug())
                DOMAIN_URL_API_TEST
            else {
                DOMAIN_URL_API
            }


        /**
         * Evaluated once, when the companion is initialized, so the isPalmBabyApp() result is
         * fixed for the life of the process. The two app variants get different H5 hosts in both
         * release and test.
         */
        private val DOMAIN_URL_H5 =
            if (isPalmBabyApp()) "https://h5-b.campus.example/" else "https://h5.campus.example/"
        /**
         * Test counterpart of DOMAIN_URL_H5, picked by the same isPalmBabyApp() check.
         */
        private val DOMAIN_URL_H5_TEST =
            if (isPalmBabyApp()) "https://test-h5-b.campus.example/" else "https://test-h5.campus.example/"
        /**
         * Release API host. baseUrl returns it in non-debug builds, and setDomain uses it as the
         * main domain for DOMAIN_RELEASE. Like every host here it ends with '/', and the string
         * concatenation in the URL builders depends on that.
         */
        private const val DOMAIN_URL_API = "https://api.campus.example/"
        /**
         * Test API host. setDomain registers it for every type other than DOMAIN_RELEASE, and
         * baseUrl returns it in debug builds.
         */
        private const val DOMAIN_URL_API_TEST = "https://test-api.campus.example/"
        /**
         * The MQTT hosts are reachable only through the OkDomain registration made in setDomain,
         * because no getter in this companion returns them.
         */
        private const val DOMAIN_MQTT_URL_TEST = "https://test-iot.campus.example/"
        private const val DOMAIN_MQTT_URL = "https://iot.campus.example/"
        fun setDomain(@DomainType type: Int) {
            // Stored before the OkDomain calls. getWebDomainNameUrl and getAiDomainNameUrl read
            // this field rather than OkDomain, so this assignment is what moves the web-page URLs.
            currentDoMain = type
            // Computed once so that the main domain and the DOMAIN_API key always receive the same
            // host.
            val main = if (type == DOMAIN_RELEASE) DOMAIN_URL_API else DOMAIN_URL_API_TEST
            OkDomain.setMainDomain(main)
            OkDomain.setDomain(DOMAIN_API, main)
            // Uses the same isPalmBabyApp-dependent vals that getWebDomainNameUrl reads, so
            // OkDomain and the page builder agree on the app variant.
            OkDomain.setDomain(DOMAIN_H5, if (type == DOMAIN_RELEASE) DOMAIN_URL_H5 else DOMAIN_URL_H5_TEST)
            // getAiDomainNameUrl does not read this registration. It chooses between the same two
            // constants by itself, so the two stay in step only through those shared constants and
            // currentDoMain.
            OkDomain.setDomain(DOMAIN_AI_ASSISTANT, if (type == DOMAIN_RELEASE) DOMAIN_URL_AI_ASSISTANT else DOMAIN_URL_AI_ASSISTANT_TEST)
            // Registers the host that mqttCard reaches through its Domain-Name header.
            OkDomain.setDomain(DOMAIN_MQTT, if (type == DOMAIN_RELEASE) DOMAIN_MQTT_URL else DOMAIN_MQTT_URL_TEST)

        }

        /**
         * Prefixes path with the H5 host of the current environment and returns the plain
         * concatenation, with no encoding and no slash handling. The host already ends with '/',
         * so path should be relative: 'member/sunshineBaby' gives the host followed by
         * member/sunshineBaby, while '/member' would produce a double slash. The default empty
         * path returns just the host.
         */
        fun getWebDomainNameUrl(
            path: String = ""
        ): String {
            // Only DOMAIN_RELEASE selects the release H5 host. DOMAIN_TEST, DOMAIN_BETA and any
            // other value select the test host for the current app variant.
            val domainUrl = if (currentDoMain == DOMAIN_RELEASE) DOMAIN_URL_H5 else DOMAIN_URL_H5_TEST
            return domainUrl + path
        }
        /**
         * The H5 sunshine-baby purchase page; [utmSource] names where it was opened from,
         * [fullScreen] drops the page's title bar, [isReactive] asks the page to report back to the
         * app when the purchase state changes.
         */
        fun sunshinePayUrl(utmSource: String, fullScreen: Boolean = false, isReactive: Boolean = false): String =
            getWebDomainNameUrl("member/sunshineBaby") + "?utm_source=$utmSource" +
                (if (fullScreen) "&hideTitleBar=true&isImmersive=true" else "") +
                (if (isReactive) "&isReactive=true" else "")

        /**
         * Follows the same pattern as getWebDomainNameUrl for the AI-assistant host: it reads
         * currentDoMain on each call, appends path verbatim and returns only the host for the
         * default empty path.
         */
        fun getAiDomainNameUrl(
            path: String = ""
        ): String {
            // Example: after setDomain(DOMAIN_BETA), getAiDomainNameUrl("chat") returns the AI
            // test host followed by chat, because BETA is not RELEASE.
            val domainUrl = if (currentDoMain == DOMAIN_RELEASE) DOMAIN_URL_AI_ASSISTANT else DOMAIN_URL_AI_ASSISTANT_TEST
            return domainUrl + path
        }

        /**
         * Source-retained marker with no value list attached. It documents the expected constants
         * on setDomain, but the compiler accepts any Int there.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class DomainType
    }


    /**
     * Takes a moment id as a query parameter and returns a GrowthRecordActionParentResponse for
     * it. Retrofit URL-encodes the id into the query string.
     */
    @GET("/v1/archives/actions/actionsIsPutGrowthRecord")
    suspend fun actionsIsPutGrowthRecord(@Query("momentId") momentId: String): GrowthRecordActionParentResponse

    /**
     * Companion lookup keyed by an action id rather than a moment id. It shares the
     * /v1/archives/actions prefix with the method above.
     */
    @GET("/v1/archives/actions/actionsPutGrowthRecordInfo")
    suspend fun actionsPutGrowthRecordInfo(@Query("actionId") actionId: String): GrowthRecordActionResponse
    /**
     * 验证账号是否存在
     */
    @GET("/v1/auth/account/{reCode}-{mobile}/exist")
    suspend fun accountIsExist(@Path("reCode") reCode: String = "", @Path("mobile") mobile: String): Any


    /**
     * 第三方登录校验接口
     */
    @POST("/v1/auth/account-oauth")
    suspend fun accountOtherAuth(@Body body: RequestBody): AccountOtherAuthResponse

    /**
     * 获取活动首页数据
     */
    @GET("/app/v1/palm-coin/activity/home")
    suspend fun getActivityHome(): ActivityHomeInfo

    /**
     * 上传广告事件
     * [已实现] 用于上报广告相关事件
     */
    @POST("/app/v1/palm-coin/ad/report")
    suspend fun reportAdBehavior(@Body body: RequestBody): AdBehaviorResponse



    /**
     * 获取广告入口列表
     * [已实现] 获取可展示的广告入口
     */
    @GET("/app/v1/games")
    suspend fun getAdEntrance(): List<AdEntrance>
    /**
     * 获取广告规则
     */
    @GET("/v1/contact/config/adver-rules")
    suspend fun getAdRule(): com.renvivo.app.data.model.bean.ad.AdRule


    /**
     * The alliance id is substituted into the path and percent-encoded, so an id that contains '/'
     * stays one segment and does not split the route.
     */
    @GET("/v1/collaboration/alliances/{id}/members")
    suspend fun getAlliancesMemberList(
        @Path("id") id: String
    ): BaseResult<AlliancesMember>
    /**
     * 获取考勤卡信息
     */
    @GET("/v1/contact/cards")
    suspend fun getAttendanceCard(
        @Query("id") id: String,
        @Query("userType") userType: Int
    ): AttendanceCard

    /**
     * 获取课堂广播规则列表
     */
    @GET("/v1/hardware/broadcasts/rules")
    suspend fun getBroadcastRules(): BaseResult<BroadcastRule>

    /**
     * 获取 课堂广播 列表
     * [已实现] 获取 课堂广播列表
     */
    @GET("/v1/hardware/broadcasts")
    suspend fun getBroadcasts(@Query("isSet") isSet: Int): BaseResult<ClassBroadcast>

    /**
     * 获取班级监控接入时间
     */
    @GET("/v1/live/monitor_cameras/class_access_times")
    suspend fun getCameraAccessTime(): CameraAccessTimeResponse

    /**
     * 获取 摄像头的 配置
     * [已实现] 获取 摄像头的 配置
     */
    @GET("/v1/live/monitor_cameras/config")
    suspend fun getCameraConfig(): CameraConfigResponse

    /**
     * 获取 摄像头的 播放地址
     * [已实现] 获取 摄像头的 播放地址
     */
    @GET("/v1/live/monitor_cameras/{liveId}/play_url")
    suspend fun getCameraPlayUrl(@Path("liveId") liveId: String): CameraPlayUrlResponse

    /**
     * 获取 摄像头的 当前 班级设备在线状态
     * [已实现] 获取 摄像头的 当前 班级设备在线状态
     */
    @GET("/v1/live/monitor_cameras/online_status")
    suspend fun getCameraStatus(): CameraStatusResponse

    /**
     * 获取其他用户对视频的观看记录
     * [已实现] 获取其他用户对视频的观看记录
     */
    @GET("/v1/live/monitor_cameras/{platform}-{liveId}/users")
    suspend fun getCameraWatchUsers(
        @Path("platform") platform: Int,
        @Path("liveId") liveId: String
    ): WatchUserResponse

    /**
     * 获取 云盘 当前 容量
     * [已实现] 获取 云盘 当前 容量
     */
    @GET("/app/v1/cloud-disk/capacity")
    suspend fun getCloudCapacity(): CapacityInfoResponse

    /**
     * 获取 收藏列表
     * [已实现] 获取 收藏列表
     */
    @GET("/app/v1/cloud-disk/sources/starred")
    suspend fun getCloudCollectionList(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("withInst") withInst: Int = 1,
    ): BaseResult<Collection>


    /**
     * 获取 文件夹 信息
     * [已实现] 获取 文件夹 信息
     */
    @GET("/app/v1/cloud-disk/sources/{source_id}")
    suspend fun getCloudFolderInfo(@Path("source_id") sourceId: String): FolderInfoResponse

    /**
     * 获取 最近使用列表
     * [已实现] 获取 最近使用列表
     */
    @GET("/app/v1/cloud-disk/recent-visits")
    suspend fun getCloudRecentVisits(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): BaseResult<RecentVisitsData>

    /**
     * 获取 指定云盘目录文件
     * [已实现] 获取 指定云盘目录文件
     */
    @GET("/app/v1/cloud-disk/sources")
    suspend fun getCloudSources(
        @Query("type") type: Int?,
        @Query("parentId") parentId: String?,
        @Query("keyword") keyword: String?,
        @Query("isFolder") isFolder: String?,
        @Query("isMine") isMine: String?,
        @Query("allianceId") allianceId: String? = null,
        @Query("withInst") withInst: Int = 1
    ): BaseResult<CloudSources>

    /**
     * 获取掌上币钱包
     */
    @GET("/app/v1/palm-coin/wallet/info")
    suspend fun getCoinWallet(): CoinWalletResponse

    /**
     * 获取单位组织架构
     */
    @GET("/v1/contact/departments")
    suspend fun getDepartmentTree(
        @Query("parentId") parentId: String = "0",
        @Query("fetchChild") fetchChild: Int = 1,
        @Query("withIm") withIm: Int = 0,
        // Optional filters of the IM contact pickers; null leaves them out of the query.
        @Query("type") type: Int? = null,
        @Query("withStaff") withStaff: Int? = null
    ): DepartmentTreeResponse


    /**
     * 获取广告规则
     * [已实现] 获取广告规则
     */
    @GET("/app/v1/content/ad-rules")
    suspend fun getAdRules(): DiscoverAdRule

    /**
     * 发现内容列表
     */
    @GET("/app/v1/content/contents")
    suspend fun getDiscoverContents(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int = 5,
        @Query("contentType") contentType: Int = 2,
        @Query("isRecommend") isRecommend: Int = 0, // 是否推荐 ；1-是；0-否
        @Query("keyword") keyword: String? = null,   // 搜索keyword
        @Query("navId") navId: String? = null       // 按导航id过滤
    ): BaseResult<DiscoverContent>


    /**
     * Detail fetch for one item of the list that getDiscoverContents returns. It gives back the
     * same DiscoverContent type directly, without the BaseResult wrapper used for paged lists.
     */
    @GET("/app/v1/content/contents/{contentId}")
    suspend fun getDiscoverContentDetail(@Path("contentId") contentId: String): DiscoverContent

    /**
     * 获取行车轨迹
     * [已实现] 获取行车轨迹
     */
    @GET("/app/v1/schoolBus/tracks")
    suspend fun getDrivingTrack(
        @Query("busRouteId") busRouteId: String,
        @Query("trackId") trackId: Int
    ): ArrayList<Location>

    /**
     * 获取家庭任务列表
     */
    @POST("/v1/interaction/familyTask/parent/list")
    suspend fun getFamilyTaskList(
        @Body body: RequestBody
    ): BaseResult<FamilyTask>


    /**
     * 获取反馈列表
     */
    @GET("/v1/base/feedback/list")
    suspend fun getFeedbackList(@Query("page") page: Int): BaseResult<FeedbackItem>


    /**
     * 获取反馈详情
     */
    @GET("/v1/base/feedback/detail")
    suspend fun getFeedbackDetail(@Query("id") id: String): FeedbackItem


    /**
     * 获取鲜花界面运营活动
     * [已实现] 获取鲜花界面运营活动
     */
    @GET("/app/v1/activitys")
    suspend fun getFlowerOperationalActivities(): ArrayList<OperationalActivityInfo>


    /**
     * 获取年级和班级
     */
    @GET("/v1/contact/school/departments")
    suspend fun getGradeAndClass(): DepartmentsResponse


    /**
     * 获取成长档案服务首页
     */
    @GET("/v1/archives/growthRecord/serviceInfo")
    suspend fun getGrowthRecordServiceInfo(): GrowthRecordServiceInfoResponse


    /**
     * 获取 IM 在线 状态
     * [已实现] 获取 IM 在线 状态
     */
    @GET("/v1/base/im/users/{userId}/status")
    suspend fun getImLoginStatus(@Path("userId") userId: String): ImLoginStatus

    /**
     * 获取 IM 用户信息
     * [已实现] 获取 IM 用户信息
     */
    @GET("/v1/base/im/users/{userId}")
    suspend fun getImUserInfo(
        @Path("userId") userId: String,
        @Query("platform_id") platformId: Int
    ): ImUserInfo

    /**
     * 获取领导信息
     */
    @GET("/v1/contact/staff/leaders")
    suspend fun getLeaders(@Query("withIm") withIm: Int = 1): BaseResult<Leader>

    /**
     * 获取班车考勤 总计
     * [已实现] 获取班车考勤 总计
     */
    @GET("/app/v1/schoolBus/statistics")
    suspend fun getLineStatistics(
        @Query("busRouteId") busRouteId: String,
        @Query("type") type: Int
    ): SchoolBusAttendModel


    /**
     * Parameterless GET that returns a single MediaRule object rather than a BaseResult list.
     */
    @GET("/v1/base/config/media-rules")
    suspend fun getMediaRules(): MediaRule


    /**
     * 获取消息中心大分类列表
     * [已实现] 获取消息中心大分类列表
     */
    @GET("/v1/interaction/message/statistic/list")
    suspend fun getMessageIndex(): BaseResult<MessageResponse>

    /**
     * 获取消息列表
     * [已实现] 获取消息列表
     */
    @GET("/v1/interaction/message/list")
    suspend fun getMessageList(
        @Query("cateId") cateId: String,
        @Query("page") page: Int
    ): BaseResult<MessageItem>

    /**
     * 获取朋友圈消息详情
     * [已实现] 获取朋友圈消息详情
     */
    @GET("/v1/moments/{momentId}")
    suspend fun getMomentInfo(
        @Path("momentId") momentId: String,
    ): MomentInfo

    /**
     * 获取 评论详情
     * [已实现] 获取 评论详情
     */
    @GET("/v1/moment/comments")
    suspend fun getMomentComments(
        @Query("momentId") momentId: String,
        @Query("lastCommentId") lastCommentId: String
    ): BaseResult<MomentCommentInfo>

    /**
     * 获取 点赞详情
     * [已实现] 获取 点赞详情
     */
    @GET("/v1/moment/likes")
    suspend fun getMomentLikes(
        @Query("momentId") momentId: String,
        @Query("lastId") lastId: String
    ): BaseResult<MomentLikeInfo>

    /**
     * 获取 已读详情
     * [已实现] 获取 已读详情
     */
    @GET("/v1/moments/{momentId}/readers/read")
    suspend fun getMomentReaders(
        @Path("momentId") momentId: String,
        @Query("cursor") cursor: String = "0",
    ): BaseResult<MomentReaderUser>

    /**
     * 获取 未读详情
     * [已实现] 获取 未读详情
     */
    @GET("/v1/moments/{momentId}/readers/unread")
    suspend fun getMomentUnReaders(
        @Path("momentId") momentId: String,
        @Query("page") page: Int? = 1,
        @Query("perPage") perPage: Int = 20,
    ): BaseResult<MomentReaderUser>

    /**
     * 获取 摄像头的 列表
     * [已实现] 获取 摄像头的 列表
     */
    @GET("/v1/live/monitor_cameras")
    suspend fun getMonitorCameras(): MonitorCamerasResponse

    /**
     * 获取 摄像头的精彩回顾
     */
    @GET("/app/v1/monitor-highlights/playback")
    suspend fun getMonitorHighlightsPlaybackUrl(
        @Query("liveId") liveId: String,
        @Query("checkRights") checkRights: Int = 0
    ): HighlightsPlaybackResponse


    /**
     * 获取我的联盟组织列表

     */
    @GET("/v1/collaboration/alliances")
    suspend fun getMyAlliancesList(): BaseResult<Alliances>

    /**
     * 获取运营宫格
     */
    @GET("/app/v1/content/girds")
    suspend fun getOperationalActivities(
        @Query("position") position: Int,
        @Query("girdType") girdType: Int = 2,
        @Query("navId") navId: String = ""
    ): BaseResult<OperationGrids>

    /**
     * Overloads the grid method above by parameter list only. This version takes no arguments and
     * calls /app/v1/activitys instead of the grids path, so it sends the same request as
     * getFlowerOperationalActivities.
     */
    @GET("/app/v1/activitys")
    suspend fun getOperationalActivities(): ArrayList<OperationalActivityInfo>

    @POST("/app/v1/vip/external-joint/pay")
    suspend fun getOrderInfo(
        @Query("orderId") orderId: String,
        @Query("payMethod") payMethod: Int
    ): PayParamsResponseV2

    /**
     * 获取掌上消息活动运营入口
     * [已实现] 获取掌上消息活动运营入口
     */
    @GET("/app/v1/palm-coin/message-activities")
    suspend fun getPalmCoinMessageActivities(): PalmCoinMessageActivitiesResponse

    /**
     * 获取 家长详情
     * [已实现] 获取 家长详情
     */
    @GET("/v1/contact/parents/{id}/sid/{sid}")
    suspend fun getParentInfo(
        @Path("id") id: String,
        @Path("sid") sid: String
    ): ParentBasicInfo

    /**
     * 班级是否开通宝贝牵挂 家长状态
     * [已实现] 班级是否开通宝贝牵挂 家长状态
     */
    @GET("/v1/contact/parents/service_status")
    suspend fun getParentOpenList(
        @Query("serviceType") serviceType: Int = 1,
        @Query("schDeptIds[]") schDeptIds: Array<String>
    ): ParentOpenResponse


    /**
     * 获取家长服务开通状态
     */
    @GET("/v1/base/order/parent")
    suspend fun getParentOrderStatus(
        @Query("parentId") parentId: String,
        @Query("studentId") studentId: String,
        @Query("serviceType") serviceType: Int = 1
    ): ServiceStatus


    /**
     * 获取 支付参数
     * [已实现] 获取 支付参数
     */
    @GET("/v1/base/order/pay/params")
    suspend fun getPayParams(@Query("orderNo") orderNo: String): PayParamsResponse

    /**
     * 获取 项目式
     * [已实现] 获取 项目式
     */
    @GET("/app/v1/pbl/projects")
    suspend fun getPblProjects(
        @Query("page") page: Int = 1,
        @Query("perPage") perPage: Int = 1000
    ): BaseResult<PblProject>

    /**
     * 获取 推送配置
     * [已实现] 获取 推送配置
     */
    @GET("/v1/toolkit/push/config")
    suspend fun getPushConfig(): PushConfigResponse


    /**
     * 获取周积分排行
     */
    @GET("/app/v1/point/ranks-week")
    suspend fun getRankForWeek(@Query("week") week: Int = 0): ArrayList<PointRankResponse>

    /**
     * 获取班车线路列表
     */
    @GET("/app/v1/schoolBus/routes")
    suspend fun getSchoolBusList(): ArrayList<SchoolBusModel>

    /**
     * 获取校园配置
     * [已实现] 获取校园配置
     */
    @GET("/v1/contact/institution/setting/notoken")
    suspend fun getSchoolConfig(
        @Query("code") code: Int,
        @Query("instId") instId: String,
    ): AppConfigResponse


    /**
     *总开关 学生详情页面
     * [已实现] 总开关 学生详情页面
     */
    @GET("/v1/base/order/inst")
    suspend fun getSchoolSunshineBabyOpenStatus(@Query("serviceType") serviceType: Int = 1): ServiceStatus

    /**
     * 获取 学生详情
     * [已实现] 获取 学生详情
     */
    @GET("/v1/contact/students/{id}")
    suspend fun getStudentInfo(@Path("id") id: String): StudentBasicInfo

    /**
     * 获取 学生负责教师
     * [已实现] 获取 学生负责教师
     */
    @GET("/v1/contact/students/{studentId}/teachers")
    suspend fun getStudentTeachers(
        @Path("studentId") studentId: String,
        @Query("withIm") withIm: Int = 1
    ): BaseResult<Leader>

    /**
     * 通过班级获取学生
     * [已实现] 通过班级获取学生
     */
    @GET("/v1/contact/students/enrollment")
    suspend fun getStudentsByClasses(
        @Query("classId") classesId: String,
        @Query("withParent") withParent: Int = 0
    ): ContactStudentsResponse

    /**
     * 获取系统消息列表
     * [已实现] 获取系统消息列表
     */
    @GET("/v1/interaction/message/system")
    suspend fun getSystemMessageList(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int = 20
    ): BaseResult<SysMessageItem>


    /**
     * 获取教师详情
     */
    @GET("/v1/contact/staff")
    suspend fun getTeacherInfo(
        @Query("id") id: String
    ): TeacherBasicInfo

    /**
     * 获取教师列表
     */
    @GET("/v1/contact/staffs")
    suspend fun getTeachers(): BaseResult<Teacher>

    /**
     * 获取群组信息
     */
    @GET("/v1/base/im/teams/{teamId}")
    suspend fun getTeamInfo(@Path("teamId") teamId: String): TeamInfo

    /**
     * Parameterless status read whose result is wrapped in an envelope type, like the other
     * ad-share endpoints reportAdShareTask and reportTeacherBenefitAdEvent.
     */
    @GET("/app/v1/ad-share/entry-status")
    suspend fun getTeacherBenefitEntryStatus(): TeacherBenefitEntryStatusEnvelope

    /**
     * 获取版本更新信息
     */
    @GET("/app/v1/common/app-update")
    suspend fun getUpdateVersionInfo(): UpdateVersionResponse


    /**
     * 获取 上传凭证
     * [已实现] 获取 上传凭证
     */
    @GET("/v1/toolkit/storage/temporary_credential")
    suspend fun getUploadToken(
        @Query("code") code: String,
    ): HuaWeiUploadToken


    /**
     * Parameterless GET under the /app/v1/vip prefix, which it shares with getVipServiceInfo; the
     * two return different response types.
     */
    @GET("/app/v1/vip/free-benefits")
    suspend fun getVipFreeBenefits(): VipFreeBenefitsResponse

    /**
     * 获取VIP服务信息
     * [已实现] 获取VIP服务信息
     */
    @GET("/app/v1/vip/info")
    suspend fun getVipServiceInfo(): VipServiceInfo

    /**
     * 获取火山引擎上传凭证
     * [已实现] 获取火山引擎上传凭证
     */
    @GET("/v1/toolkit/storage/volcengine/temporary_credential")
    suspend fun getVolcengineToken(@Query("code") code: String): VolcengineUploadToken

    /**
     * 获取掌上币提现记录
     * [已实现] 获取掌上币提现记录
     */
    @GET("/app/v1/palm-coin/withdraw/list")
    suspend fun getWithdrawLis(): BaseResult<WithdrawInfo>

    /**
     * 获取掌上币提现规则
     * [已实现] 获取掌上币提现规则
     */
    @GET("/app/v1/palm-coin/withdraw/rules")
    suspend fun getWithdrawalRules(): WithdrawalRuleResult


    /**
     * Sends the given code as a query parameter and returns WxInfoResponse. wxLogin and wxBind
     * instead post a RequestBody to other /v1/auth/wx routes.
     */
    @GET("/v1/auth/wx/openid")
    suspend fun getWxOpenId(@Query("code") code: String): WxInfoResponse


    /**
     * Parameterless GET on the staff home route. parentWorkbench reads the parent counterpart
     * under the same /v1/contact/home prefix.
     */
    @GET("/v1/contact/home/staff")
    suspend fun homeStaff(): CampusAudit

    /**
     * 获取缴费开关
     */
    @GET("/v1/contact/institution/open/pay")
    suspend fun isOpenPay(): OpenPayResponse

    /**
     *    获取家长三方状态
     * [已实现] 获取家长三方状态
     */
    @GET("/v1/contact/parents/oauth/batch")
    suspend fun isParentsAuth(
        @Query("parentId") parentId: String,
        @Query("oauthType") oauthType: Int = 1
    ): BaseResult<ParentAuthResponse>

    /**
     * 获取 支付状态
     * [已实现] 获取 支付状态
     */
    @GET("/v1/base/order/ispay/{order_no}")
    suspend fun isPay(@Path("order_no") orderNo: String): PayStateResponse

    /**
     *  获取 员工三方状态
     * [已实现] 获取 员工三方状态
     */
    @GET("/v1/contact/staff/oauth/batch")
    suspend fun isStaffAuth(
        @Query("staffId") staffId: String,
        @Query("oauthType") oauthType: Int = 1
    ): BaseResult<StaffAuthResponse>

    /**
     *     获取开屏广告
     * [已实现] 获取开屏广告
     */
    @GET("/v1/contact/institutions/launchScreen")
    suspend fun launchScreen(): LaunchScreenResponse


    /**
     * 请求发起转账（返回收银台参数）
     * [已实现] 请求发起转账（返回收银台参数）
     */
    @POST("/app/v1/palm-coin/withdraw/launch-transfer")
    suspend fun launchTransferMoney(@Body body: RequestBody): LaunchTransferResponse


    /**
     * 退出登录
     * [已实现] 退出登录
     */
    @DELETE("/v1/auth/tokens")
    suspend fun logout(): Any


    /**
     *    获取最新下载链接
     * [已实现] 获取最新下载链接
     */
    @GET("/app/v1/lottery/download-url")
    suspend fun lotteryDownloadUrl(): LotteryDrawDownloadUrl



    /**
     * Like the other lottery endpoints below, this takes an opaque RequestBody, so the shape of
     * its content is decided where the body is built, not here.
     */
    @POST("/app/v1/lottery/draw")
    suspend fun lotteryDraw(@Body body: RequestBody): LotteryDrawResult

    /**
     * Parameterless read of the floating-ball configuration, returned as the V2 model type.
     */
    @GET("/app/v1/lottery/config/ball")
    suspend fun getBallConfig(): FloatingBallConfigV2


    /**
     * 广告点击上报
     * [已实现] 广告点击上报
     */
    @POST("/app/v1/lottery/ad/report")
    suspend fun reportFloatBallAdBehavior(@Body body: RequestBody): AdBehaviorResponse


    /**
     * Claim step of the lottery routes. It posts a RequestBody and returns ReceivePrizesResult, a
     * different type from the LotteryDrawResult of lotteryDraw.
     */
    @POST("/app/v1/lottery/claim")
    suspend fun lotteryReceive(@Body body: RequestBody): ReceivePrizesResult

    /**
     * 转移会议组织者
     */
    @POST("/v1/affairs/meetings/{meetingId}:transferOrganizer")
    suspend fun meetingTransferOrganizer(
        @Path("meetingId") meetingId: String,
        @Body body: RequestBody
    ): Any


    /**
     * 获取动态消息 列表
     * [已实现] 获取动态消息 列表
     */
    @POST("/v1/moments/list")
    suspend fun momentList(@Body body: RequestBody): BaseResult<MomentInfo>


    /**
     * 审核动态
     */
    @PUT("/v1/moments/review")
    suspend fun momentReview(@Body body: RequestBody): Any

    /**
     * 获取 动态标签数据
     */
    @GET("/v1/moment/labels")
    suspend fun momentTagList(): BaseResult<MomentTag>



    /**
     * 获取 动态模板 分类
     * [已实现] 获取 动态模板 分类
     */
    @GET("/v1/moment/template/categories")
    suspend fun momentTemplateCate(): BaseResult<TextTemplateCategory>

    /**
     * 获取 动态模板 列表
     * [已实现] 获取 动态模板 列表
     */
    @GET("/v1/moment/templates/{categoryId}")
    suspend fun momentTemplateList(
        @Path("categoryId") categoryId: String,
        @Query("lastTempId") lastTempId: String
    ): BaseResult<TextTemplate>


    /**
     * The Domain-Name header carries the DOMAIN_MQTT key that setDomain registers with OkDomain,
     * which ties this request to the MQTT host instead of the API host. The path has no leading
     * '/', so it resolves relative to the path of whichever base URL applies rather than replacing
     * that path. With no declared return type the call yields Unit, so the caller can observe only
     * its failure, which is thrown as an exception.
     */
    @Headers("Domain-Name:$DOMAIN_MQTT")
    @POST("turnstile/open")
    suspend fun mqttCard(@Body requestBody: RequestBody)


    /**
     * 重置密码
     */
    @POST("/v1/auth/newPassword")
    suspend fun newPassword(@Body body: RequestBody): Any


    /**
     * 单键登录
     */
    @POST("/v1/auth/sim/tokens")
    suspend fun onePassLogin(@Body body: RequestBody): LoginResponse


    /**
     * 获取 回放地址
     * [已实现] 获取 回放地址
     */
    @GET("/v1/live/monitor_cameras/parent_payback_url")
    suspend fun parentPaybackUrl(
        @Query("liveId") liveId: String,
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long,
    ): PaybackResponse


    /**
     * 获取 班级观看记录
     * [已实现] 获取 班级观看记录
     */
    @GET("/v1/live/monitor_cameras/parent_watches")
    suspend fun parentWatches(
        @Query("classId") classId: String,
        @Query("studentId") studentId: String?,
        @Query("studentName") studentName: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): WatchStartResponse


    /**
     * 获取 家长工作台
     * [已实现] 获取 家长工作台
     */
    @GET("/v1/contact/home/parent")
    suspend fun parentWorkbench(): BaseResult<ModuleBean>


    /**
     * 学生行为上报 (公益活动)
     * [已实现] 学生行为上报 (公益活动)
     */
    @POST("/app/v1/point/tasks")
    suspend fun pointReport(@Body body: RequestBody): PointReportResponse

    /**
     * 获取 榜单信息 (公益活动)
     * [已实现] 获取 榜单信息 (公益活动)
     */
    @GET("/app/v1/point/points")
    suspend fun points(): PointsResponse


    /**
     * 评论朋友圈
     * [已实现] 评论朋友圈
     */
    @POST("/v1/moment/comments")
    suspend fun addMomentComment(@Body body: RequestBody): Any


    /**
     * 删除朋友圈评论
     */
    @DELETE("/v1/moment/comments/{commentId}")
    suspend fun deleteMomentComments(
        @Path("commentId") commentId: String,
        @Query("momentId") momentId: String
    ): Any


    /**
     * 获取token
     * [已实现] 获取token
     */
    @POST("/v1/auth/tokens")
    suspend fun tokens(@Body body: RequestBody): LoginResponse


    /**
     * 发送短信验证码
     */
    @POST("/v1/auth/smsCode")
    suspend fun sendSmsCode(@Body body: RequestBody)


    /**
     * 添加标签的接口
     * [已实现] 添加标签的接口
     */
    @FormUrlEncoded
    @POST("/v1/moment/labels")
    suspend fun addMomentTag(@Field("name") tagName: String): AddMomentTag


    /**
     * 校验短信验证码
     * [已实现] 校验短信验证码
     */
    @PATCH("/v1/auth/smsCode")
    suspend fun verifySmsCode(@Body body: RequestBody)


    /**
     * 更换教师手机号
     * [已实现] 更换教师手机号
     */
    @PATCH("/v1/contact/staff/{id}/mobile")
    suspend fun changeTeacherPhone(@Path("id") id: String, @Body body: RequestBody)


    /**
     * 更换 家长 手机号
     * [已实现] 更换 家长 手机号
     */
    @PATCH("/v1/contact/parent/{id}/mobile")
    suspend fun changeParentPhone(@Path("id") id: String, @Body body: RequestBody)


    /**
     * 校验是否存在
     * [已实现] 校验是否存在
     */
    @GET("/v1/contact/staff/verify")
    suspend fun verifyTeacherPhone(
        @Query("reCode") reCode: String,
        @Query("mobile") mobile: String,
    ): VerifyPhoneExistResponse


    /**
     * 绑定 第三方登录
     * [已实现] 绑定 第三方登录
     */
    @POST("/v1/contact/staff/oauth")
    suspend fun bindStaffAuth(@Body body: RequestBody): Any


    /**
     * 第三方账号登录
     */
    @POST("/v1/auth/oauth/tokens")
    suspend fun thirdPartyAccountLogin(@Body body: RequestBody): LoginResponse

    /**
     * 改变家长密码
     * [已实现] 改变家长密码
     */
    @PATCH("/v1/contact/parent/{id}/password")
    suspend fun changeParentPwd(@Path("id") id: String, @Body body: RequestBody)


    /**
     * 改变教师密码
     * [已实现] 改变教师密码
     */
    @PATCH("/v1/contact/staff/{id}/password")
    suspend fun changeTeacherPwd(@Path("id") id: String, @Body body: RequestBody)


    /**
     * 退出群组
     */
    @DELETE("/v1/base/im/users/{userId}/teams/{teamId}")
    suspend fun quitTeam(@Path("userId") userId: String, @Path("teamId") teamId: String): Any

    /**
     * 重命名云盘文件夹
     */
    @PATCH("/app/v1/cloud-disk/sources/{source_id}/rename")
    suspend fun reNameCloudFolder(@Path("source_id") sourceId: String, @Body body: RequestBody): Any


    /**
     * 推荐动态
     */
    @PATCH("/v1/moments/{momentId}/recommend")
    suspend fun recommendMoment(@Path("momentId") momentId: String, @Body body: RequestBody): Any

    /**
     * 移除群管理员
     */
    @PUT("/v1/base/im/teams/{teamId}/members/manager")
    suspend fun removeTeamManagers(
        @Path("teamId") teamId: String,
        @Body body: RequestBody
    ): TeamOptionResponse

    /**
     * 移除群成员
     */
    @PUT("/v1/base/im/teams/{teamId}/members")
    suspend fun removeTeamMembers(
        @Path("teamId") teamId: String,
        @Body body: RequestBody
    ): TeamOptionResponse


    /**
     * 解绑定 第三方登录
     * [已实现] 解绑定 第三方登录
     */
    @DELETE("/v1/contact/staff/{staffId}/oauth")
    suspend fun unBindStaffAuth(
        @Path("staffId") staffId: String,
        @Query("oauthType") oauthType: Int = 1
    ): Any


    /**
     * 取消班级课堂广播规则
     * [已实现] 取消班级课堂广播规则
     */
    @DELETE("/v1/hardware/broadcasts/rules/{rule_id}")
    suspend fun delBroadcastRule(@Path("rule_id") ruleID: String): Any

    /**
     * 检查广告风控
     */
    @POST("/app/v1/fb/check")
    suspend fun checkAdRiskControl(@Body body: RequestBody): RiskControlResponse

    @DELETE("/v1/moment/labels/{labelId}")
    suspend fun delMomentTag(@Path("labelId") tagId: String)

    /**
     * 上传广告奖励
     */
    @POST("/app/v1/fb/prize")
    suspend fun uploadFbAdReport(@Body body: RequestBody): PrizeResult


    /**
     * 上报广告分享任务
     */
    @POST("/app/v1/ad-share/task-reports")
    suspend fun reportAdShareTask(@Body body: AdShareTaskReportRequest): AdShareMomentTaskReportEnvelope


    /**
     * 上报教师权益广告事件
     */
    @POST("/app/v1/ad-share/ad-events")
    suspend fun reportTeacherBenefitAdEvent(@Body body: TeacherBenefitAdEvent): TeacherBenefitAdEventEnvelope

    /**
     * 参数是AdEventBatchRequest对象，直接传对象
     */
    @POST("/app/v1/ad-share/ad-events/batch")
    suspend fun reportAdEventsBatch(@Body body: AdEventBatchRequest): AdEventBatchEnvelope


    /**
     * 发送广告竞价
     * [已实现] 发送竞价
     */
    @POST("/v1/ad/bid-results")
    suspend fun sendBiddingFilter(@Body body: RequestBody): ResponseBody


    /**
     * 收藏 云盘文件
     */
    @POST("/app/v1/cloud-disk/sources/{source_id}/star")
    suspend fun collectionCloudFile(
        @Path("source_id") sourceId: String,
        @Query("action") action: String
    ): Any

    /**
     * 删除云盘文件
     */
    @DELETE("/app/v1/cloud-disk/sources/{source_id}")
    suspend fun delCloudFile(@Path("source_id") sourceId: String): Any

    /**
     * 删除最近访问记录
     */
    @DELETE("/app/v1/cloud-disk/recent-visits/{source_id}")
    suspend fun delCloudRecentVisits(@Path("source_id") sourceId: String): Any


    /**
     * 删除动态
     */
    @DELETE("/v1/moments/{momentId}")
    suspend fun deleteMoment(@Path("momentId") momentId: String): Any

    /**
     * 桌面端扫码登录
     */
    @POST("/app/v1/content/desktop/scan")
    suspend fun desktopLogin(@Body body: RequestBody): Any


    /**
     * 添加课堂广播规则
     */
    @POST("/v1/hardware/broadcasts/rules")
    suspend fun addBroadcastRule(@Body body: RequestBody): Any

    /**
     * 解散群组
     */
    @DELETE("/v1/base/im/teams/{teamId}")
    suspend fun dismissTeam(@Path("teamId") teamId: String): Any

    /**
     * 编辑动态
     */
    @PUT("/v1/moments")
    suspend fun editMoment(@Body requestBody: RequestBody): PublishMomentResponse

    /**
     * 获取账号数据
     */
    @GET("/v1/auth/accounts")
    suspend fun getAccountInfo(): LoginResponse

    /**
     * 选择机构
     */
    @GET("/v1/auth/institutions/{instId}/choice")
    suspend fun choice(@Path("instId") instId: String): LoginUserResponse

    /**
     * 家长选择学生
     */
    @GET("/v1/auth/students/{studentId}/choice")
    suspend fun choiceParent(@Path("studentId") studentId: String): LoginUserResponse


    /**
     * 第三方登录校验接口
     */
    @GET("/v1/auth/account-oauth")
    suspend fun getAccountOtherAuth(
        @Query("userType") userType: Int,
        @Query("mobile") mobile: String? = null,
        @Query("thirdToken") thirdToken: String? = null,
        @Query("operatorToken") operatorToken: String? = null,
        @Query("oauthType") oauthType: Int = 1
    ): AccountOtherAuthResponse

    /**
     * 解绑 家长 第三方登录
     */
    @DELETE("/v1/contact/parents/{parentId}/oauth")
    suspend fun unBindParentAuth(
        @Path("parentId") parentId: String,
        @Query("oauthType") oauthType: Int = 1
    ): Any


    /**
     * 检查设备
     */
    @GET("/app/v1/checkBody/devices")
    suspend fun checkDevices(
        @Query("bdAddr") bdAddr: String,
        @Query("type") type: Int = 24
    ): CheckDeviceResult

    /**
     * 上传体检结果
     */
    @POST("/app/v1/checkBody/checkRes")
    suspend fun uploadInspect(@Body body: RequestBody): InspectResult

    /**
     * 搜索教师
     */
    @GET("/v1/contact/staff/search")
    suspend fun searchTeacher(
        @Query("keyword") keyword: String,
        @Query("withIm") withIm: Int = 1,
    ): BaseResult<Staff>


    /**
     * 绑定 第三方登录
     * [已实现] 绑定 第三方登录
     */
    @POST("/v1/contact/parents/oauth")
    suspend fun bindParentAuth(@Body body: RequestBody): Any

    /**
     * 设置云盘文件夹可见性
     */
    @PATCH("/app/v1/cloud-disk/sources/{source_id}")
    suspend fun setCloudFolderVisible(
        @Path("source_id") sourceId: String,
        @Body body: RequestBody
    ): Any

    /**
     * 点赞
     */
    @POST("/app/v1/content/contents/{contentId}/like")
    suspend fun setLike(
        @Path("contentId") contentId: String,
        @Body body: RequestBody
    ): Any

    /**
     * 扫码确认登录
     */
    @PATCH("/v1/auth/confirmLogin")
    suspend fun scanCodeConfirmLogin(@Body body: RequestBody): Any

    /**
     * 给朋友圈点赞
     * [已实现] 给朋友圈点赞
     */
    @POST("/v1/moment/likes")
    suspend fun setMomentLike(@Body body: RequestBody): Any

    /**
     * 设置推送配置
     */
    @POST("/v1/toolkit/push/setting")
    suspend fun setPushConfig(@Body body: RequestBody)

    /**
     * 收藏
     */
    @POST("/app/v1/content/contents/{contentId}/fav")
    suspend fun setStar(
        @Path("contentId") contentId: String,
        @Body body: RequestBody
    ): Any

    /**
     * Posts a RequestBody to the video-service open route. The result is declared as Any, so
     * callers get no typed fields from it.
     */
    @POST("/v1/base/order/video/open")
    suspend fun sunshineBabyParentOpen(@Body body: RequestBody): Any

    /**
     * 校验是否存在
     */
    @GET("/v1/contact/parent/verify")
    suspend fun verifyParentPhone(
        @Query("reCode") reCode: String,
        @Query("mobile") mobile: String
    ): VerifyPhoneExistResponse


    /**
     * 搜索学生
     */
    @GET("/v1/contact/students/search")
    suspend fun searchStudent(
        @Query("keyword") keyword: String,
        @Query("withParent") withParent: Int = 1,
    ): BaseResult<ContactStudent>


    /**
     * 验证码
     */
    @PATCH("/v1/auth/captcha")
    suspend fun captcha(@Body requestBody: RequestBody): Any


    /**
     * 更新常用模块
     */
    @FormUrlEncoded
    @PUT("/v1/contact/home/hotModules")
    suspend fun updateHotModules(
        @Field("moduleId") moduleId: String,
        @Field("modifyType") modifyType: Int
    ): Any

    /**
     * Form-encoded PATCH: moduleId and moduleTips are sent as name=value fields, not as JSON. It
     * changes the tips value of one module, next to updateHotModules, which uses the same form
     * encoding for the hot-module list.
     */
    @FormUrlEncoded
    @PATCH("/v1/contact/home/module/tips")
    suspend fun switchModulesBadge(
        @Field("moduleId") moduleId: String,
        @Field("moduleTips") moduleTips: Int
    ): Any

    /**
     * 常用模块排序
     */
    @PATCH("/v1/contact/home/hotModule/sort")
    suspend fun sortHotModules(
        @Body requestBody: RequestBody
    ): Any


    /**
     * 更新会议信息
     */
    @PATCH("/v1/affairs/meetings/{meetingId}")
    suspend fun updateMeetingInfo(
        @Path("meetingId") meetingId: String,
        @Body body: RequestBody
    ): Any
    /**
     * 更新课堂广播规则
     */
    @PUT("/v1/hardware/broadcasts/rules/{rule_id}")
    suspend fun updateBroadcastRule(
        @Path("rule_id") ruleID: String,
        @Body body: RequestBody
    ): Any

    /**
     * 更新课堂广播
     */
    @PUT("/v1/hardware/broadcasts/{sn}")
    suspend fun updateBroadcast(
        @Path("sn") sn: String,
        @Body body: RequestBody
    ): Any

    /**
     * 发布动态
     */
    @POST("/v1/moments")
    suspend fun publishMoment(@Body requestBody: RequestBody): PublishMomentResponse


    /**
     * 提交反馈
     */
    @POST("/v1/base/feedback/appUp")
    suspend fun submitFeedback(@Body requestBody: RequestBody)

    /**
     * 上报动态浏览
     */
    @POST("/v1/moment/views")
    suspend fun reportMomentView(@Body body: RequestBody): Any


    /**
     * Posts the push client id in a body that the caller builds. reportPushClick and getPushConfig
     * share the /v1/toolkit/push prefix.
     */
    @POST("/v1/toolkit/push/cid")
    suspend fun reportPushCid(@Body requestBody: RequestBody): Any

    /**
     * Reports a cloud-disk action through a caller-built body. reportOpenFile records recent
     * visits through a different route that puts the id in the path and sends no body.
     */
    @POST("/app/v1/cloud-disk/sources/report")
    suspend fun reportCloudAction(@Body body: RequestBody): Any


    /**
     * Companion to reportPushCid under the same prefix, also taking a caller-built body and
     * returning Any.
     */
    @POST("/v1/toolkit/push/click")
    suspend fun reportPushClick(@Body requestBody: RequestBody): Any


    /**
     * 上报设备信息
     */
    @POST("/app/v1/palm-coin/device/report")
    suspend fun reportDeviceInfo(@Body body: RequestBody): Any

    /**
     * 上报在线时长
     */
    @POST("/app/v1/palm-coin/activity/online-duration")
    suspend fun reportBabyOnlineDuration(@Body body: RequestBody): OnlineDurationResponse


    /**
     * Check-in call of the palm-coin activity group. It returns SignActionResponse, while
     * shoppingActivity and videoActivity return their own response types from sibling routes.
     */
    @POST("/app/v1/palm-coin/activity/checkin")
    suspend fun signActivity(@Body body: RequestBody): SignActionResponse


    /**
     * 广告风控校验
     */
    @POST("/app/v1/palm-coin/ad/check")
    suspend fun riskCheck(@Body body: RequestBody): RiskCheckResult

    /**
     * Posts to the shopping-reward route of the same activity group and returns
     * ShoppingActionResponse.
     */
    @POST("/app/v1/palm-coin/activity/shopping-reward")
    suspend fun shoppingActivity(@Body body: RequestBody): ShoppingActionResponse

    /**
     * 保存观察记录媒体
     */
    @POST("/app/v1/observe/media")
    suspend fun savePblMedia(@Body body: RequestBody): Any


    /**
     * 上报扫码
     */
    @PATCH("/v1/auth/scanCode")
    suspend fun scanCodeReport(@Body body: RequestBody): Any


    /**
     * 获取会议信息
     */
    @GET("/v1/affairs/meetings/{meetingId}")
    suspend fun getMeetingsInfo(@Path("meetingId") meetingId: String): MeetingInfoResponse

    /**
     * The ':startRecording' suffix is part of the literal path and sits in the same segment as the
     * substituted meeting id; meeting id 42 gives /v1/affairs/meetings/42:startRecording. Retrofit
     * fills only the braced name, so the suffix always follows the id unchanged.
     */
    @POST("/v1/affairs/meetings/{meetingId}:startRecording")
    suspend fun startMeetingRecording(
        @Path("meetingId") meetingId: String,
        @Body body: RequestBody
    ): StartMeetingRecordingResponse

    /**
     * Ends the recording that startMeetingRecording began for the same meeting id. It still sends
     * a RequestBody and returns Any.
     */
    @POST("/v1/affairs/meetings/{meetingId}:endRecording")
    suspend fun stopMeetingRecording(@Path("meetingId") meetingId: String, @Body body: RequestBody): Any


    /**
     * 获取听课信息
     */
    @GET("/v1/affairs/listening/{listeningId}")
    suspend fun getListeningInfo(@Path("listeningId") listeningId: String): ListeningResponse

    /**
     * Listening counterpart of startMeetingRecording, with the same ':startRecording' suffix. It
     * reuses StartMeetingRecordingResponse as its result type.
     */
    @POST("/v1/affairs/listening/{listeningId}:startRecording")
    suspend fun startListeningRecording(
        @Path("listeningId") listeningId: String,
        @Body body: RequestBody
    ): StartMeetingRecordingResponse

    /**
     * Stops a listening recording and pairs with startListeningRecording on the same listening id.
     */
    @POST("/v1/affairs/listening/{listeningId}:endRecording")
    suspend fun stopListeningRecording(
        @Path("listeningId") listeningId: String,
        @Body body: RequestBody
    ): Any



    /**
     * 获取学生观看记录
     */
    @GET("/v1/live/monitor_cameras/student_watches")
    suspend fun studentWatches(
        @Query("classId") classId: String,
        @Query("studentName") studentName: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): WatchStartResponse

    /**
     * 获取今日观看记录
     */
    @GET("/v1/live/monitor_cameras/today_watches")
    suspend fun todayWatches(
        @Query("classId") classId: String,
        @Query("studentName") studentName: String
    ): TodayWatchResponse

    /**
     * 监控接口
     * [已实现] 监控接口
     */
    @POST("/v1/live/monitor_cameras/watch_records")
    suspend fun reportWatchRecords(@Body body: RequestBody): ReportResponse

    /**
     * 监控上报
     */
    @POST("/v1/live/monitor_cameras/report")
    suspend fun watchReport(@Body body: RequestBody): Any

    /**
     * 获取观看记录
     */
    @GET("/v1/live/monitor_cameras/watch_records")
    suspend fun watchRecords(
        @Query("classId") classId: String,
        @Query("parentId") parentId: String?,
        @Query("studentName") studentName: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): WatchStartResponse

    /**
     * 获取历史回放
     */
    @GET("/v1/live/monitor_cameras/channel_history_playbacks")
    suspend fun channelHistoryPlaybacks(
        @Query("liveId") liveId: String,
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long,
    ): BaseResult<PaybackHistoryResponse>


    /**
     * 获取工作台模块列表
     */
    @GET("/v1/contact/home/modules")
    suspend fun workModuleList(): WorkModuleResponse


    /**
     * Creates a file entry under the cloud-disk sources route from a caller-built body.
     * addCloudFolder is the folder counterpart.
     */
    @POST("/app/v1/cloud-disk/sources/file")
    suspend fun uploadCloudFile(@Body body: RequestBody): UploadFileResponse

    /**
     * Creates a folder through the sibling folder route and returns AddFolderResponse.
     */
    @POST("/app/v1/cloud-disk/sources/folder")
    suspend fun addCloudFolder(@Body body: RequestBody): AddFolderResponse

    /**
     * 创建群组
     */
    @POST("/v1/base/im/teams")
    suspend fun createTeam(@Body body: RequestBody): TeamCreateResponse

    /**
     * Both the team id and the new owner's account id are path segments; team t1 and account a2
     * give /v1/base/im/teams/t1/owner/a2. A request body is sent along with them.
     */
    @PATCH("/v1/base/im/teams/{teamId}/owner/{newOwnerAccountId}")
    suspend fun transferGroupOwner(
        @Path("teamId") teamId: String,
        @Path("newOwnerAccountId") newOwnerAccountId: String,
        @Body body: RequestBody
    ): Any

    /**
     * PUT on one team, identified in the path. updateGroupName, updateGroupAvatar and
     * updateGroupAnnouncement instead PUT to fixed routes and carry the team id inside the body.
     */
    @PUT("/v1/base/im/teams/{teamId}")
    suspend fun updateTeamInfo(@Path("teamId") teamId: String, @Body body: RequestBody): Any


    /**
     * The mute flag is an Int placed in the path, so passing 1 yields a path ending in /muted/1.
     * The value is sent as given, with no range check here.
     */
    @PATCH("/v1/base/im/teams/{teamId}/muted/{isMuted}")
    suspend fun setTeamMuted(
        @Path("teamId") teamId: String,
        @Path("isMuted") isMuted: Int,
        @Body body: RequestBody
    ): Any

    /**
     * Uses the same path-flag pattern as setTeamMuted, applied to a user instead of a team.
     */
    @PATCH("/v1/base/im/users/{userId}/muted/{isMuted}")
    suspend fun setUserMuted(
        @Path("userId") userId: String,
        @Path("isMuted") isMuted: Int,
        @Body body: RequestBody
    ): Any

    /**
     * POST adds managers, while removeTeamManagers sends a PUT to the same route to remove them.
     * Both return TeamOptionResponse.
     */
    @POST("/v1/base/im/teams/{teamId}/members/manager")
    suspend fun addTeamManagers(
        @Path("teamId") teamId: String,
        @Body body: RequestBody
    ): TeamOptionResponse

    /**
     * POST adds members, while removeTeamMembers uses PUT on this route, so the HTTP verb alone
     * tells the server which operation is meant.
     */
    @POST("/v1/base/im/teams/{teamId}/members")
    suspend fun addTeamMembers(
        @Path("teamId") teamId: String,
        @Body body: RequestBody
    ): TeamOptionResponse

    /**
     * Takes the ban flag as an Int path segment like the mute methods, but returns
     * TeamOptionResponse rather than Any.
     */
    @PATCH("/v1/base/im/teams/{teamId}/members/banned/{isBanned}")
    suspend fun setTeamMemberBanned(
        @Path("teamId") teamId: String,
        @Path("isBanned") isBanned: Int,
        @Body body: RequestBody
    ): TeamOptionResponse


    /**
     * 提现
     * [已实现] 提现
     */
    @POST("/app/v1/palm-coin/withdraw/apply")
    suspend fun withdrawApply(@Body body: RequestBody): WithdrawApplyResponse

    /**
     * Video-reward route of the palm-coin activity group. The caller builds the body, and the
     * result is VideoActionResponse.
     */
    @POST("/app/v1/palm-coin/activity/video-reward")
    suspend fun videoActivity(@Body body: RequestBody): VideoActionResponse

    /**
     * 教师选择机构（登录后），同 choice
     */
    @GET("/v1/auth/institutions/{instId}/choice")
    suspend fun selectSchool(@Path("instId") instId: String): LoginUserResponse

    /**
     * 家长选择学生（登录后），同 choiceParent
     */
    @GET("/v1/auth/students/{studentId}/choice")
    suspend fun selectStudent(@Path("studentId") studentId: String): LoginUserResponse

    /**
     * 微信登录：code 换取登录信息，未绑定时返回微信用户信息
     */
    @POST("/v1/auth/wx/tokens")
    suspend fun wxLogin(@Body body: RequestBody): WxResponse

    /**
     * 微信绑定手机号并登录
     */
    @POST("/v1/auth/wx/bind")
    suspend fun wxBind(@Body body: RequestBody): WxResponse

    /**
     * 校验图形验证码，同 captcha
     */
    @PATCH("/v1/auth/captcha")
    suspend fun verifyCaptcha(@Body body: RequestBody): Any

    /**
     * 修改教师密码，同 changeTeacherPwd
     */
    @PATCH("/v1/contact/staff/{id}/password")
    suspend fun changePassword(@Path("id") id: String, @Body body: RequestBody)

    /**
     * 更换教师手机号，同 changeTeacherPhone
     */
    @PATCH("/v1/contact/staff/{id}/mobile")
    suspend fun changePhone(@Path("id") id: String, @Body body: RequestBody)

    /**
     * 通讯录：年级与班级，同 getGradeAndClass
     */
    @GET("/v1/contact/school/departments")
    suspend fun getClassContact(): DepartmentsResponse

    /**
     * 通讯录：部门与员工，同 getDepartmentTree
     */
    @GET("/v1/contact/departments")
    suspend fun getStaffContact(
        @Query("parentId") parentId: String = "0",
        @Query("fetchChild") fetchChild: Int = 1,
        @Query("withIm") withIm: Int = 1
    ): DepartmentTreeResponse

    /**
     * 通讯录：班级学生及家长，同 getStudentsByClasses
     */
    @GET("/v1/contact/students/enrollment")
    suspend fun getStudentContact(
        @Query("classId") classesId: String,
        @Query("withParent") withParent: Int = 1
    ): ContactStudentsResponse

    /**
     * 当前学生的基本信息（含家长列表），同 getStudentInfo
     */
    @GET("/v1/contact/students/{id}")
    suspend fun getStudentBasicInfo(@Path("id") id: String = studentID): StudentBasicInfo

    /**
     * 上传头像，返回图片地址
     */
    @POST("/v1/base/im/icon")
    suspend fun uploadIcon(@Body body: RequestBody): String

    /**
     * 修改群名称，teamId 在请求体中
     */
    @PUT("/v1/base/im/teams/name")
    suspend fun updateGroupName(@Body body: RequestBody): Any

    /**
     * 修改群头像，teamId 在请求体中
     */
    @PUT("/v1/base/im/teams/avatar")
    suspend fun updateGroupAvatar(@Body body: RequestBody): Any

    /**
     * 修改群公告，teamId 在请求体中
     */
    @PUT("/v1/base/im/teams/announcement")
    suspend fun updateGroupAnnouncement(@Body body: RequestBody): Any

    /**
     * 云盘文件打开上报（记入最近访问）
     */
    @POST("/app/v1/cloud-disk/recent-visits/{source_id}")
    suspend fun reportOpenFile(@Path("source_id") sourceId: String): Any

}

/**
 * 获取web域名下的完整地址
 *
 * @param path
 * @return
 */
fun getWebDomainNameUrl(path: String): String {
    // Top-level shortcut to the companion method. Unlike that method, path has no default here, so
    // callers must pass one, possibly empty. The delegate reads currentDoMain on each call, so the
    // host follows the latest setDomain.
    return ApiService.getWebDomainNameUrl(path)
}
