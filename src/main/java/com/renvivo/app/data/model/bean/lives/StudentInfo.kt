/*
 * Describes one student with class, grade and parents; Gson maps the keys classId, gradeId and
 * studentId onto the ID-suffixed properties.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

data class StudentInfo(
    val avatar: String? = null,
    @SerializedName("classId")
    val classID: Long? = null,
    val className: String? = null,
    val gender: Int? = null,
    @SerializedName("gradeId")
    val gradeID: String? = null,
    val gradeName: String? = null,
    val parentList: ArrayList<ParentInfo>? = null,
    @SerializedName("studentId")
    val studentID: String? = null,
    val studentName: String? = null
){
    /**
     * A selection flag declared outside the constructor, so it is left out of equals, hashCode and
     * copy.
     */
    var select: Boolean = false
}
