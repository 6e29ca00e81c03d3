/*
 * Holds one like entry on a moment as parsed by Gson, with the JSON key userId mapped to userID.
 */
package com.renvivo.app.data.model.bean.moment

import com.google.gson.annotations.SerializedName

data class MomentLikeInfo constructor(
    val avatar: String? = null,
    val createTime: Long = 0,
    val id: String? = null,
    @SerializedName("userId")
    val userID: String? = null,
    val userName: String? = null,
)
