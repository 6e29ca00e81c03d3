/*
 * Describes one student's profile, class, card list and parent contacts; every field is nullable
 * with a null default, so any subset of them can be passed.
 */
package com.renvivo.app.data.model.bean

data class StudentBasicInfo(
    val avatar: String? = null,
    val birthday: Long? = null,
    val cardList: List<String?>? = null,
    val classInfo: ClassInfo? = null,
    val entryDate: Long? = null,
    val gender: Long? = null,
    val id: Long? = null,
    val isLeave: Long? = null,
    val leaveReason: String? = null,
    val leaveTime: Long? = null,
    val name: String? = null,
    val parentList: List<ContactInfo?>? = null,
)
