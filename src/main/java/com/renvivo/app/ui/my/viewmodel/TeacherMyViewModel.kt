/*
 * Loads a teacher's profile, points and welfare-wallet flags for the "my" screen and exposes each
 * through LiveData. The wallet flags start false, reset to false before each check and turn true
 * only on a successful reply.
 */
package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.data.model.bean.TeacherBasicInfo
import com.renvivo.app.data.model.bean.point.PointsResponse
import com.renvivo.base.viewmodel.BaseViewModel

class TeacherMyViewModel : BaseViewModel() {

    val basicInfoData = MutableLiveData<TeacherBasicInfo>()

    /** 积分值 */
    val point = MutableLiveData<PointsResponse>()

    /** 福利钱包：入口是否展示（含请求失败默认 false） */
    val welfareWalletEntryVisible = MutableLiveData(false)

    /** 福利钱包：是否启用（含请求失败默认 false） */
    val welfareWalletEnabled = MutableLiveData(false)

    fun getTeacherInfo(onSuccess: (() -> Unit)? = null) {
        // With no staffInfo the request is still sent, using an empty staffID.
        val staffID = userData?.staffInfo?.staffID ?: ""
        http(block = {
            apiService.getTeacherInfo(staffID)
        }, onSuccess = {
            mmkvUtils().putString("account_name",it.mobile)
            basicInfoData.value = it
            onSuccess?.invoke()
        })
    }

    fun getPoints() {
        http(
            block = { apiService.points() },
            livedata = point
        )
    }

    fun getWelfareWalletAvailability() {
        // Resetting first keeps an earlier true from showing while the request is in flight.
        welfareWalletEntryVisible.value = false
        welfareWalletEnabled.value = false
        // Each flag needs code 0 and its field exactly true; for example code 0, entryVisible true
        // and enabled null give visible true and enabled false. Failures reset both flags without
        // a toast.
        http(
            block = { apiService.getTeacherBenefitEntryStatus() },
            isShowErrorToast = false,
            onSuccess = { raw ->
                welfareWalletEntryVisible.value =
                    raw.code == 0 && raw.data?.entryVisible == true
                welfareWalletEnabled.value =
                    raw.code == 0 && raw.data?.enabled == true
            },
            onError = {
                welfareWalletEntryVisible.value = false
                welfareWalletEnabled.value = false
            }
        )
    }
}
