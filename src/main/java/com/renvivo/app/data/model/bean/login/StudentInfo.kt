/*
 * Describes a student and their institution, with a default for every field; only classId can be
 * reassigned.
 */
package com.renvivo.app.data.model.bean.login

import com.google.gson.annotations.SerializedName

data class StudentInfo(
    val avatar: String = "",
    val gender: Int = 1,
    @SerializedName("instId")
    val instID: String = "",
    val instName: String = "",
    val logo: String = "",
    val relation: Int = 0,
    @SerializedName("studentId")
    val studentID: String = "",
    var classId: String = "",
    val studentName: String = "",
) {
    /**
     * Records that differ only in class, name or institution but share a studentID count as equal;
     * null and other types never do.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is StudentInfo) return false
        return other.studentID == studentID
    }

    // Must agree with equals, which compares only studentID
    override fun hashCode(): Int = studentID.hashCode()
}
