/*
 * Describes a class broadcast setup with its name, sn, assigned rule and the school classes it
 * covers, and className builds a display label from those classes. Equality and hashing compare
 * every field, and the class lists are compared entry by entry through SchoolClass.equals.
 */
package com.renvivo.app.data.model.bean.dev

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString

data class ClassBroadcast(
    var name: String? = null,
    var sn: String? = null,
    val classNum: Int? = null,
    val isSet: Int? = null,
    var ruleId: String? = null,
    var ruleName: String? = null,
    var schDept: ArrayList<SchoolClass>? = null,
) {

    // Joins the class names with "、" and appends a count suffix when there are more than two
    val className: String
        get() {
        var str = ""
        var index = 0

        // A null or empty schDept gives an empty string, and a null schDeptName is appended as the
        // text "null".
        schDept?.forEach {
            index++
            str += (if (str.isEmpty()) {""} else {"、"}) + it.schDeptName
        }

        // With classes A, B and C the result is "A、B、C" followed by the suffix resource formatted
        // with 3; two or fewer classes get no suffix.
        if (index>2) {
            str += getString(R.string.class_broadcast_details_class_name_end_append, index)
        }

        return str
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassBroadcast) return false

        if (name != other.name) return false
        if (sn != other.sn) return false
        if (classNum != other.classNum) return false
        if (isSet != other.isSet) return false
        if (ruleId != other.ruleId) return false
        if (ruleName != other.ruleName) return false
        if (schDept != other.schDept) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (sn?.hashCode() ?: 0)
        result = 31 * result + (classNum?.hashCode() ?: 0)
        result = 31 * result + (isSet?.hashCode() ?: 0)
        result = 31 * result + (ruleId?.hashCode() ?: 0)
        result = 31 * result + (ruleName?.hashCode() ?: 0)
        result = 31 * result + (schDept?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClassBroadcast(name=$name, sn=$sn, classNum=$classNum, isSet=$isSet, ruleId=$ruleId, ruleName=$ruleName, schDept=$schDept)"
    }
}
