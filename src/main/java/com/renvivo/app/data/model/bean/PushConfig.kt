/*
 * Pairs a name, empty by default, and a required cateId with a status that can be changed.
 */
package com.renvivo.app.data.model.bean

data class PushConfig(
    val name: String="",
    val cateId: Int,
    var status: Int,
)
