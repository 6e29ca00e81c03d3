package com.renvivo.app.data.model.bean

/** Attendance card info; no field of it is read by the app. */
class AttendanceCard
