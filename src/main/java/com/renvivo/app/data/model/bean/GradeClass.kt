package com.renvivo.app.data.model.bean

import com.google.gson.annotations.SerializedName

/**
 *
 * @param children List<GradeClass>?
 * @param createTime String?
 * @param id String?
 * @param instID String?
 * @param name String?
 * @param parentID String?
 * @param registerYear Long?
 * @param sort Long?
 * @param standardGrade Long?
 * @param type Int?
 */
data class GradeClass(

    val children: List<GradeClass>? = null,

    val createTime: String? = null,

    val id: String? = null,

    @SerializedName("instId")
    val instID: String? = null,

    val name: String? = null,

    @SerializedName("parentId")
    val parentID: String? = null,

    val registerYear: Long? = null,

    val sort: Long? = null,

    val standardGrade: Long? = null,

    val type: Int? = null,

    )
