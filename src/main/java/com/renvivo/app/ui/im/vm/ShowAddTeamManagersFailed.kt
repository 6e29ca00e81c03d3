/*
 * Shows one toast naming every user who could not be added as a manager.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.im.FailedUser

fun showAddTeamManagersFailed(failedUsers: List<FailedUser>, model: ImViewModel) {
    var failedName = ""
    // Each name comes from the cached team members, falling back to the raw user id, and names are
    // comma-joined, so two failures give "name1, name2".
    failedUsers.forEach {
        var name = model.teamMemberMap[it.userID]?.getName() ?: it.userID
        failedName += if (failedName.isEmpty()) name else ", $name"
    }
    showToast(getString(R.string.failed_to_add, failedName))
}
