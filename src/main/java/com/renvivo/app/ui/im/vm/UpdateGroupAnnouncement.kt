/*
 * Builds announcement params on the view model from teamId and action, then submits them through
 * updateTeamInfo.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService

private suspend fun updateGroupAnnouncement(
  model: OpenIMChatViewModel,
  teamId: String,
  action: String,
): Any {
  val params = model.createGroupAnnouncementParams(teamId, action)
  return apiService.updateTeamInfo(teamId, params)
}
