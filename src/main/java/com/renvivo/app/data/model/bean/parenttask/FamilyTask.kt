package com.renvivo.app.data.model.bean.parenttask

/** A family task shown in the parent campus banner; endDate is the deadline as a date-time string. */
data class FamilyTask(
    val id: Long = 0,
    val title: String? = null,
    val endDate: String? = null,
)
