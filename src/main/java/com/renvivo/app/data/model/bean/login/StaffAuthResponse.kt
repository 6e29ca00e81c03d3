/*
 * Holds a staff id, nickname and bind flag, none with defaults.
 */
package com.renvivo.app.data.model.bean.login

data class StaffAuthResponse(
    /** 员工ID */
    val staffId: String,

    /** 是否已绑定 */
    val isBind: Int,

    /** 昵称 */
    val nickname: String,
)
