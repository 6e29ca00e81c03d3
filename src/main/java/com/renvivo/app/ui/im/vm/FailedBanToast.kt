/*
 * Builds a comma-separated list of names for users who could not be banned, looking each one up in
 * the view model's current team member list, and shows the result in a toast.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.im.FailedUser

class FailedBanToast(
    private val failedUsers: List<FailedUser>,
    private val viewModel: ImViewModel
) : () -> Unit {
    override fun invoke() {
        var failedNames = ""

        failedUsers.forEach { user ->
            var name = getUserName(viewModel, user)
            // A separator is added only when the text so far is non-empty, so an empty name at the
            // start adds nothing: names "", B, C give "B, C".
            if (failedNames.isNotEmpty()) {
                name = ", $name"
            }
            failedNames += name
        }
        showToast(
            getString(
                R.string.failed_to_ban,
                failedNames
            )
        )
    }

    /**
     * Gives an empty string when the member list is unset, when no member's account ID matches, or
     * when getName gives null.
     */
    private fun getUserName(model: ImViewModel, user: FailedUser): String =
        model.teamMemberList.value?.find { it.userInfo?.accountId == user.accountID }?.getName()
            ?: ""

}
