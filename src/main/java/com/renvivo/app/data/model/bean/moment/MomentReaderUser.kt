/*
 * Holds one user's viewing record of a moment, with every field nullable.
 */
package com.renvivo.app.data.model.bean.moment

data class MomentReaderUser(
    val userRole: Int?,
    val userId: String?,
    val userName: String?,
    val userAvatar: String?,
    val studentId: String?,
    val viewTime: Long?
)
