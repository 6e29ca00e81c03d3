/*
 * Loads and edits the user's push notification settings, and reports a task event for points. Push
 * categories come from the server, and an extra row with cateId -1 is appended for IM message
 * subscription, with its status taken from the IM user's isNotMutedValue(). pushConfigData caches
 * the last server response so a list can be emitted before the network reply. Writes for -1 go to
 * the mute endpoint; other ids go to the push-config endpoint.
 */
package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.PushConfig
import com.renvivo.app.data.model.bean.PushConfigResponse
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class SetupViewModel : BaseViewModel() {

    val pushConfigData = MutableLiveData<PushConfigResponse>()

    /**
     * onSuccess can fire twice: once from the cached response when IM user info arrives, and again
     * after the network reply.
     */
    fun getConfigData(onSuccess: (ArrayList<PushConfig>) -> Unit) {
        appViewModel.getImUserInfo {
            // Nothing is emitted here until a server response has been cached.
            pushConfigData.value?.config?.let { config ->
                onSuccess(ArrayList<PushConfig>().apply {
                    addAll(config)
                    add(
                        PushConfig(
                            getString(R.string.im_push_msg_subscribe),
                            -1,
                            it.isNotMutedValue()
                        )
                    )
                })
            }
        }

        // The IM row is appended only if imUserData already holds a value, so this list may lack
        // it.
        http(block = {
            apiService.getPushConfig()
        }, true, onSuccess = {
            pushConfigData.value = it
            val arrayList = ArrayList<PushConfig>()
            arrayList.addAll(it.config)
            appViewModel.imUserData.value?.let { value ->
                arrayList.add(
                    PushConfig(
                        getString(R.string.im_push_msg_subscribe),
                        -1,
                        value.isNotMutedValue()
                    )
                )
            }
            onSuccess(arrayList)

        })
    }

    fun setConfigData(cateId: Int, status: Int, onError: (it: AppException) -> Unit) {
        // -1 is the IM message subscription entry: it toggles the user's mute state instead of a push category
        if (cateId == -1) {
            // A row status of 1 maps to isMuted 0; any other status maps to isMuted 1.
            val sta = if (status == 1) 0 else 1
            // IM user info is fetched again after success.
            http(block = {
                apiService.setUserMuted(
                    userID,
                    sta,
                    createParams(
                        "userId" to userID,
                        "isMuted" to sta
                    )
                )
            }, onError = onError, success = {
                appViewModel.getImUserInfo(true)
            })

        } else {
            // Only the changed category is sent, with an empty name.
            val pushConfig = PushConfig("", cateId, status)
            val config = ArrayList<PushConfig>()
            config.add(pushConfig)
            http(block = {
                apiService.setPushConfig(config.createParams())
            }, onError = onError)
        }
    }

    fun pointReport(onSuccess: (point: Int) -> Unit) {
        // Failures show no error toast, and a null score is reported as 0.
        http(block = {
            apiService.pointReport(createParams("taskId" to "open_notify"))
        }, isShowErrorToast = false, success = {
            onSuccess(it.score ?: 0)
        })
    }
}
