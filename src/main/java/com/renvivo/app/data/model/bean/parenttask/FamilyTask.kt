package com.renvivo.app.data.model.bean.parenttask

/** A family task shown in the parent campus banner. */
data class FamilyTask(
    val id: Long = 0,
    val title: String? = null,
)
