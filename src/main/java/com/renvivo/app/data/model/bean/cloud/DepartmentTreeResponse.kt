package com.renvivo.app.data.model.bean.cloud

data class DepartmentTreeResponse(
    val children: ArrayList<DepartmentTreeResponse>? = null,
    val id: Long = 0,
    val instId: Long = 0,
    val level: Int = 0,
    val name: String = "",
    val parentId: Long = 0,
    val sort: Long = 0,
    //成员列表
    var staffList: ArrayList<Staff>? = null,
    //成员
    var staff: Staff?,
    //是否已选
    var isSelect: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (other is DepartmentTreeResponse){
            // Two nodes are equal when their department ids are equal and positive, or their staff
            // ids are equal and positive. An id of 0 never matches.
            if ((other.id>0 && other.id==this.id) || ((other.staff?.id ?: 0L) > 0 && this.staff?.id==other.staff?.id)){
                return true
            }
            return false
        }
        return false
    }

    // Equality may match on either the department id or the staff id, so every node shares one hash.
    override fun hashCode(): Int = 0
}
