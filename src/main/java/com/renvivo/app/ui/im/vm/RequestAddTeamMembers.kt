/*
 * Sends one request that adds the selected people to a team, written as an extension on the IM
 * view model.
 */
package com.renvivo.app.ui.im.vm

import android.os.Parcelable
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

suspend fun ImViewModel.requestAddTeamMembers(
    teamId: String,
    selectMap: MutableMap<String, Parcelable>?,
    useOpenIM: Boolean
): TeamOptionResponse {
    // The same team id goes under three keys, and the member payloads come from
    // buildTeamMemberPayloads using the selection and the useOpenIM flag.
    return getApiService().addTeamMembers(teamId, createParams(
        "teamId" to teamId,
        "groupID" to teamId,
        "groupId" to teamId,
        "members" to buildTeamMemberPayloads(selectMap, useOpenIM)
    ))
}
