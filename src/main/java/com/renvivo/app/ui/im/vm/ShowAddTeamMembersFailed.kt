/*
 * Collects the names of users who failed to join, looks each one up in the selection map, and
 * shows them comma-joined in a single toast.
 */
package com.renvivo.app.ui.im.vm

import android.os.Parcelable
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.data.model.bean.im.FailedUser

fun showAddTeamMembersFailed(failedUsers: List<FailedUser>, selectMap: Map<String, Parcelable>?) {
    var failedName = ""
    failedUsers.forEach {
        // Failed users with role 1 are keyed in the selection map with a staff_ prefix, while all
        // other roles use the bare user id.
        val staff = selectMap?.get(if (it.userRole == 1) "staff_${it.userID}" else it.userID)
        // Entries that are missing, or are neither Staff nor Parent, contribute an empty name.
        val name = when (staff) {
            is Staff -> staff.name
            is Parent -> staff.name
            else -> ""
        }
        failedName += if (failedName.isEmpty()) name else ", $name"
    }
    showToast(getString(R.string.failed_to_join_group_chat_tips, failedName))
}
