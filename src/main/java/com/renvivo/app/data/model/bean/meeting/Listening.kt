/*
 * Describes one listening session with its department, staff, times, status, mode, materials and
 * student details.
 */
package com.renvivo.app.data.model.bean.meeting

data class Listening(
    val deptName: String,
    val endTime: String,
    val listeningId: String,
    val material: List<MeetingMaterial>,
    val staffInfo: StaffInfo,
    val startTime: String,
    val status: Int,
    var voiceProvider: Int? = null,
    val mode: Int,
    val studentInfo: StudentInfo?,
    val studentInfos: List<StudentInfo>?
)
