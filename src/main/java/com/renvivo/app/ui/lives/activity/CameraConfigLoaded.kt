/*
 * Callback run once a camera config response arrives; it ignores the response and asks the view
 * model to load private cameras.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.data.model.bean.lives.CameraConfigResponse

internal class CameraConfigLoaded(
    private val activity: BabyOnlineActivity,
) : Function1<CameraConfigResponse, Unit> {
    override fun invoke(cameraConfigResponse: CameraConfigResponse) {
        activity.mViewModel.loadPrivateCamera()
    }
}
