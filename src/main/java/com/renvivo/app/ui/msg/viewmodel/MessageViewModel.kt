/*
 * Fetches message-screen data from apiService for observers and callers. Index and category-list
 * responses go through request into indexData and listData via paresResult, activities go through
 * http into messageActivities, and the system list is passed straight to the caller's callbacks.
 */
package com.renvivo.app.ui.msg.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.network.state.paresResult
import com.renvivo.app.data.model.bean.MessageItem
import com.renvivo.app.data.model.bean.MessageResponse
import com.renvivo.app.data.model.bean.PalmCoinMessageActivity
import com.renvivo.app.data.model.bean.SysMessageItem
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class MessageViewModel : BaseViewModel() {


    /**
     * Page sent by getMessageList; nothing here changes it, so callers must update it.
     */
    var curPage = 1

    var indexData = ResponseLiveData<BaseResult<MessageResponse>>()

    var listData = ResponseLiveData<BaseResult<MessageItem>>()

    fun getMessageIndex(onError: () -> Unit) {
        request(
            { apiService.getMessageIndex() },
            { indexData.paresResult(it) },
            { onError() },
            false
        )
    }

    val messageActivities = MutableLiveData<List<PalmCoinMessageActivity>>(emptyList())

    fun getMessageActivities() {
        http(
            block = { apiService.getPalmCoinMessageActivities() },
            isShowErrorToast = false,
            onError = { _ -> messageActivities.value = emptyList() },
            onSuccess = { data -> messageActivities.value = data.activities }
        )
    }

    /**
     * Takes its page as an argument and stores nothing in this view model.
     */
    fun getSystemMessageList(
        page: Int,
        onSuccess: (BaseResult<SysMessageItem>) -> Unit,
        onError: (AppException) -> Unit
    ) {
        http(
            { apiService.getSystemMessageList(page) },
            onError = onError,
            onSuccess = onSuccess
        )
    }

    /**
     * With curPage 2, for example, this requests the second page of the category cateId.
     */
    fun getMessageList(cateId: String, onError: () -> Unit) {
        request(
            { apiService.getMessageList(cateId,curPage) },
            { listData.paresResult(it) },
            { onError() },
            false
        )
    }
}
