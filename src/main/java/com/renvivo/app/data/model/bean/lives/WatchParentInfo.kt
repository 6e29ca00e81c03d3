/*
 * Holds one parent linked to a student as parsed from JSON by Gson: avatar, names, relation and
 * both IDs.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, which gives a no-argument constructor; the JSON keys parentId and
 * studentId fill parentID and studentID.
 */
data class WatchParentInfo(
    val parentAvatar: String? = null,
    @SerializedName("parentId")
    val parentID: String? = null,
    val relation: String? = null,
    @SerializedName("studentId")
    val studentID: String? = null,
    val studentName: String? = null,
    val name: String? = null,

    )
