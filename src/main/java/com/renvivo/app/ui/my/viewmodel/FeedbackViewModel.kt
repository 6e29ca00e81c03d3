package com.renvivo.app.ui.my.viewmodel

import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.request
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

    fun getFeedbackList(onError: () -> Unit) {
        request(
            { apiService.getFeedbackList(curPage) },
            { listData.paresResult(it) },
            { onError() },
            false
        )
    }
}
