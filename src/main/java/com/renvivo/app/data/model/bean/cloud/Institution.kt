/*
 * Identifies an institution, with every field nullable.
 */
package com.renvivo.app.data.model.bean.cloud

data class Institution (
    val id: String?,
    val code: String?,
    val name: String?,
    val fullName: String?
)
