/*
 * Declares asynchronous group operations: each call returns nothing and hands its outcome to a
 * completion callback as a Result. Listing and search calls take an IMPageRequest and deliver an
 * IMPage, while profile and extension updates deliver the resulting IMGroup.
 */
package com.renvivo.app.app.im.core

interface IMGroupService {
    fun getUsersInfo(
        userIds: List<String>,
        completion: (Result<List<IMUser>>) -> Unit
    )

    fun getGroup(groupId: String, completion: (Result<IMGroup>) -> Unit)

    fun getMembers(
        groupId: String,
        request: IMPageRequest,
        completion: (Result<IMPage<IMGroupMember>>) -> Unit
    )

    fun getSpecifiedMembers(
        groupId: String,
        userIds: List<String>,
        completion: (Result<List<IMGroupMember>>) -> Unit
    )

    fun searchGroups(
        keyword: String,
        request: IMPageRequest,
        completion: (Result<IMPage<IMGroup>>) -> Unit
    )

    fun searchMembers(
        groupId: String,
        keyword: String,
        request: IMPageRequest,
        completion: (Result<IMPage<IMGroupMember>>) -> Unit
    )

    fun updateGroupProfile(
        groupId: String,
        name: String?,
        avatarUrl: String?,
        announcement: String?,
        completion: (Result<IMGroup>) -> Unit
    )

    /**
     * Callers may omit lastOpt and completion; the default completion ignores the Result, so an
     * extension update can be sent without waiting for it.
     */
    fun updateGroupExtension(
        groupId: String,
        updates: Map<String, Any?>,
        lastOpt: String = "",
        completion: (Result<IMGroup>) -> Unit = {}
    )
}
