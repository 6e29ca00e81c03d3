/*
 * Reuses Attend's fields and defaults but reports Kanban type 1 instead.
 */
package com.renvivo.app.data.model.bean.campus

/**
 * 学生考勤
 */
class StudentAttend : Attend() {
    override fun getType(): Int {
        return 1
    }
}
