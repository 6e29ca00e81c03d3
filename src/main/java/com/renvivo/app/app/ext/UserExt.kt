/*
 * Exposes the signed-in user's session as top-level read-only helpers. Most helpers read the
 * current login response from `appViewModel`, while device identifiers come from MMKV storage.
 * Many accessors choose parent fields in the parent app and staff or institution fields otherwise.
 * Every lookup falls back to "", 0 or false when the data is missing, so callers never see null
 * except where the return type is nullable. Risk-control helpers combine the restriction data, the
 * punish level and the whitelist result held by the view model. Two values are process-memory
 * state with explicit setters: the home-page flag and the cached `FloatingBallConfigV2`.
 */
package com.renvivo.app.app.ext

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ad.utils.RiskControlHelper
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.data.model.bean.ad.FloatingBallConfigV2
import com.renvivo.app.data.model.bean.im.ImUserInfo
import com.renvivo.app.data.model.bean.login.FloatingBallConfig
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import java.util.ArrayList

/**
 * OAID
 */
fun getOaid() : String {
    return getMmkvString("oaid")
}

/**
 * 安卓ID
 */
fun getAndroidId() : String {
    return getMmkvString("android_id")
}

/**
 * Reads the cached value stored under the "imei" key, the same way the OAID and Android ID helpers
 * above do.
 */
fun getImei() : String {
    return getMmkvString("imei")
}

/**
 * 数盟设备id
 */
fun getDeviceId() : String {
    // Unlike the other device identifiers, this one is not read from MMKV; it comes from
    // `RiskControlHelper`.
    return RiskControlHelper.getShumengId()
}

/**
 * 是否登录
 */
fun isLogin() = getMmkvString("token").isNotEmpty()

/**
 * Kept only in memory, so it starts as false again whenever the process restarts; it is read and
 * written only through the accessors below.
 */
private var isEnterHomePage: Boolean = false

/**
 * 是否已进入首页
 */
fun isEnterHomePage() = isEnterHomePage

/**
 * 设置是否已进入首页
 */
fun setEnterHomePage(isEnterHomePage: Boolean) {
    // Fully qualified because the parameter has the same name and would otherwise shadow the
    // top-level property.
    com.renvivo.app.app.ext.isEnterHomePage = isEnterHomePage
}

/**
 * @return [ImUserInfo] 用户信息
 */
fun getImUserInfo(): ImUserInfo? {
    // Returns whatever the view model currently holds, so the result is null when no IM user data
    // has been posted.
    return appViewModel.imUserData.value
}

/**
 * @return [LoginUserResponse] 用户信息
 */
fun getUserData(): LoginUserResponse? {
    // Nearly every user, school and permission helper below reads through this, so they all change
    // as soon as `userLiveData` changes.
    return appViewModel.userLiveData.value
}


// =========================== Parent/Teacher ===========================

/**
 * 用户姓名
 */
fun getUserName(): String {
    // In the parent app this is the parent's name; otherwise it is the staff member's. If there is
    // no login data, it is "".
    return if (isParentApp()) getUserData()?.parentInfo?.parentName ?: "" else getUserData()?.staffInfo?.name ?: ""
}

/**
 * 教师姓名
 */
fun getTeacherName(): String {
    return getUserData()?.staffInfo?.name ?: ""
}

/**
 * 家长姓名
 */
fun getParentName(): String {
    return getUserData()?.parentInfo?.parentName ?: ""
}

/**
 * 学生姓名
 */
fun getStudentName(): String {
    return getUserData()?.studentInfo?.studentName ?: ""
}

/**
 * 性别
 */
fun getGender(): Int {
    // In the parent app the gender is the student's, not the parent's, because it reads
    // `studentInfo`.
    return if (isParentApp()) getUserData()?.studentInfo?.gender ?: 0 else getUserData()?.staffInfo?.gender ?: 0
}

/**
 * 学生与家长的关系
 */
fun getStudentRelation(): Int {
    return getUserData()?.studentInfo?.relation ?: 0
}

/**
 * 获取用户ID
 */
fun getUserID(): String {
    // Parent ID in the parent app and staff ID otherwise; compare `getStudentIdOrStaffId`, which
    // returns the student ID in the parent app.
    return if (isParentApp()) getParentID() else getStaffID()
}

/**
 * 家长端获取学生ID，否则获取员工ID
 */
fun getStudentIdOrStaffId(): String {
    return if (isParentApp()) getStudentID() else getStaffID()
}

/**
 * 获取用户账号ID
 */
fun getAccID(): String {
    return if (isParentApp()) getUserData()?.parentInfo?.accID ?: "" else getUserData()?.staffInfo?.accID ?: ""
}

/**
 * 获取员工ID
 */
