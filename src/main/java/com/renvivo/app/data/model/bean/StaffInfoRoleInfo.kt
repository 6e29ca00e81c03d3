/*
 * Holds a role's id and name, both nullable and null when omitted.
 */
package com.renvivo.app.data.model.bean

data class StaffInfoRoleInfo(
	val id: Long? = null,
	val name: String? = null
)
