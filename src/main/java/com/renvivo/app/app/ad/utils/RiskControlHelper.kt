/*
 * Wraps a device-risk SDK and the backend risk endpoints. `init` starts the SDK once and, when no
 * deviceId exists yet, asks the SDK for a query id that is cached for `getShumengId`. `setUserId`
 * passes the current school, user and account ids to the SDK. `reportDeviceRiskInfo` and
 * `riskCheck` call the backend through `appViewModel.http`; `riskCheck` skips the request while a
 * recent whitelist result is held.
 */
package com.renvivo.app.app.ad.utils

import android.content.Context
import cn.shuzilm.core.Main
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.accID
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.deviceId
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

/**
 * 风控辅助类，封装数盟（shuzilm）风控 SDK 的初始化、用户信息设置和设备风险检测
 * 同时提供风控上报接口调用
 */
object RiskControlHelper {

    private const val TAG = "RiskControlHelper"

    private const val API_KEY = "YOUR_SHUZILM_API_KEY"

    private var hasInitialized = false

    /**
     * Reads the id written by the query callback in `init`, which only runs when deviceId was
     * empty at init time.
     */
    fun getShumengId(): String = getMmkvString("shumen_id")

    /**
     * 初始化风控 SDK
     * @param context 上下文
     */
    fun init(context: Context) {
        // The flag is set right after `Main.init`, so every later call returns here and the SDK is
        // initialised once.
        if (hasInitialized) return
        Main.init(context, API_KEY, true)
        hasInitialized = true
        ALog.eToFile(TAG, "RiskControl SDK initialized successfully. deviceId: $deviceId")
        Main.setConfig("pkglist", "1")
        // With a deviceId already present, no query id is requested and the stored shumen_id is
        // left unchanged.
        if (deviceId.isNotEmpty()) {
            return
        }
        Main.getQueryID(context, "default", "default", true) { shumenId: String? ->
            val newShumenId = shumenId?.replace("0", "")
            ALog.eToFile(TAG, "Got new Risk shumenId: $shumenId, newShumenId: $newShumenId")
            // Every '0' character was stripped above, so a null id, or one made only of '0'
            // characters, stores nothing and logs trace info instead.
            if (!newShumenId.isNullOrEmpty()) {
                putMmkvString("shumen_id", newShumenId)
            } else {
                ALog.eToFile(TAG, "getTraceInfo: ${Main.getTraceInfo(context)}")
            }
        }
    }

    /**
     * 设置风控用户标识
     */
    fun setUserId() {
        ALog.eToFile(TAG, "setUserId school_id: $schoolId, user_id: $userID, acc_id: $accID")
        // Sends the values these properties hold now, so call this again if they change.
        Main.setData("school_id", schoolId)
        Main.setData("user_id", userID)
        Main.setData("acc_id", accID)
    }

    /**
     * 检测设备是否存在风险，当前直接回调无风险
     * @param showDialog 是否显示加载弹窗，默认 true
     * @param onRisk 风控检测结果回调 (true 表示存在风险, false 表示无风险)
     */
    fun checkDeviceRisk(showDialog: Boolean = true, onRisk: ((Boolean) -> Unit)? = null) {
        onRisk?.invoke(false)
    }

    /**
     * 上报设备风险信息
     * @param onCompleted 上报完成后的回调（无论成功失败均会回调）
     */
    fun reportDeviceRiskInfo(onCompleted: (() -> Unit)? = null) {
        // Both outcomes call onCompleted, and error toasts are suppressed, so callers continue
        // whether or not the report succeeds.
        appViewModel.http(
            block = {
                apiService.reportDeviceInfo(createParams(DeviceUtils.getDeviceInfo()))
            },
            isShowErrorToast = false,
            onError = { onCompleted?.invoke() },  // 失败也调用完成回调
            onSuccess = { onCompleted?.invoke() },
        )
    }


    /**
     * 功能触发风控检查
     *
     * @param showDialog 是否显示加载弹窗，默认 true
     * @param onFail  失败
     * @param onSuccess 成功时的回调
     */
    fun riskCheck(
        adType:AdType,
        adSceneType:AdSceneType,
        adPlacementId: String,
        showDialog: Boolean = true,
        onFail:((AppException?)->Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        // 白名单校验结果在 10 秒内有效
        val isWhiteCheckValid =
            System.currentTimeMillis() - appViewModel.whiteCheckResult.first < 10000
        // Example: a result stamped at 1000 ms, checked at 9000 ms, is 8000 ms old and valid, so
        // no request is made; checked at 12000 ms it is stale.
        val whiteCheckResultValue = appViewModel.whiteCheckResult.second.value
        if(isWhiteCheckValid && whiteCheckResultValue != null){
            onSuccess?.invoke()
            return
        }

        // Network errors reach onFail with an AppException.
        appViewModel.http(
            block = {
                apiService.riskCheck(
                    createParams(
                        "ad_type" to adType.value,
                        "trigger_scene" to adSceneType.value,
                        "ad_placement_id" to adPlacementId
                    )
                )
            },
            isShowDialog = showDialog,
            onError = onFail,
            onSuccess = { result ->
                if(result.isTriggerRiskCtrl || !result.shouldShowAd){
                    // A denial passes null to onFail, which lets callers tell it apart from a
                    // network error.
                    onFail?.invoke(null)  // 失败
                    showToast(result.reason.orEmpty())
                }else{
                    onSuccess?.invoke()  // 成功
                }
            }
        )
    }
}
