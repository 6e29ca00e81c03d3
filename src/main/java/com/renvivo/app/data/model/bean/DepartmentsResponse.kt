package com.renvivo.app.data.model.bean

import com.github.gzuliyujiang.wheelview.contract.TextProvider

/** A grade with its classes as children, or a class. */
data class DepartmentsResponse(
    val id: String = "",
    val name: String = "",
    val studentCount: Int = 0,
    val children: ArrayList<DepartmentsResponse>? = null,
) : TextProvider {
    override fun provideText(): String = name
}
