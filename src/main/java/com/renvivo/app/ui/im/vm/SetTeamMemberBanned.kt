/*
 * Asks the server to apply ban state type to a single team member, sending teamId and type both as
 * call arguments and inside the params.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

private suspend fun setTeamMemberBanned(
  teamId: String,
  type: Int,
  member: IMGroupMember,
): TeamOptionResponse {
  val params =
    createParams(
      "teamId" to teamId,
      "isBanned" to type,
      "accountIds" to listOf(member.user.id),
    )
  return apiService.setTeamMemberBanned(teamId, type, params)
}
