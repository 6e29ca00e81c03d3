/*
 * Adds or removes one team manager, wrapping the given manager map in a one-element list under
 * managers.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

internal suspend fun updateTeamManager(
  teamId: String,
  managerParams: Map<String, Any>,
  shouldAdd: Boolean,
): TeamOptionResponse {
  val params =
    createParams(
      "teamId" to teamId,
      "managers" to listOf(managerParams),
    )
  // true calls addTeamManagers and false calls removeTeamManagers, and both receive the same
  // params.
  return if (shouldAdd) {
    apiService.addTeamManagers(teamId, params)
  } else {
    apiService.removeTeamManagers(teamId, params)
  }
}
