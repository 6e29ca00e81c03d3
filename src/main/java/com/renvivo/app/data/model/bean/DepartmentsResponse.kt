package com.renvivo.app.data.model.bean

import android.os.Parcelable
import com.github.gzuliyujiang.wheelview.contract.TextProvider
import kotlinx.parcelize.Parcelize

/** A grade with its classes as children, or a class (parentId: its grade). */
@Parcelize
data class DepartmentsResponse(
    val id: String = "",
    val name: String = "",
    val studentCount: Int = 0,
    val children: ArrayList<DepartmentsResponse>? = null,
    val parentId: String? = null,
) : TextProvider, Parcelable {
    override fun provideText(): String = name
}
