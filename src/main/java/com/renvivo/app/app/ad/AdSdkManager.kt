/*
 * Sets up the ad mediation SDKs and reports, once, whether the first setup worked. initAdPlatform
 * reads the stored platform choice and skips setup for the listed review accounts or when no TopOn
 * app id is present. Otherwise it forces TopOn for any non-splash request and then starts either
 * GroMore or TopOn. Both start paths end in adInitComplete, whose adInit flag lets only the first
 * outcome reach eventViewModel.firstAdInit. The TopOn path also copies a missing Android ID and
 * OAID into MMKV.
 */
package com.renvivo.app.app.ad

import android.content.Context
import android.provider.Settings
import com.renvivo.app.app.constant.Constant
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getAndroidId
import com.renvivo.app.app.ext.getImei
import com.renvivo.app.app.ext.getOaid
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.getSchoolName
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.utils.OaidUtils
import com.renvivo.app.app.utils.getMmkvInt
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.data.model.bean.ad.DeviceInfo
import com.anythink.core.api.ATSDK
import com.anythink.network.gdt.GDTATCustomController
import com.anythink.network.gdt.GDTATInitManager
import com.anythink.network.toutiao.TTATInitManager
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.qq.e.comm.managers.setting.GlobalSetting
import com.smartdigimkt.odopt.api.ATOaidHandler
import org.json.JSONObject

/**
 * A singleton, so the adInit flag is shared by initSdk, initAdPlatform and both SDK start paths.
 */
object AdSdkManager {

    /**
     * 广告平台是否已经初始化
     */
    private var adInit = false

    /**
     * 初始化广告 SDK
     */
    fun initSdk(context: Context) {
        // Starts TopOn with no review-account or app-id check, unlike initAdPlatform;
        // OaidUtils.init runs only after that setup has returned.
        initToponSdk(context, AdUtils.getToponAppId(), AdUtils.getToponAppKey())
        OaidUtils.init()
    }

    /**
     * 初始化广告平台
     * @param context 上下文
     * @param isSplashAd 是否请求开屏广告
     */
    fun initAdPlatform(context: Context, isSplashAd: Boolean = false) {
        // The stored value only matters for splash requests, because non-splash requests replace
        // it with TopOn below.
        var adPlatform = getMmkvInt("adPlatform")

        ALog.dToFile("AdUtils", "initAdPlatform isSplashAd: $isSplashAd, adPlatform: $adPlatform")

        // 忽略审核账号
        val mobile = getMmkvString("account_name")
        // Each app flavor checks the stored account name against its own fixed string, so one
        // flavor's string never matches in the other.
        val isAuditAccount = (isPalmBabyApp() && mobile == "10000000001")
                || (isNotPalmBabyApp() && mobile == "10000000002")

        // On this early return no SDK starts and adInitComplete is not called, so firstAdInit
        // receives nothing from this call.
        if (isAuditAccount || AdUtils.getToponAppId().isEmpty()) {
            ALog.dToFile(
                "AdUtils",
                "initAdPlatform " +
                        "Ignore the review account and the unlogged in account. " +
                        "mobile: $mobile, isAuditAccount: $isAuditAccount"
            )
            return
        }

        // 非开屏广告固定使用 TopOn 平台
        if (!isSplashAd) {
            // For example, a stored GroMore value with isSplashAd false still ends up starting
            // TopOn.
            adPlatform = AdPlatform.TOPON.platform
        }

        // The chosen platform is recorded in AdConfig before either SDK is started.
        AdConfig.setAdPlatform(adPlatform)
        if (AdPlatform.GROMORE.platform == adPlatform) {
            initGroMoreSdk(context, AdUtils.getGromoreAppId())
        } else {
            initToponSdk(context, AdUtils.getToponAppId(), AdUtils.getToponAppKey())
        }
    }

    /**
     * 初始化 TopOn SDK
     */
    private fun initToponSdk(ctx: Context, appId: String, appKey: String) {
        ALog.iToFile("AdUtils", "initToponSdk: appId=$appId")
        //关闭topon自下载功能
        TTATInitManager.getInstance().setIsOpenDirectDownload(false)
        ATSDK.setLocalStrategyAssetPath(ctx, "localStrategy") //设置本地策略文件路径
        ATSDK.setWXAppId(Constant.WX_APPID_PARENT) //设置微信APPID
        // The user, school id and school name map is handed to initCustomMap before ATSDK.init, so
        // it is already set when init runs.
        val map = mutableMapOf<String, Any>()
        map["user_id"] = getUserID() //设置用户id
        map["school_id"] = getSchoolId() //设置学校id
        map["school_name"] = getSchoolName() //设置学校名字
        //设置自定义映射字段
        ATSDK.initCustomMap(map)

        // Turned off before ATSDK.init, like the other settings above.
        ATOaidHandler.setAllowUseMdidSDK(false)
        //初始化 topon sdk
        ATSDK.init(ctx, appId, appKey)
        // Device ids are read and stored right after init, and success is reported at once,
        // without waiting for any TopOn callback.
        getTakuDeviceInfo(ctx)
        adInitComplete(true)
    }