fun getStaffID(): String {
    return getUserData()?.staffInfo?.staffID ?: ""
}

/**
 * 获取家长ID
 */
fun getParentID(): String {
    return getUserData()?.parentInfo?.parentID ?: ""
}


/**
 * 获取学生ID
 */
fun getStudentID(): String {
    return getUserData()?.studentInfo?.studentID ?: ""
}


/**
 * 获取学生头像
 */
fun getStudentAvatar(): String {
    return getUserData()?.studentInfo?.avatar ?: ""
}

/**
 * 获取手机号
 */
fun getMobile(): String {
    return if (isParentApp()) getUserData()?.parentInfo?.mobile ?: "" else getUserData()?.staffInfo?.mobile ?: ""
}

/**
 * 头像
 */
fun getAvatar(): String {
    return if (isParentApp()) getUserData()?.parentInfo?.avatar ?: "" else getUserData()?.staffInfo?.avatar ?: ""
}

/**
 * 首页类型
 */
fun getHomePageType(): Int {
    return getUserData()?.homepageType ?: 0
}

fun isAdmin(): Boolean {
    // Only a staff user can be an administrator; in the parent app this is false whatever the role
    // code is.
    return (isParentApp().not()
            && getRoleCode() == "administrator")
}

fun isPrincipal(): Boolean {
    return (isParentApp().not()
            && getRoleCode() == "principal")
}

fun isAdminOrPrincipal(): Boolean {
    return isAdmin() || isPrincipal()
}

fun isTeacher(): Boolean {
    // True for any non-parent user whose role code is neither "administrator" nor "principal",
    // including an empty code when there is no login data.
    return !isParentApp() && !isAdmin() && !isPrincipal()
}

fun isSchoolAudited(): Boolean {
    // Only `auditStatus` 2 counts as audited; a null user gives false.
    return getUserData()?.auditStatus == 2
}

/**
 * 是否为管控测试账号
 */
fun isAuditAccount(): Boolean {
    // When the school is not audited, or there is no user data, every account counts as an audit
    // account.
    return if (isSchoolAudited()) {
        // For an audited school: true if the server flag is 1, or if the mobile equals the fixed
        // number for the current app flavor. For example, a non-PalmBaby app with mobile
        // "15466556655" gives true.
        getUserData()?.isAuditAccount == 1 || (isPalmBabyApp() && getMobile() == "15412341234") || (isNotPalmBabyApp() && getMobile() == "15466556655")
    } else {
        true
    }
}

fun isBabyAuditAccount(): Boolean {
    return isPalmBabyApp() && isAuditAccount()
}

fun getRoleCode(): String {
    return getUserData()?.staffInfo?.roleInfo?.code ?: ""
}

/**
 * 是否是内置角色
 */
fun isBuiltin(): Boolean {
    return  getUserData()?.staffInfo?.roleInfo?.isBuiltin == 1
}

/**
 * 获取用户角色ID
 */
fun getRoleId(): Long {
    return getUserData()?.staffInfo?.roleInfo?.roleId ?: 0
}

fun getRoleName(): String {
    return getUserData()?.staffInfo?.roleInfo?.roleName ?: ""
}

// =========================== School ===========================

/**
 * 获取学校Id
 *  优先取本地缓存，为空时取登录信息中的机构ID
 */
fun getSchoolId(): String {
    // The cached "schoolId" takes priority. A blank cached value, such as an empty string or only
    // whitespace, falls back to the student's institution in the parent app, or to `instInfo`
    // otherwise.
    return getMmkvString("schoolId").ifBlank {
        if (isParentApp()) getUserData()?.studentInfo?.instID.orEmpty() else getUserData()?.instInfo?.instID.orEmpty()
    }
}

/**
 * 学校标识
 */
fun getSchoolCode(): String {
    return getUserData()?.instInfo?.code ?: ""
}

/**
 * 机构类型
 */
fun getSchoolType(): Int {
    return getUserData()?.instInfo?.instType ?: 0
}

/**
 * 当前学校是否为永久学校
 */
fun isPermanent(): Boolean {
    return getUserData()?.instInfo?.isPermanent ?: false
}

/**
 * 所在省
 */
fun getProvinceName(): String {
    return getUserData()?.instInfo?.provinceName ?: ""
}

/**
 * 所在市
 */
fun getCityName(): String {
    return getUserData()?.instInfo?.cityName ?: ""
}

/**
 * 所在区
 */
fun getAreaName(): String {
    return getUserData()?.instInfo?.areaName ?: ""
}

/**
 * 机构名称
 */
fun getSchoolName(): String {
    return if (isParentApp()) getUserData()?.studentInfo?.instName ?: "" else getUserData()?.instInfo?.name ?: ""
}

/**
 * 代理姓名
 */
fun getSalesName(): String {
    return getUserData()?.instInfo?.salesName ?: ""
}

