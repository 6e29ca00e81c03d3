/*
 * Holds a staff member's full record, including department, role and teaching entries. Its id is a
 * Long, while Teacher uses a String, and lastLoginTime is the only property every caller must
 * supply.
 */
package com.renvivo.app.data.model.bean

data class TeacherBasicInfo(
    val avatar: String? = null,
    val cardList: List<String?>? = null,
    val deptList: List<StaffInfoDeptInfo?>? = null,
    val entryDate: Long? = null,
    val gender: Long? = null,
    val id: Long? = null,
    val lastLoginTime: Long,
    val leaveDate: Long? = null,
    val leaveReason: String? = null,
    val mobile: String? = null,
    val name: String? = null,
    val reCode: String? = null,
    val role: StaffInfoRoleInfo? = null,
    val source: Long? = null,
    val teachList: List<StaffInfoTeachInfo?>? = null,
    val title: String? = null
)
