/*
 * Requests a transfer of team ownership to the given member, sending teamId and the member's user
 * id as arguments and again inside the params.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.network.apiService

private suspend fun transferGroupOwner(
  teamId: String,
  newOwner: IMGroupMember,
): Any {
  val params =
    createParams(
      "teamId" to teamId,
      "newOwnerAccountId" to newOwner.user.id,
    )
  return apiService.transferGroupOwner(teamId, newOwner.user.id, params)
}
