/*
 * Holds a school class id and name as parsed by Gson, where the JSON key schDeptId fills
 * schDeptID, and compares instances by both fields so that ClassBroadcast can compare its class
 * lists.
 */
package com.renvivo.app.data.model.bean.dev

import com.google.gson.annotations.SerializedName

data class SchoolClass(
    @SerializedName("schDeptId")
    val schDeptID: String? = null,
    val schDeptName: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SchoolClass) return false

        if (schDeptID != other.schDeptID) return false
        if (schDeptName != other.schDeptName) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0.
        var result = schDeptID?.hashCode() ?: 0
        result = 31 * result + (schDeptName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SchoolClass(schDeptID=$schDeptID, schDeptName=$schDeptName)"
    }
}
