package com.renvivo.app.data.model.bean

/** Attendance cards bound to the student (parents) or staff member (teachers); empty when none is bound. */
data class AttendanceCard(val cardList: List<String> = emptyList())
