/*
 * Lets items report an Int type code, with the categories listed below.
 */
package com.renvivo.app.data.model.bean.campus

interface Kanban {
    fun getType(): Int // 0 考勤数据，1伙食信息，2今日在园
}
