package com.renvivo.app.data.model.bean.campus

// 首页考勤数据
data class KanbanData(
    var first: Kanban? =null,
    var second: Kanban? = null,
)
