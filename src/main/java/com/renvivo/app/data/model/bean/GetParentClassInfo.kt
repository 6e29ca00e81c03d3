/*
 * Carries one class id for a parent, null when absent.
 */
package com.renvivo.app.data.model.bean

data class GetParentClassInfo(
    val classId: String? = null,
)
