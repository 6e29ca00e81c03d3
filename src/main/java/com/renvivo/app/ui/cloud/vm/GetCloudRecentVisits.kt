package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.RecentVisitsData

//最近访问列表
suspend fun getCloudRecentVisits(
    page: Int,
    prePage: Int,
): BaseResult<RecentVisitsData> = apiService.getCloudRecentVisits(page, prePage)
