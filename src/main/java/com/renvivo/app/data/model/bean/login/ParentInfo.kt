/*
 * Holds parent profile data; Gson reads JSON keys accId and parentId into accID and parentID.
 */
package com.renvivo.app.data.model.bean.login

import com.google.gson.annotations.SerializedName

data class ParentInfo(
    @SerializedName("accId")
    val accID: String,
    val avatar: String,
    @SerializedName("parentId")
    val parentID: String,
    val parentName: String,
    var mobile: String
) {
}
