/*
 * Attendance counts and rate as Kanban type 0; StudentAttend reuses these fields.
 */
package com.renvivo.app.data.model.bean.campus

/**
 * 老师考勤
 */
open class Attend(
    val attendNum: Long = 0,
    val attendRate: String = "",
    val unAttendNum: Long = 0
) : Kanban {
    override fun getType(): Int {
        return 0
    }
}
