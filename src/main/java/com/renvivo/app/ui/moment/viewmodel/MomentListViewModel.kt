/*
 * Fetches moments using the mutable momentListRequest, which is turned into params inside the
 * request block, so edits made before calling fetchMomentData are what gets sent. Results post to
 * momentData.
 */
package com.renvivo.app.ui.moment.viewmodel

import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.base.viewmodel.BaseViewModel

class MomentListViewModel : BaseViewModel() {
    var momentListRequest = MomentListRequest()

    val momentData = ResponseLiveData<BaseResult<MomentInfo>>()

    fun fetchMomentData() {
        request({
            val body = momentListRequest.createParams()
            apiService.momentList(body)
        }, momentData)
    }

    fun setMomentLike(momentId: String?, operationType: Int, success: (Any?) -> Unit) {
        request({
            // A null momentId is sent as an empty string rather than being omitted, and the empty
            // error lambda means failures are dropped here.
            val body = createParams("momentId" to (momentId ?: ""), "operationType" to operationType)
            apiService.setMomentLike(body)
        }, success, { })
    }

}
