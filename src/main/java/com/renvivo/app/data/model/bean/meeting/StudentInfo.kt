package com.renvivo.app.data.model.bean.meeting

/** A student of a listening session. */
data class StudentInfo(
    val roleId: String = "",
    val roleName: String = "",
)
