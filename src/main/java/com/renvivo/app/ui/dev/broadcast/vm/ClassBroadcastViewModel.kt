/*
 * Fetches class broadcasts and broadcast rules into two LiveData lists for a screen to observe,
 * and sends create, update and delete requests for them. Each method passes http a block that
 * calls apiService and an onSuccess that either posts the response data or runs the caller's
 * callback. No write method here reposts a list, so the caller must fetch again to see changes.
 */
package com.renvivo.app.ui.dev.broadcast.vm

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.dev.BroadcastRule
import com.renvivo.app.data.model.bean.dev.ClassBroadcast
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class ClassBroadcastViewModel : BaseViewModel() {
    var classBroadcasts = MutableLiveData<ArrayList<ClassBroadcast>>()
    var broadcastRules = MutableLiveData<ArrayList<BroadcastRule>>()

    /**
     * isSet is forwarded unchanged to the API call, and errors go to onError.
     */
    fun getClassBroadcasts(isSet: Int, onError: (error: AppException) -> Unit) {
        http(
            block = { apiService.getBroadcasts(isSet) },
            onError = onError,
            onSuccess = {
                classBroadcasts.postValue(it.data)
            }
        )
    }

    fun updateBroadcast(broadcast: ClassBroadcast, onSuccess: () -> Unit) {
        // Holds one entry per department: a null schDeptID becomes "", so departments with IDs "a"
        // and null give ["a", ""]. A null schDept list sends an empty list.
        val ids: ArrayList<String> = arrayListOf()
        broadcast.schDept?.forEach {
            ids += it.schDeptID ?: ""
        }
        http(
            block = {
                apiService.updateBroadcast(
                    broadcast.sn ?: "",
                    createParams(
                        "name" to (broadcast.name ?: ""),
                        "ruleId" to (broadcast.ruleId ?: ""),
                        "schDeptId" to ids
                    )
                )
            },
            onSuccess = {
                onSuccess()
            }
        )
    }

    /**
     * onError is optional here, unlike getClassBroadcasts.
     */
    fun getBroadcastRules(onError: ((error: AppException) -> Unit)? = null) {
        http(
            block = { apiService.getBroadcastRules() },
            onError = onError,
            onSuccess = {
                broadcastRules.postValue(it.data)
            }
        )
    }

    fun addBroadcastRule(rule: BroadcastRule?, onSuccess: () -> Unit) {
        http(
            block = { apiService.addBroadcastRule(rule.createParams()) },
            onSuccess = {
                onSuccess()
            }
        )
    }

    /**
     * A null rule or null ruleID sends "" as the rule ID in the request.
     */
    fun updateBroadcastRule(rule: BroadcastRule?, onSuccess: () -> Unit) {
        http(
            block = {
                apiService.updateBroadcastRule(rule?.ruleID ?: "", rule.createParams())
            },
            onSuccess = {
                onSuccess()
            }
        )
    }

    fun delBroadcastRule(ruleID: String, onSuccess: () -> Unit) {
        http(
            block = { apiService.delBroadcastRule(ruleID) },
            onSuccess = {
                onSuccess()
            }
        )
    }
}
