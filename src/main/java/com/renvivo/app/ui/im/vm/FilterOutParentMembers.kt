/*
 * Filters group members by business role once the user lookup completes, then delivers the list
 * through the view model's handler. If the lookup failed, the map is empty, no member has role 3,
 * and every member is kept.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMUser

internal class FilterOutParentMembers(
    private val members: List<IMGroupMember>,
    private val model: OpenIMChatViewModel,
    private val onResult: (List<IMGroupMember>) -> Unit,
) : Function1<Result<List<IMUser>>, Unit> {
    override fun invoke(result: Result<List<IMUser>>) {
        // When duplicate user ids appear, the role of the last one wins.
        val users = result.getOrNull().orEmpty().associateBy({ it.id }) { it.extension.businessUserRole() }
        // Business role 3 marks a parent account
        val filteredMembers = members.filter { users[it.user.id] != 3 }
        model.handler.post {
            onResult(filteredMembers)
        }
    }
}
