/*
 * A meeting person: user id, name and avatar, each possibly null.
 */
package com.renvivo.app.data.model.bean.meeting

data class MeetingParticipant(
    val userID: String? = null,
    val name: String? = null,
    val avatar: String? = null,
)
