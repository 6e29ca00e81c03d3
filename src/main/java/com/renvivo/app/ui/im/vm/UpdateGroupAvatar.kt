/*
 * Builds avatar params on the view model from teamId and action, then submits them through
 * updateTeamInfo.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService

private suspend fun updateGroupAvatar(
  model: OpenIMChatViewModel,
  teamId: String,
  action: String,
): Any {
  val params = model.createGroupAvatarParams(teamId, action)
  return apiService.updateTeamInfo(teamId, params)
}
