/*
 * Turns the selected users into manager entries and sends them, with the team id, in one
 * add-managers request.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.im.CustomerUserExtension
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

suspend fun addTeamManagers(managerList: ArrayList<CustomerUserExtension>?, teamId: String): TeamOptionResponse {
    val managers = ArrayList<Map<String, Any?>>()
    // A null list sends an empty managers array; each entry carries the user's id, role and
    // student id, and null values stay in the map.
    managerList?.forEach {
        managers.add(mapOf(
            "userId" to it.id,
            "userRole" to it.role,
            "studentId" to it.studentId,
        ))
    }
    return getApiService().addTeamManagers(teamId, createParams(
        "teamId" to teamId,
        "managers" to managers
    ))
}
