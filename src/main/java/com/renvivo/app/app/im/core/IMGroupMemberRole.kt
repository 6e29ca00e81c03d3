package com.renvivo.app.app.im.core

/**
 * 群成员角色。
 */
enum class IMGroupMemberRole { OWNER, ADMIN, MEMBER }
