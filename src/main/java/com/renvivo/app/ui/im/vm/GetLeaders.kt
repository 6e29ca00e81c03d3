/*
 * Loads the leader list from the backend, wrapped in its standard result type.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.im.Leader

suspend fun getLeaders(): BaseResult<Leader> {
    return getApiService().getLeaders()
}
