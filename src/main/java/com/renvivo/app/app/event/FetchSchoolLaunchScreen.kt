package com.renvivo.app.app.event

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.LaunchScreenResponse

/**
 * Any exception from the API call propagates to the caller.
 */
internal suspend fun fetchSchoolLaunchScreen(): LaunchScreenResponse =
    getApiService().launchScreen()
