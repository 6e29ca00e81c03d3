/*
 * Calls the team-muted API, passing the team ID and mute flag directly and also inside the params
 * built by createParams.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService

suspend fun ImViewModel.requestSetTeamMuted(teamId: String, isMuted: Int): Any? = getApiService().run {
    setTeamMuted(teamId, isMuted, createParams("teamId" to teamId, "isMuted" to isMuted))
}
