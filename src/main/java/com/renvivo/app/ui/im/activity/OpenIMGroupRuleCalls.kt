/*
 * Top-level wrappers that forward each group rule to the matching IMGroup extension, taking the
 * group as the first argument instead of as a receiver. Permission checks also take the caller's
 * member role, which may be null, and user id, while the mode checks read only the group. No
 * wrapper adds logic, so each result is exactly that of the extension it calls.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMemberRole

// Plain-call forms of the rules in OpenIMGroupBusinessRules.kt, as the settings pages call them.
fun isOpenIMNotFamilyClassGroup(group: IMGroup) = group.isOpenIMNotFamilyClassGroup()
/**
 * Role and userId pass through unchanged; how a null role is treated is decided by the extension.
 */
fun isOpenIMOwner(group: IMGroup, role: IMGroupMemberRole?, userId: String) = group.isOpenIMOwner(role, userId)
fun openIMHasUpdateInfoPrivilege(group: IMGroup, role: IMGroupMemberRole?, userId: String) = group.openIMHasUpdateInfoPrivilege(role, userId)
fun openIMHasUpdateNamePrivilege(group: IMGroup, role: IMGroupMemberRole?, userId: String) = group.openIMHasUpdateNamePrivilege(role, userId)
fun openIMHasInvitePrivilege(group: IMGroup, role: IMGroupMemberRole?, userId: String) = group.openIMHasInvitePrivilege(role, userId)
fun openIMCanManageMembership(group: IMGroup, role: IMGroupMemberRole?, userId: String) = group.openIMCanManageMembership(role, userId)
fun openIMCanManageGroup(group: IMGroup, role: IMGroupMemberRole?, userId: String) = group.openIMCanManageGroup(role, userId)
/**
 * This and the next four depend only on the group's settings, not on who asks.
 */
fun openIMBannedMode(group: IMGroup) = group.openIMBannedMode()
fun openIMIsGroupInfoManagerOnly(group: IMGroup) = group.openIMIsGroupInfoManagerOnly()
fun openIMIsInviteManagerOnly(group: IMGroup) = group.openIMIsInviteManagerOnly()
fun openIMIsAtAllManagerOnly(group: IMGroup) = group.openIMIsAtAllManagerOnly()
fun openIMIsTopStickyManagerOnly(group: IMGroup) = group.openIMIsTopStickyManagerOnly()
