/*
 * Pairs an optional module id with a sort value that defaults to zero.
 */
package com.renvivo.app.data.model.bean

data class SortModule(
    val moduleId: String? = null,
    val sort: Int = 0,
)
