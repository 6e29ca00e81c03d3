package com.renvivo.app.app.event

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.pay.VipServiceInfo

internal suspend fun fetchVipServiceInfo(): VipServiceInfo = getApiService().getVipServiceInfo()