/**
 * 是否有代理
 */
fun getHasAgent(): Boolean {
    val agentId = getUserData()?.instInfo?.agentId
    // Both a missing or empty `agentId` and the value "0" mean the school has no agent.
    return !agentId.isNullOrEmpty() && agentId != "0"
}

/**
 * 是否显示邀请
 * 1：显示
 */
fun isShowInvite(): Boolean {
    val isOpenShow = getUserData()?.isShowInvite ?: 0
    return isOpenShow == 1
}

/**
 * 当前学校是否为非代理年收费
 */
fun isNoParentVideoFee(): Boolean {
    // Example: `agentId` "0" and `videoFeeType` "2" give true, while any real agent gives false
    // regardless of fee type.
    return !getHasAgent() && getUserData()?.instInfo?.videoFeeType != "1"
}

/**
 * 隐藏视频开通
 */
fun isHideVideoParentOpen(): Boolean {
    val agentId = getUserData()?.instInfo?.agentId
    // Uses the same `agentId` test as `getHasAgent`.
    return !agentId.isNullOrEmpty() && agentId != "0"
}

/**
 * 是否为代理年收费
 */
fun isAgentYear(): Boolean {
    val agentId = getUserData()?.instInfo?.agentId
    // True only when the school has an agent and `videoFeeType` is exactly "1", so this is never
    // true at the same time as `isNoParentVideoFee`.
    return !agentId.isNullOrEmpty() && agentId != "0" && getUserData()?.instInfo?.videoFeeType == "1"
}

/**
 * 当前学校是否为免费接入
 */
fun isFreeAccess(): String {
    // Returns the raw string rather than a Boolean, with "0" when the field or the user data is
    // missing.
    return getUserData()?.instInfo?.isFreeAccess ?: "0"
}

/**
 * 是否开通成长档案
 */
fun isGrowthRecordOpened(): Boolean {
    val response = appViewModel.growthRecordServiceInfo.value
    // Reads the growth-record service holder in the view model, not the login response; only
    // status 1 counts as opened.
    return response?.serviceInfo?.status == 1
}

/**
 * 是否允许线上支付
 */
fun isAllowOnlinePay(): String {
    // Returns display text instead of a flag: "1" maps to "是", and anything else, including null,
    // maps to "否".
    return when (getUserData()?.instInfo?.isAllowOnlinePay) {
        "1" -> "是"
        else -> "否"
    }
}

/**
 * 学校下看护套餐计价方式
 */
fun getBabyOnlinePackageDuration(): ArrayList<Int>? {
    return getUserData()?.instInfo?.babyOnlinePackageDuration
}

/**
 * 学校联名方式 0：无联名
 */
fun getJointMode(): Int {
    return getUserData()?.instInfo?.jointMode ?: 0
}

/**
 * 是否开启联名
 */
fun isJointMode(): Boolean {
    // Any positive `jointMode` counts as enabled, because 0 and a missing value both mean no joint
    // mode.
    return getJointMode() > 0
}

fun isVip(): Boolean {
    // Null VIP data gives false.
    return appViewModel.mVipData.value?.isOpenOrFree() ?: false
}

/**
 * 限时绑卡配置
 */
fun isLimitBindCard(): Int {
    return getUserData()?.isLimitBindCard ?: 0
}

/**
 * 是否有拍照检测功能
 */
fun isMonitorSnapshot(): Boolean {
    return getUserData()?.instInfo?.isMonitorSnapshot == 1
}

fun isParentAssistantVisible(): Boolean {
    // Requires both the institution switch to be 1 and a student relation of exactly 2.
    return getUserData()?.instInfo?.isShowHeartIsland == 1 && getStudentRelation() == 2
}

fun isBannerMarkDisabled(): Boolean {
    return getUserData()?.instInfo?.isBannerMarkDisabled == 1
}

fun getFloatingBallConfig(): FloatingBallConfig? {
    return getUserData()?.floatingBallConfig
}

/**
 * 缓存的[FloatingBallConfigV2]
 */
var floatingBallConfigV2: FloatingBallConfigV2? = null
    /**
     * These `JvmName` annotations keep the property's generated accessors from colliding with the
     * explicit `getFloatingBallConfigV2` and `setFloatingBallConfigV2` functions on the JVM.
     */
    @JvmName("floatingBallConfigV2Value") get
    @JvmName("floatingBallConfigV2Value") set
fun getFloatingBallConfigV2(): FloatingBallConfigV2? = floatingBallConfigV2
fun setFloatingBallConfigV2(floatingBallConfigV2: FloatingBallConfigV2?) {
    // Qualified for the same reason as `setEnterHomePage`: the parameter shadows the property.
    com.renvivo.app.app.ext.floatingBallConfigV2 = floatingBallConfigV2
}

