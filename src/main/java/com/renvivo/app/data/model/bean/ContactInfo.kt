/*
 * Holds one contact's profile and account fields, each nullable and null by default, so a partial
 * record can still be built.
 */
package com.renvivo.app.data.model.bean

data class ContactInfo(

	/** 联系人ID **/
	val id: String? = null,
	/** 是否激活 **/
	val isActivated: Long? = null,
	/** 是否是该联系人的第一个孩子 **/
	val isFirst: Long? = null,
	/** 最后登录时间 **/
	val lastLoginTime: Long? = null,
	/** 本人手机号 **/
	val mobile: String? = null,
	/** 姓名 **/
	val name: String? = null,
	/** 绑定码 **/
	val reCode: String? = null,
	/** 关系 **/
	val relation: Long? = null,
    val avatar: String? = null,
    val imAccountId: String? = null,
)
