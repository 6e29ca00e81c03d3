package com.renvivo.app.data.model.bean.cloud

/**
 * 联盟
 */
data class Alliances(
    val createTime: String? = null,
    val id: String? = null,
    val logo: String? = null,
    val name: String? = null,
    val type: Int? = null
)
