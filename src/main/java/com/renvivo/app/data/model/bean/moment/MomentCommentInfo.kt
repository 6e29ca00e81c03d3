/*
 * Immutable comment record for a moment that holds the commenter's and the replied-to user's
 * names, avatars and IDs; every field is nullable except the creation time, which defaults to 0.
 */
package com.renvivo.app.data.model.bean.moment

import com.google.gson.annotations.SerializedName

data class MomentCommentInfo(
    val avatar: String? = null,
    val content: String? = null,
    val createTime: Long=0L,
    val isMyComment: Int?=null,
    @SerializedName(value = "commentId")
    val commentID: String? = null,
    val replyAvatar: String? = null,
    @SerializedName(value = "replyId")
    val replyID: String? = null,
    @SerializedName(value = "replyUserId")
    val replyUserID: String? = null,
    val replyUserName: String? = null,
    @SerializedName(value = "userId")
    val userID: String? = null,
    val userName: String? = null
)
