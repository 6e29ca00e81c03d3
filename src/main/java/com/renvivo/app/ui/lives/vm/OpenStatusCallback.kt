/*
 * Posts each fetched service status to the view model, then loads cameras when the status is
 * opened and loading is allowed, or else reports code 1 to the optional error handler.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.base.network.AppException

internal class OpenStatusCallback(
    private val model: BabyOnlineViewModel,
    private val loadCamera: Boolean,
    private val onError: ((AppException) -> Unit)?
) : (ServiceStatus) -> Unit {

    override fun invoke(status: ServiceStatus) {
        // postValue lets this callback run off the main thread.
        model.mParentStatus.postValue(status)
        if (status.isOpened()) {
            if (loadCamera) {
                model.getCameras(onError)
            }
        } else {
            onError?.invoke(AppException(1, "家长阳光宝贝服务未开通"))
        }
    }
}
