/*
 * Keeps each student's class id in MMKV under a per-student key, so a class id can still be found
 * when the user data lacks one.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.ext.getStudentID
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.getMmkvString

object StudentClassIdCache {

    private const val KEY_PREFIX = "ad_report_class_id_"

    fun save(
        studentId: String,
        classId: String
    ) {
        if (studentId.isBlank() || classId.isBlank()) return
        putMmkvString(key(studentId), classId)
    }

    fun get(studentId: String): String {
        if (studentId.isBlank()) return ""
        return getMmkvString(key(studentId))
    }

    fun current(): String {
        val studentId = getStudentID()
        // The live user data wins; a blank or missing class id falls back to the cached value,
        // which is empty when the student id is blank.
        return getUserData()?.studentInfo?.classId.orEmpty().ifBlank {
            get(studentId)
        }
    }

    private fun key(studentId: String) = KEY_PREFIX + studentId
}
