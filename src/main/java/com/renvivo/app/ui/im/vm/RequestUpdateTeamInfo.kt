/*
 * Sends the caller's field map through createParams to the team-info update API, with the team ID
 * passed separately.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService

suspend fun ImViewModel.requestUpdateTeamInfo(teamId: String, params: LinkedHashMap<String, Any?>): Any? = getApiService().run {
    updateTeamInfo(teamId, createParams(params))
}
