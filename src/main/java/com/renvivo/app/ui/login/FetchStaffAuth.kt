/*
 * Asks the server whether the current user has staff authorization.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.StaffAuthResponse

/**
 * Uses the shared userID as it stands at call time.
 */
suspend fun fetchStaffAuth(): BaseResult<StaffAuthResponse> {
    return apiService.isStaffAuth(userID)
}
