/*
 * Holds a class id, class name and grade name, each nullable.
 */
package com.renvivo.app.data.model.bean

data class StaffInfoTeachInfo(
    val classId: Long? = null,
    val className: String? = null,
    val gradeName: String? = null,
)
