package com.renvivo.app.data.model.bean.meeting

/** The teacher of a listening session; roleId is the user id. */
data class StaffInfo(
    val roleId: String = "",
    val roleName: String = "",
)
