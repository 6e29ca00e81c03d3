package com.renvivo.app.ui.my.viewmodel

import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.network.state.paresResult
import com.renvivo.app.data.model.bean.FeedbackItem
import com.renvivo.base.viewmodel.BaseViewModel

class FeedbackViewModel : BaseViewModel() {

    /**
     * getFeedbackList reads this page number but never advances it; callers set it before each
     * call, and the list observer reads it to choose between replacing and appending.
     */
    var curPage = 1

    var listData = ResponseLiveData<BaseResult<FeedbackItem>>()

    var detailData = ResponseLiveData<FeedbackItem>()

    fun getFeedbackList(onError: () -> Unit) {
        request(
            { apiService.getFeedbackList(curPage) },
            { listData.paresResult(it) },
            { onError() },
            false
        )
    }

    fun getFeedbackDetail(id: String) {
        request({ apiService.getFeedbackDetail(id) }, detailData)
    }

    /** Sends the text of the feedback form; a failure shows its message as a toast. */
    fun submitFeedback(content: String, onSuccess: () -> Unit) {
        request(
            { apiService.submitFeedback(createParams("content" to content)) },
            { onSuccess() },
            { it.errorMsg.showToast() },
            true
        )
    }
}
