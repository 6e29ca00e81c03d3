package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.Collection

//收藏列表
suspend fun getCloudCollectionList(
    page: Int,
    perPage: Int,
): BaseResult<Collection> = apiService.getCloudCollectionList(page, perPage)
