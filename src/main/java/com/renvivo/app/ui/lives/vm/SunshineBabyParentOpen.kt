package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest

/**
 * 阳光宝贝家长端开启请求
 * */
suspend fun sunshineBabyParentOpen(request: SunshineBabyParentOpenRequest) =
    apiService.sunshineBabyParentOpen(
        request.createParams()
    )
