/*
 * A StudentInfo list plus a total count; both may be null.
 */
package com.renvivo.app.data.model.bean.lives

import java.util.ArrayList

data class ParentOpenResponse  (
    val list: ArrayList<StudentInfo>? = null,
    val total: Long? =null,
) {

}