    /**
     * 初始化 GroMore SDK
     */
    private fun initGroMoreSdk(context: Context, appId: String) {
        ALog.iToFile("AdUtils", "initGroMoreSdk: appId=$appId")
        // The segment user id comes from the stored "adOaid" value, which may be empty if nothing
        // was saved.
        val mediationConfigUserInfoForSegment = MediationConfigUserInfoForSegment()
        // 设置广告定制化信息
        mediationConfigUserInfoForSegment.userId = getMmkvString("adOaid")

        // 设置全局的GMAdConfig配置
        val config = MediationConfig.Builder()
            .setMediationConfigUserInfoForSegment(mediationConfigUserInfoForSegment)
            .build()

        TTAdSdk.init(
            context, TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true)
                .setMediationConfig(config)
                .supportMultiProcess(true)
                .customController(object : TTCustomController() {})
                .build()
        )

        // GroMore reports its result only through this callback, and both branches go through
        // adInitComplete.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                adInitComplete(true)
            }

            override fun fail(code: Int, msg: String?) {
                adInitComplete(false)
            }
        })
    }

    /**
     * The first call wins. If initSdk reports true and a later GroMore start fails, firstAdInit
     * keeps only the true. postValue lets either SDK callback thread report the result.
     */
    internal fun adInitComplete(isSuccess: Boolean) {
        if (!adInit) {
            adInit = true
            eventViewModel.firstAdInit.postValue(isSuccess)
        }
    }

    /**
     * 初始化联盟广点通 SDK
     */
    fun initGDTSdk() {
        // Both controllers are anonymous subclasses with no overrides, so they keep their
        // base-class behaviour.
        GDTATInitManager.getInstance().setGDTATCustomController(object : GDTATCustomController() {})
        //设置是否开启安装类广告监听。false: 不开启,回调democallback无安装类onDownloadFinished、onInstalled回调;
        GlobalSetting.setEnableCollectAppInstallStatus(false)
    }

    /**
     * 获取拓客设备信息
     */
    private fun getTakuDeviceInfo(ctx: Context) {
        // The system Android ID is read only when none is stored yet. runCatching turns a thrown
        // error into null, and then nothing is stored.
        if (getAndroidId().isEmpty()) {
            val androidId = kotlin.runCatching {
                Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
            }.getOrNull()
            if (!androidId.isNullOrEmpty()) {
                putMmkvString("android_id", androidId)
            }
        }

        val oaid = OaidUtils.getOAID()
        // An OAID that is already stored is never replaced here, and an empty lookup result is
        // ignored.
        if (getOaid().isEmpty() && oaid.isNotEmpty()) {
            putMmkvString("oaid", oaid)
        }
    }

    /**
     * Parses TopOn device JSON into DeviceInfo. Unlike getTakuDeviceInfo, each non-empty field
     * overwrites the stored value. Bad JSON is only logged, and nothing is thrown.
     */
    private fun handleTakuDeviceInfo(deviceInfoJson: String) {
        try {
            val jsonObj = JSONObject(deviceInfoJson)
            ALog.iToFile("AdUtils", "topon deviceInfo: $jsonObj")
            val deviceInfo = gson.fromJson(jsonObj.toString(), DeviceInfo::class.java)

            if (!deviceInfo.oaid.isNullOrEmpty()) {
                putMmkvString("oaid", deviceInfo.oaid)
            }

            if (!deviceInfo.androidId.isNullOrEmpty()) {
                putMmkvString("android_id", deviceInfo.androidId)
            }

            if (!deviceInfo.imei.isNullOrEmpty()) {
                putMmkvString("imei", deviceInfo.imei)
            }

            // Reads the values back from storage, so the log shows what is saved now, not just
            // what this JSON carried.
            ALog.iToFile(
                "AdUtils",
                "update oaid: ${getOaid()}, androidId: ${getAndroidId()}, " +
                        "imei: ${getImei()}"
            )
        } catch (e: Exception) {
            ALog.eToFile("AdUtils", "topon deviceInfo fail e: ", e)
        }
    }
}
