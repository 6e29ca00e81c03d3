/*
 * Holds a parent's basic profile values; every property is nullable and defaults to null, so any
 * subset may be supplied.
 */
package com.renvivo.app.data.model.bean

/**
 * Generated equals and copy cover all ten properties, including the nested class info.
 */
data class ParentBasicInfo(
    val classInfo: GetParentClassInfo?=null,
    val id: Long?=null,
    val isActivated: Long?=null,
    val isFirst: Long?=null,
    val lastLoginTime: Long?=null,
    val mobile: String?=null,
    val name: String?=null,
    val avatar: String?=null,
    val reCode: String?=null,
    val relation: Long?=null
)
