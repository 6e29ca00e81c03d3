/*
 * Pairs a parent id with a student id; Gson maps the parentId and studentId keys.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

data class SunshineBabyParentInfo(
    @SerializedName("parentId")
    var parentID: String,
    @SerializedName("studentId")
    var studentID: String
)
