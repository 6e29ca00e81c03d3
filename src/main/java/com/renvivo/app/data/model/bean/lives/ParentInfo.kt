/*
 * Parent record filled by Gson, with parentID read from the JSON key parentId.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

/**
 * studentID and select are body properties, so equals, hashCode and copy ignore them.
 */
data class ParentInfo  (
    //激活状态
    val activationStatus:Int?=null,
    //过期时间
    val expirationTime:String?=null,
    //联系电话
    val mobile:String?=null,
    //家长ID
    @SerializedName(value = "parentId")
    val parentID:String?=null,
    //家长姓名
    val parentName:String?=null,
    //家属关系
    val relation:String?=null,

) {
    //学生ID
    var studentID:String?=null
    //是否被选中
    var select = false
}
