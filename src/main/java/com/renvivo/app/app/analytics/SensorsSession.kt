/*
 * Identifies a signed-in user; key joins uid, schoolId and studentId with "|".
 */
package com.renvivo.app.app.analytics

data class SensorsSession(val uid: String, val schoolId: String, val studentId: String) {
    val key: String
        get() = "$uid|$schoolId|$studentId"
}
