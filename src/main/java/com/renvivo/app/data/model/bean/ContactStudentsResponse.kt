/*
 * Wraps a nullable list of ContactStudent entries, which is null when none was set.
 */
package com.renvivo.app.data.model.bean

data class ContactStudentsResponse(
    val list: ArrayList<ContactStudent>? = null
)