fun hasPermission(permissionName: String): Boolean {
    // Exact string match against the login's `codeList`; a missing list gives false.
    return getUserData()?.codeList?.contains(permissionName) ?: false
}

/**
 * 风控限制信息
 */
fun getRestrictInfo(): List<String>? {
    return appViewModel.riskControlRestricted.value?.restrictFeatures
}

/**
 * 风控是否开启（action为"block"表示开启）
 */
fun isRestricted(): Boolean {
    // Only the action string "block" turns this on; any other value, or no data, gives false.
    return appViewModel.riskControlRestricted.value?.action == "block"
}

/**
 * 是否在白名单
 */
fun getInWhitelist(): Boolean {
    // Reads the second element of the `whiteCheckResult` pair; only an explicit true counts as
    // being on the whitelist.
    return appViewModel.whiteCheckResult.second.value?.inWhitelist == true
}

/**
 * 广告奖励限制：风控开启 或 限制特性包含"ad_reward"
 */
fun isAdRestricted(): Boolean {
    // Example: with action "allow" and features ["ad_reward"], this gives true; with no
    // restriction data at all, it gives false.
    return (isRestricted() || getRestrictInfo()?.contains("ad_reward") == true)
}

/**
 * 提现限制：风控开启 或 限制特性包含"withdraw"
 */
fun isWithdrawRestricted(): Boolean {
    return (isRestricted() || getRestrictInfo()?.contains("withdraw") == true)
}

/**
 * 按maxPunishLevel判断风控是否开启：
 * 1.maxPunishLevel为null或<2 → false（未开启风控）
 * 2.maxPunishLevel≥2：
 *    - 先在白名单 → false（无风控）；不先在白名单 → true（有风控）
 */
fun isRisked(): Boolean {
    val raw = appViewModel.riskStatus.second.value

    // A missing status becomes level 0, which is below the threshold, so the user counts as not
    // risked.
    val maxPunishLevel = raw?.maxPunishLevel ?: 0

    // 核心流程：先判断等级→再判断白名单→直接输出布尔结果
    return maxPunishLevel >= 2 && !getInWhitelist()
}

/**
 * 是否显示福利领取
 */
fun isShowWelfare(): Boolean {
    return getUserData()?.instInfo?.isShowWelfare == 1
}

/**
 * 定制化JSON
 */
fun getExtJson(): String {
    return getUserData()?.extJson ?: ""
}

// Property forms of the getters above, as most callers read them.
val userID: String @JvmName("userIDValue") get() = getUserID()
/**
 * Each `JvmName` gives the property getter a distinct JVM name, so it does not clash with the
 * same-named getter function it delegates to.
 */
val studentID: String @JvmName("studentIDValue") get() = getStudentID()
val studentIdOrStaffId: String @JvmName("studentIdOrStaffIdValue") get() = getStudentIdOrStaffId()
val staffID: String @JvmName("staffIDValue") get() = getStaffID()
val parentID: String @JvmName("parentIDValue") get() = getParentID()
val accID: String @JvmName("accIDValue") get() = getAccID()
val mobile: String @JvmName("mobileValue") get() = getMobile()
val schoolId: String @JvmName("schoolIdValue") get() = getSchoolId()
val schoolName: String @JvmName("schoolNameValue") get() = getSchoolName()
val userName: String @JvmName("userNameValue") get() = getUserName()
val userData: LoginUserResponse? @JvmName("userDataValue") get() = getUserData()
val studentRelation: Int @JvmName("studentRelationValue") get() = getStudentRelation()
val deviceId: String @JvmName("deviceIdValue") get() = getDeviceId()
val extJson: String @JvmName("extJsonValue") get() = getExtJson()
val floatingBallConfig: FloatingBallConfig? @JvmName("floatingBallConfigValue") get() = getFloatingBallConfig()
val isAuditAccount: Boolean @JvmName("auditAccountFlag") get() = isAuditAccount()
val isShowWelfare: Boolean @JvmName("showWelfareFlag") get() = isShowWelfare()
val isBabyAuditAccount: Boolean @JvmName("babyAuditAccountFlag") get() = isBabyAuditAccount()
val isShowInvite: Boolean @JvmName("showInviteFlag") get() = isShowInvite()
val teacherName: String @JvmName("teacherNameValue") get() = getTeacherName()
val homePageType: Int @JvmName("homePageTypeValue") get() = getHomePageType()
/**
 * Delegates to the private flag through `isEnterHomePage` and `setEnterHomePage`, so both forms
 * share one value.
 */
var enterHomePage: Boolean
    @JvmName("enterHomePageFlag") get() = isEnterHomePage()
    @JvmName("enterHomePageFlagSet") set(value) = setEnterHomePage(value)
