/*
 * A single attendance count shown as Kanban type 2, unlike Attend's 0.
 */
package com.renvivo.app.data.model.bean.campus

/**
 * 宝贝 看护班级
 */
data class BabyOnline(
    val attendNum: Long = 0
) : Kanban {
    override fun getType(): Int {
        return 2
    }
}
