/*
 * Parses the JSON extension strings stored on conversations, teams and users into app extension
 * objects using getGson(). It also picks a display name for a member or user from the first
 * non-null of alias, student name, user name and account ID.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.getGson
import com.renvivo.app.data.model.bean.im.CustomerTeamExtension
import com.renvivo.app.data.model.bean.im.CustomerUserExtension
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend

/**
 * Reads the conversation's server extension as the same shape that teams store in their customer
 * extension.
 */
fun V2NIMConversation?.getExtension(): CustomerTeamExtension? {
    return getGson().fromJson(this?.serverExtension, CustomerTeamExtension::class.java)
}

fun V2NIMTeam?.getExtension(): CustomerTeamExtension? {
    return getGson().fromJson(this?.customerExtension, CustomerTeamExtension::class.java)
}

fun V2NIMUser?.getExtension(): CustomerUserExtension? {
    return getGson().fromJson(this?.serverExtension, CustomerUserExtension::class.java)
}

fun V2NIMUser?.getStudentName(): String =
    this.getExtension()?.studentName ?: ""

fun TeamMemberWithUserInfo?.getStudentName(): String {
    // An empty but non-null value stops the chain, so a friend alias of "" is returned even when a
    // student name exists; the result is "" only when every candidate is null.
    return this?.friendInfo?.alias ?: this?.userInfo.getExtension()?.studentName ?: this?.userInfo?.name ?: this?.teamMember?.accountId ?: ""
}

fun UserWithFriend?.getStudentName(): String {
    // Uses the same order of preference as the team-member version, with the account field as the
    // final fallback.
    return this?.friend?.alias ?: this?.userInfo?.getExtension()?.studentName ?: this?.userInfo?.name ?: this?.account ?:""
}
