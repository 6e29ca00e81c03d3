package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.ParentOpenResponse

/**
 * Queries a single class, wrapped as a one-element array.
 */
internal suspend fun parentOpenList(classID: String): ParentOpenResponse {
    // The first parameter keeps its default value, so the class list is passed by name
    return apiService.getParentOpenList(schDeptIds = arrayOf(classID))
}
