package com.renvivo.app.ui.moment.activity

import android.os.Parcelable
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.Teacher
import kotlinx.parcelize.Parcelize

/**
 * Who can see a moment: [chooseType] (a [MomentFilterActivity.Type] value, 0 = none chosen) says
 * which of the lists applies. [studentsByClasses] is the class the students were picked from.
 */
@Parcelize
data class FilterData(
    var chooseType: Int = 0,
    var classes: ArrayList<DepartmentsResponse> = arrayListOf(),
    var students: ArrayList<ContactStudent> = arrayListOf(),
    var studentsByClasses: DepartmentsResponse? = null,
    var publisherTeacher: ArrayList<Teacher> = arrayListOf(),
) : Parcelable
