package com.renvivo.app.data.model.bean.im

/** The group created on the server. */
data class TeamCreateResponse(
    val teamId: String = "",
    val teamName: String = "",
    val teamIcon: String = "",
    /** Members the server could not add to the new group. */
    val failList: List<FailedUser>? = null,
)
