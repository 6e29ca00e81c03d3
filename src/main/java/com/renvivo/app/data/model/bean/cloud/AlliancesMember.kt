/*
 * Every property is nullable and defaults to null, so any subset may be supplied.
 */
package com.renvivo.app.data.model.bean.cloud

data class  AlliancesMember(
    val instId: String? = null,
    val instName: String? = null,
    val joinTime: String?  = null,
    val roleType: Int? = null,
    val status: Int? = null
)
