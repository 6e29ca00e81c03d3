/*
 * Holds an id and a name, both nullable and null when omitted.
 */
package com.renvivo.app.data.model.bean

data class StaffInfoDeptInfo(
	val id: Long? = null,
	val name: String? = null
)
