/*
 * Carries a class's ID, name and grade name, each optional and null by default.
 */
package com.renvivo.app.data.model.bean

data class ClassInfo(
    val classId: String? = null,
    val className: String? = null,
    val gradeName: String? = null,
)
