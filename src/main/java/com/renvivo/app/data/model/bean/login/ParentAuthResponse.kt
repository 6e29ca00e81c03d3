/*
 * Carries a parent's id, nickname and isBind flag, all non-null.
 */
package com.renvivo.app.data.model.bean.login

data class ParentAuthResponse(
    val parentId: String,
    val isBind: Int,
    val nickname: String
)
