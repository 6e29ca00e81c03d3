/*
 * Gives every view model a lazily created holder of two one-shot events that ask the screen to
 * show or hide a loading dialog.
 */
package com.renvivo.base.viewmodel

import androidx.lifecycle.ViewModel
import com.renvivo.base.callback.livedata.event.EventLiveData

open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    inner class UiLoadingChange {
        //显示加载框
        val showDialog by lazy { EventLiveData<String>() }

        //隐藏
        val dismissDialog by lazy { EventLiveData<Boolean>() }

    }
}
