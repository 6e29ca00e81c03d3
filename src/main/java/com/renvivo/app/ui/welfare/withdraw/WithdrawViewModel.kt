/*
 * Holds the withdrawal screen's state as LiveData: whether WeChat is bound, the withdrawal rules
 * and a filtered list of withdrawal records. A withdrawal goes through withdrawApply first. When
 * the application comes back already approved, the transfer is started straight away with its
 * order number, so the caller only sees the final transfer result or a failure.
 */
package com.renvivo.app.ui.welfare.withdraw

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.ParentAuthResponse
import com.renvivo.app.data.model.bean.login.StaffAuthResponse
import com.renvivo.app.data.model.bean.welfare.Config
import com.renvivo.app.data.model.bean.welfare.LaunchTransferResponse
import com.renvivo.app.data.model.bean.welfare.WithdrawApplyResponse
import com.renvivo.app.data.model.bean.welfare.WithdrawInfo
import com.renvivo.app.data.model.bean.welfare.WithdrawalRuleResult
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class WithdrawViewModel: BaseViewModel() {
    val config = MutableLiveData<Config>()

    val ruleList  = MutableLiveData<WithdrawalRuleResult>()

    //提现记录集合
    val withdrawLis = MutableLiveData<List<WithdrawInfo>>()

    /**
     * Starts unbound with an empty nickname until checkWechatBindStatus posts a result.
     */
    val isWechatBound = MutableLiveData(false)
    val wechatNickname = MutableLiveData("")

    /**
     * Calls the parent or staff endpoint depending on isParentApp(). The user counts as bound only
     * when the first entry's id equals userID and isBind is 1. In every other case, including an
     * empty list, both fields are reset to unbound.
     */
    fun checkWechatBindStatus() {
        if (isParentApp()) {
            http({ apiService.isParentsAuth(userID) }, onSuccess = { result: BaseResult<ParentAuthResponse> ->
                if (result.data.isNotEmpty() && result.data[0].parentId == userID && result.data[0].isBind == 1) {
                    isWechatBound.postValue(true)
                    wechatNickname.postValue(result.data[0].nickname)
                } else {
                    isWechatBound.postValue(false)
                    wechatNickname.postValue("")
                }
            })
        } else {
            http({ apiService.isStaffAuth(userID) }, onSuccess = { result: BaseResult<StaffAuthResponse> ->
                if (result.data.isNotEmpty() && result.data[0].staffId == userID && result.data[0].isBind == 1) {
                    isWechatBound.postValue(true)
                    wechatNickname.postValue(result.data[0].nickname)
                } else {
                    isWechatBound.postValue(false)
                    wechatNickname.postValue("")
                }
            })
        }
    }

    fun getRuleList() {
        // Delivers the rules straight into ruleList.
        http({ apiService.getWithdrawalRules()}, ruleList )
    }

    /**
     * onFail is passed to both the apply request and the chained transfer request, so either
     * failure reaches the same callback.
     */
    fun withdrawApply( ruleId:String,onReview: (WithdrawApplyResponse) -> Unit,  onSuccess: (LaunchTransferResponse) -> Unit, onFail: (AppException) -> Unit) {
        http({ apiService.withdrawApply(createParams("ruleId" to ruleId)) }, true, onError = onFail, onSuccess = { result ->
            if (result.reviewStatus == 2) {
                launchTransferMoney(result.orderNo,  onSuccess, onFail)
            } else if(result.reviewStatus == 1){
                onReview(result)
            }
        } )
    }
    
    /**
     * 发起转账
     * @param orderNo 转账订单号（来自提现申请结果）
     * @param onSuccess 转账发起成功回调
     * @param onFail 失败回调
     */
    fun launchTransferMoney(
        orderNo: String,
        onSuccess: (LaunchTransferResponse) -> Unit,
        onFail: (AppException) -> Unit
    ) {
        http(
            { apiService.launchTransferMoney(createParams("orderNo" to orderNo)) },
            true,
            onError = onFail,
            onSuccess = { response ->
                onSuccess(response)
            }
        )
    }

    /**
     * Rebuilds withdrawLis from the server list.
     */
    fun getWithdrawLis() {
        http({apiService.getWithdrawLis()}, onSuccess = {
            val newData = ArrayList<WithdrawInfo>()
            for (item in it.data) {
                // 保留审核中，或审核通过且转账状态为 0/1 的记录
                if (item.reviewStatus == 1 || (item.transferStatus == 0 || item.transferStatus == 1) && item.reviewStatus == 2) {
                    newData.add(item)
                }
            }
            withdrawLis.value = newData
        } )
    }
}
