package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService

suspend fun unbindStaffAuth(): BaseResult<Any?> {
    // Unbinds staff auth for the current userID; takes no other input.
    return apiService.unBindStaffAuth(userID)
}
