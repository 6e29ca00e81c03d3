/*
 * Value record of an id, a name and three flags defaulting to false.
 */
package com.renvivo.app.data.model.bean.cloud

data class FilePathNavigation(
    val id: String,
    val name: String,
    val needCreate: Boolean = false,
    val iCreate: Boolean = false,
    val isCurrent: Boolean = false
)
